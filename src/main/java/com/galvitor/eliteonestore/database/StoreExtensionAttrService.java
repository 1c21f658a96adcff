/*
 * Holds store extension attribute rows in their own table through the
 * ExtenstionAttributesStoreConfig DAO, using the same insert, list and clear pattern as the store
 * configuration service. The method names speak of languages, but they act on these attribute
 * rows.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;
import android.database.SQLException;

import com.galvitor.eliteonestore.model.StoreConfig.ExtenstionAttributesStoreConfig;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

public class StoreExtensionAttrService {
    private DatabaseManager mDbManager = new DatabaseManager();
    private DatabaseHelper mDataBase;
    private Dao<ExtenstionAttributesStoreConfig, Integer> mStoreExtensionAttrDao;

    public StoreExtensionAttrService(Context ctx) {
        mDataBase = mDbManager.getHelper(ctx);
        mStoreExtensionAttrDao = mDataBase.getStoreExtensionDao();
    }

    /*insert Store Attribute Configuration*/
    public void insertLanguage(List<ExtenstionAttributesStoreConfig> languageModels) throws Exception {

        try {
            for (ExtenstionAttributesStoreConfig languageModel : languageModels) {
                // This is a plain create, not an upsert. Running it twice without deleteLanguage
                // inserts the entries again or fails on a repeated id, and the loop stops at the
                // first error.
                mStoreExtensionAttrDao.create(languageModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*get data from Store Attribute Configuration*/
    public List<ExtenstionAttributesStoreConfig> retrieveLangList() throws Exception {
        List<ExtenstionAttributesStoreConfig> languageModels = new ArrayList<>();

        // Returns all rows, unfiltered and unordered, and never null.
        languageModels = mStoreExtensionAttrDao.queryBuilder().query();

        return languageModels;
    }

    public void deleteLanguage() throws Exception {
        try {
            DeleteBuilder<ExtenstionAttributesStoreConfig, Integer> deleteBuilder = mStoreExtensionAttrDao.deleteBuilder();
            // Clears the entire table.
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
