/*
 * Stand-in for the ad SDK's material database (not served by any registry): the Room database
 * that holds MaterialInfo and hands out unnamed.MaterialInfoDao.
 */
package com.yao.guang.adcore.ad.material.repo.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.MaterialInfoDao;

@Database(entities = {MaterialInfo.class}, version = 1, exportSchema = false)
public abstract class MaterialDatabase extends RoomDatabase {
    public abstract MaterialInfoDao materialInfoDao();
}
