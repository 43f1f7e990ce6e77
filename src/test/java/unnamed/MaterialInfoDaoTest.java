/*
 * Checks MaterialInfoDao against an in-memory Room database built for each test instance and
 * closed in tearDown. Main-thread queries are allowed so the DAO can be called directly.
 */
package unnamed;

import androidx.room.Room;

import com.yao.guang.adcore.ad.material.repo.db.MaterialDatabase;
import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MaterialInfoDaoTest {
    /**
     * JUnit makes a new instance for each test, so every test gets an empty database.
     */
    private final MaterialDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
            MaterialDatabase.class).allowMainThreadQueries().build();
    private final MaterialInfoDao dao = db.materialInfoDao();

    @After
    public void tearDown() {
        db.close();
    }

    private static MaterialInfo info(String session, String request, int day) {
        MaterialInfo info = new MaterialInfo();
        info.sessionId = session;
        info.requestId = request;
        info.insertDayInYear = day;
        return info;
    }

    @Test
    public void insertReplacesARowWithTheSameKey() {
        dao.insertMaterial(info("s1", "r1", 10));
        MaterialInfo stored = dao.getAllMaterials().get(0);
        stored.requestId = "r2";
        dao.insertMaterial(stored);

        assertEquals(1, dao.getAllMaterials().size());
        assertEquals(0, dao.countByRequestId("r1"));
        assertEquals(1, dao.countByRequestId("r2"));
    }

    @Test
    public void listsAreCappedAt200WhileCountsAreNot() {
        // For s1, i from 0 to 204 alternates between r0 and r1. The even i give 103 rows of r0,
        // and s2 adds one more, making 104. That is 206 rows in all, but list queries return at
        // most 200.
        List<MaterialInfo> infos = new ArrayList<>();
        for (int i = 0; i < 205; i++) {
            infos.add(info("s1", "r" + (i % 2), 10));
        }
        infos.add(info("s2", "r0", 10));
        dao.insertMaterials(infos);

        assertEquals(200, dao.getAllMaterials().size());
        assertEquals(200, dao.getMaterialsBySessionId("s1").size());
        assertEquals(205, dao.countBySessionId("s1"));
        assertEquals(104, dao.countByRequestId("r0"));
    }

    @Test
    public void deleteOtherDaysKeepsOnlyTheGivenDay() {
        dao.insertMaterial(info("s1", "r1", 10));
        dao.insertMaterial(info("s1", "r2", 11));
        dao.insertMaterial(info("s2", "r3", 12));

        // Rows from days 10 and 12 are removed, so the returned count is 2.
        assertEquals(2, dao.deleteOtherDays(11));
        assertEquals(1, dao.getAllMaterials().size());
        assertEquals("r2", dao.getMaterialsByDayInYear(11).get(0).requestId);
    }
}
