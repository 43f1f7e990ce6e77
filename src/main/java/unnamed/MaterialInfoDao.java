/*
 * Room access to table_material_info: replace-on-conflict inserts, reads filtered by session or
 * insert day, counts by session or request, and pruning to one insert day.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

@Dao
public interface MaterialInfoDao {

    /**
     * REPLACE overwrites any row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMaterials(List<MaterialInfo> materialInfoList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMaterial(MaterialInfo info);

    /**
     * Capped at 200 rows, like the session read; the day-in-year read is uncapped.
     */
    @Query("SELECT * FROM table_material_info LIMIT 200")
    List<MaterialInfo> getAllMaterials();

    @Query("SELECT * FROM table_material_info WHERE session_id = :sessionId LIMIT 200")
    List<MaterialInfo> getMaterialsBySessionId(String sessionId);

    @Query("SELECT count(*) From  table_material_info WHERE session_id = :sessionId")
    int countBySessionId(String sessionId);

    @Query("SELECT count(*) From  table_material_info WHERE request_id = :requestId")
    int countByRequestId(String requestId);

    @Query("SELECT * FROM table_material_info WHERE insert_day_in_year= :dayInYear")
    List<MaterialInfo> getMaterialsByDayInYear(int dayInYear);

    /**
     * Returns the deleted row count; the day carries no year, so passing 35 keeps day-35 rows of
     * any year.
     */
    @Query("DELETE FROM table_material_info WHERE insert_day_in_year != :dayInYear")
    int deleteOtherDays(int dayInYear);

}
