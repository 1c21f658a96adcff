/*
 * Holds store configuration rows in a local table through the StoreConfigModel DAO from the
 * database helper. Rows are added with plain create, listed in full, or all deleted. Because
 * create always inserts, reloading without calling deleteLanguage first either adds rows next to
 * the old ones or fails on a repeated id.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;
import android.database.SQLException;

import com.galvitor.eliteonestore.model.StoreConfig.StoreConfigModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

public class StoreConfigService {
    private DatabaseManager mDbManager = new DatabaseManager();
    private DatabaseHelper mDataBase;
    private Dao<StoreConfigModel, Integer> mStoreConfigDao;

    public StoreConfigService(Context ctx) {
        mDataBase = mDbManager.getHelper(ctx);
        mStoreConfigDao = mDataBase.getStoreConfigDao();
    }

    /*insert Store Configuration*/
    public void insertLanguage(List<StoreConfigModel> storeConfigModels) throws Exception {

        try {
            for (StoreConfigModel object : storeConfigModels) {
                // create inserts a new row each time. The first failure stops the loop and is only
                // printed.
                mStoreConfigDao.create(object);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*get data from Store Configuration*/
    public List<StoreConfigModel> retrieveLangList() throws Exception {
        List<StoreConfigModel> languageModels = new ArrayList<>();

        // Returns every row, with no filter or order; an empty table gives an empty list.
        languageModels = mStoreConfigDao.queryBuilder().query();

        return languageModels;
    }

    public void deleteLanguage() throws Exception {
        try {
            DeleteBuilder<StoreConfigModel, Integer> deleteBuilder = mStoreConfigDao.deleteBuilder();
            // There is no where clause, so the whole table is cleared.
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
