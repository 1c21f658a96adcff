/*
 * Stores CustomProductDetails rows through an ORMLite DAO that the constructor takes from the
 * DatabaseHelper. Details are upserted one by one, read back for one sku or as the whole table,
 * and counted. They are removed all at once or item by item through the getdId key. The two reads
 * and the count pass database errors to the caller, while the insert and both deletes print and
 * swallow them.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.productModel.CustomProductDetails;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CustomProductDetailService {

    private DatabaseHelper mDataBase;
    private Dao<CustomProductDetails, Integer> mCustomProductDetailsDao;
    private DatabaseManager mDbManager = new DatabaseManager();

    public CustomProductDetailService(Context mContext) {
        mDataBase = mDbManager.getHelper(mContext);
        mCustomProductDetailsDao = mDataBase.getmCustomProductDetailsDao();
    }

    public void insertCustomProductdetail(List<CustomProductDetails> customProductDetails) throws Exception {

        try {

            // A failing item ends the loop and is only printed, and the earlier items stay
            // written.
            for (CustomProductDetails custom : customProductDetails) {
                mCustomProductDetailsDao.createOrUpdate(custom);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    public List<CustomProductDetails> retrieveSingleCustomProductDetails(String sku) throws Exception {
        List<CustomProductDetails> customDetailsList = new ArrayList<CustomProductDetails>();
        // The result lists every row with this sku, or is null when there is none.
        customDetailsList = mCustomProductDetailsDao.queryBuilder().where().eq("sku", sku).query();
        if (customDetailsList.size() > 0)
            return customDetailsList;
        else
            return null;

    }

    public List<CustomProductDetails> retrieveCustomProductDetails() throws Exception {
        List<CustomProductDetails> customDetailsList = new ArrayList<CustomProductDetails>();
        customDetailsList = mCustomProductDetailsDao.queryBuilder().query();
        if (customDetailsList.size() > 0)
            return customDetailsList;
        else
            return null;

    }

    public void deleteCustomProductDetailsRecord() {

        try {
            DeleteBuilder<CustomProductDetails, Integer> deleteAttributeImage = mCustomProductDetailsDao.deleteBuilder();
            // With no where clause, every row is deleted.
            deleteAttributeImage.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public long getTotalCustomProductDetailsRows() throws Exception {
        // Counts every row with no filter. Unlike the count in CartImageService, an SQL error here
        // is thrown to the caller.
        return mCustomProductDetailsDao.queryBuilder().countOf();
    }

    public void deleteParticularCustomProductRecord(
            List<CustomProductDetails> customProductDetails) {
        try {
            for (int i = 0; i < customProductDetails.size(); i++) {
                // Each item is deleted by the key that getdId returns. An SQL error stops at that
                // item and leaves the later ones in place.
                mCustomProductDetailsDao.deleteById(customProductDetails.get(i).getdId());
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
