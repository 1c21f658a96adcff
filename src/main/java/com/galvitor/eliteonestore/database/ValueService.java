/*
 * Stores option values for products through the Value DAO, selected by the pair of productId and
 * label. Values are upserted one at a time, read back for one product and label, and deleted for
 * that same pair. A caller can therefore replace a product's values for a label by deleting and
 * then inserting.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.productModel.Value;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ValueService {
    private DatabaseManager mDbManager = new DatabaseManager();
    private DatabaseHelper mDataBase;
    private Dao<Value, Integer> mValuesDao;

    public ValueService(Context ctx) {
        mDataBase = mDbManager.getHelper(ctx);
        mValuesDao = mDataBase.getmValueDao();
    }

    /*insert Values*/
    public void insertValues(List<Value> categorymodelist) throws Exception {

        try {
            for (Value mcategorymodel : categorymodelist) {
                // Upserts by the Value id. An error stops the loop and is only printed.
                mValuesDao.createOrUpdate(mcategorymodel);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /*get data from Values*/
    public List<Value> retrieveValues(Integer mId, String mLAbel) throws Exception {
        List<Value> cvaluelist = new ArrayList<>();
        // Both productId and label must match, so a product that has values only under another
        // label gives null here.
        cvaluelist = mValuesDao.queryBuilder().where().eq("productId", mId).and().eq("label", mLAbel).query();
        if (cvaluelist.size() > 0) {
            return cvaluelist;
        } else {
            return null;
        }

    }

    public void deleteServiceRecord(int productId, String labelName) {
        try {
            DeleteBuilder<Value, Integer> deleteBuilder = mValuesDao.deleteBuilder();
            // Only rows matching both productId and labelName are removed; the product's values
            // under other labels stay.
            deleteBuilder.where().eq("productId", productId).and().eq("label", labelName);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
