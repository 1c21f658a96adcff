/*
 * Mirrors the wishlist in a local table through the WishListModel DAO obtained from the database
 * helper. Items are upserted, looked up by sku to test membership or fetch their item_id, fetched
 * by item_id, counted, read ten at a time in mId order, and deleted all at once or from a list of
 * rows. Lookups that find nothing return null or false rather than throwing.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;
import android.util.Log;

import com.galvitor.eliteonestore.model.WishListModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WishListService {
    private DatabaseManager mDbManager = new DatabaseManager();
    private DatabaseHelper mDataBase;
    private Dao<WishListModel, Integer> mWishListDao;

    public WishListService(Context ctx) {
        mDataBase = mDbManager.getHelper(ctx);
        mWishListDao = mDataBase.getmWishListDao();
    }

    /*insert wishlist*/
    public void insertWishListdetail(List<WishListModel> wishListModelList) throws Exception {
        try {
            for (WishListModel wishlist : wishListModelList) {
                // createOrUpdate keys on the model id. An exception stops the loop and leaves the
                // earlier items saved.
                mWishListDao.createOrUpdate(wishlist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* check the item is already in wishlist */
    public boolean checkWishListItem(String sku) throws Exception {
        Log.e("wish", "sku  " + sku);
        List<WishListModel> wishListModelList = new ArrayList<>();
        // Any row with this sku makes the answer true; duplicate rows do not change it.
        wishListModelList = mWishListDao.queryBuilder().where().eq("sku", sku).query();
        if (wishListModelList.size() > 0) {
            Log.e("wish", "true");
            return true;
        } else {
            return false;
        }
    }

    /* item id of the wishlist item with the given sku */
    public String retrieveSingleItemId(String sku) throws Exception {
        List<WishListModel> wishListModelList = new ArrayList<>();
        wishListModelList = mWishListDao.queryBuilder().where().eq("sku", sku).query();
        if (wishListModelList.size() > 0) {
            // When several rows share the sku, only the first returned row's item_id is given.
            // Null means the sku is not in the wishlist.
            return wishListModelList.get(0).getItem_id();
        } else {
            return null;

        }
    }

    /*get data from WishList*/
    public List<WishListModel> retriveSingleWishListItem(String item_id) throws Exception {
        List<WishListModel> wishlistModels = new ArrayList<>();
        // Matches item_id as text and returns null when nothing matches.
        wishlistModels = mWishListDao.queryBuilder().where().eq("item_id", item_id).query();
        if (wishlistModels.size() > 0) {
            return wishlistModels;
        } else {
            return null;
        }
    }

    public void deleteServiceRecord() {
        try {
            DeleteBuilder<WishListModel, Integer> deleteBuilder = mWishListDao.deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public long getTotalRows() throws Exception {
        // Counts all wishlist rows with a COUNT query.
        return mWishListDao.queryBuilder().countOf();
    }

    public List<WishListModel> getFirstTenProducts() throws Exception {
        QueryBuilder<WishListModel, Integer> queryBuilder = mWishListDao.queryBuilder();
        // Returns up to ten rows in ascending mId order; a smaller table returns all of its rows.
        queryBuilder.limit(10L);
        queryBuilder.orderBy("mId", true);
        List<WishListModel> wishListModels = new ArrayList<>();
        return mWishListDao.query(queryBuilder.prepare());
    }

    public void deleteParticularRecord(List<WishListModel> wishlist) {
        try {

            for (int i = 0; i < wishlist.size(); i++) {
                Log.e("itemid", wishlist.get(i).getmId() + "  " + wishlist.get(i).getSku() + "  " + wishlist.get(i).getSku());
                // Each row is deleted by its mId, used as the primary key. The first SQL error
                // stops the loop and the remaining rows stay.
                mWishListDao.deleteById(wishlist.get(i).getmId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
