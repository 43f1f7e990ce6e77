/*
 * Stand-in for the ad SDK's material record (not served by any registry): the Room entity that
 * unnamed.MaterialInfoDao reads and writes.
 */
package com.yao.guang.adcore.ad.material.repo.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "table_material_info")
public class MaterialInfo {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "request_id")
    public String requestId;

    @ColumnInfo(name = "insert_day_in_year")
    public int insertDayInYear;
}
