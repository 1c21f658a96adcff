/*
 * Caches AttributeValue rows through an ORMLite DAO that the constructor takes once from the
 * DatabaseHelper. Inserts upsert each value, and two lookups each filter on a single column.
 * deleteAttributeValues and dataCount act on the whole table. Every method catches its database
 * errors and prints them, so callers see null, 0 or nothing instead of an exception.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AttributeService {

    private DatabaseHelper mDataBase;
    private Dao<AttributeValue, Integer> mAttributeValueDao;
    private DatabaseManager mDbManager = new DatabaseManager();

    public AttributeService(Context mContext) {
        mDataBase = mDbManager.getHelper(mContext);
        mAttributeValueDao = mDataBase.getmAttributeDao();
    }

    public void insertAttributeValues(List<AttributeValue> listValues) throws Exception {

        // The whole loop sits inside the try, so one failing item ends the batch and the earlier
        // items are kept. No Exception escapes to the caller despite the throws clause.
        try {
            for (AttributeValue values : listValues) {
                mAttributeValueDao.createOrUpdate(values);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public List<AttributeValue> retrieveAttributeValues(String type) {
        List<AttributeValue> listValues = new ArrayList<AttributeValue>();
        try {
            // Matches the given string against the value column. Null comes back both when nothing
            // matches and when the query fails.
            listValues = mAttributeValueDao.queryBuilder().where().eq("value", type).query();
            if (listValues.size() > 0)
                return listValues;
            else
                return null;
        } catch (SQLException e) {
          
            e.printStackTrace();
        }
        return null;
    }

    public List<AttributeValue> retrieveAllAttributeValues(String type) {
        List<AttributeValue> listValues = new ArrayList<AttributeValue>();
        try {
            // Works like retrieveAttributeValues but filters on the type column.
            listValues = mAttributeValueDao.queryBuilder().where().eq("type", type).query();
            if (listValues.size() > 0)
                return listValues;
            else
                return null;
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return null;
    }

    public void deleteAttributeValues() {
        try {
            DeleteBuilder<AttributeValue, Integer> deleteAttributeImage = mAttributeValueDao.deleteBuilder();
            deleteAttributeImage.delete();
        } catch (SQLException e) {
         
            e.printStackTrace();
        }

    }
    /**
     * Returns 0 if counting fails, which looks the same as an empty table.
     */
    public long dataCount() {
        long count = 0;
        try {
            count = mAttributeValueDao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
}
