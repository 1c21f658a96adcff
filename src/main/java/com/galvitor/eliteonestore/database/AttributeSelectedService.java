/*
 * Stores and reads AttributeSelectedValues rows through one ORMLite DAO that the constructor takes
 * from the DatabaseHelper, so every method works on the same table. Writes upsert row by row,
 * reads return the whole table or null when it is empty, and deletes remove either every row or
 * one row by primary key.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.AttributeSelectedValues;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AttributeSelectedService {

    private DatabaseHelper mDatabaseHelper;
    private Dao<AttributeSelectedValues, Integer> mAttributeSelectedValuesDao;
    private DatabaseManager mDatabaseManager = new DatabaseManager();

    public AttributeSelectedService(Context mContext) {
        mDatabaseHelper = mDatabaseManager.getHelper(mContext);
        mAttributeSelectedValuesDao = mDatabaseHelper.getmAttributeSelectedValuesDao();
    }

    /**
     * Each item goes to createOrUpdate, which inserts it or updates the row with the same id. A
     * failure stops the loop and reaches the caller, and the items before it stay written.
     */
    public void insertSelectedValues(List<AttributeSelectedValues> selectedValues) throws Exception {
        for (AttributeSelectedValues values : selectedValues) {
            mAttributeSelectedValuesDao.createOrUpdate(values);
        }
    }

    public List<AttributeSelectedValues> retrieveSelectedValues() throws Exception {
        List<AttributeSelectedValues> values = new ArrayList<AttributeSelectedValues>();
        values = mAttributeSelectedValuesDao.queryBuilder().query();
        // Callers get null, not an empty list, when the table has no rows.
        if (values.size() > 0)
            return values;
        else
            return null;
    }

    public void deleteSelectedValues() throws Exception {
        // No where clause is set, so the delete removes every row.
        DeleteBuilder<AttributeSelectedValues, Integer> deleteAttributeImage = mAttributeSelectedValuesDao.deleteBuilder();
        deleteAttributeImage.delete();
    }

    /**
     * Errors are printed and swallowed, so the caller cannot tell whether a row was removed.
     */
    public void deleteParticularRecord(int itemID) {
        try {
            mAttributeSelectedValuesDao.deleteById(itemID);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
