/*
 * Stores and removes product gallery entries through the helper's MediaGalleryEntry DAO, which the
 * constructor fetches once. insertMediaGalleryEntry writes each entry with createOrUpdate,
 * deleteServiceRecord removes the entries of one product by the productId column, and
 * deleteAllRecords empties the table.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.productModel.MediaGalleryEntry;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class MediaGalleryEntryService {


    private DatabaseHelper mDataBase;
    private DatabaseManager mDbManager = new DatabaseManager();
    private Dao<MediaGalleryEntry, Integer> mMediaGalleryEntryDao;

    public MediaGalleryEntryService(Context context) {
        mDataBase = mDbManager.getHelper(context);
        mMediaGalleryEntryDao = mDataBase.getmMediaGalleryEntryDao();
    }

    public void insertMediaGalleryEntry(List<MediaGalleryEntry> mediaGalleryEntries) throws Exception {

        try {
            for (MediaGalleryEntry mediaGalleryEntry : mediaGalleryEntries) {
                // createOrUpdate overwrites a row whose id already exists and inserts otherwise;
                // the first failure stops the loop and is only printed.
                mMediaGalleryEntryDao.createOrUpdate(mediaGalleryEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteServiceRecord(final int productID) {
        try {

            DeleteBuilder<MediaGalleryEntry, Integer> deleteBuilder = mMediaGalleryEntryDao.deleteBuilder();
            // The string must match the model's column name; a product with no entries deletes
            // nothing and raises no error.
            deleteBuilder.where().eq("productId", productID);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllRecords(){
        try {
            mMediaGalleryEntryDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
