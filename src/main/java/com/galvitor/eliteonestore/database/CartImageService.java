/*
 * Keeps CartImageModel rows, with columns for sku and productName and a url getter, through an
 * ORMLite DAO that the constructor takes from the DatabaseHelper. Lookups by sku or product name
 * return the matching rows, or only the first row's url, and return null when nothing matches.
 * Deleting by sku, clearing the table and counting its rows complete the service. The query
 * methods pass SQL errors to the caller, while the insert, delete and count methods print and
 * swallow them.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.cartModel.CartImageModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CartImageService {

    private DatabaseHelper mDataBase;
    private Dao<CartImageModel, Integer> mCartImageDao;
    private DatabaseManager mDbManager = new DatabaseManager();

    public CartImageService(Context mContext) {
        mDataBase = mDbManager.getHelper(mContext);
        mCartImageDao = mDataBase.getCartImageDao();
    }

    /**
     * Each model is upserted by id. A failure ends the loop, keeps the earlier rows and is only
     * printed.
     */
    public void insertCartImages(List<CartImageModel> listValues) throws Exception {

        try {
            for (CartImageModel values : listValues) {
                mCartImageDao.createOrUpdate(values);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public List<CartImageModel> retrieveBySku(String sku) throws Exception {
        List<CartImageModel> listValues = new ArrayList<CartImageModel>();
        listValues = mCartImageDao.queryBuilder().where().eq("sku", sku).query();
        if (listValues.size() > 0)
            return listValues;
        else
            return null;
    }

    public List<CartImageModel> retrieveByName(String name) throws Exception {
        List<CartImageModel> listValues = new ArrayList<CartImageModel>();
        listValues = mCartImageDao.queryBuilder().where().eq("productName", name).query();
        if (listValues.size() > 0)
            return listValues;
        else
            return null;
    }

    public String retrieveImageByName(String name) throws Exception {
        List<CartImageModel> listValues = new ArrayList<CartImageModel>();
        listValues = mCartImageDao.queryBuilder().where().eq("productName", name).query();
        // No ordering is applied, so when several rows share one name, the url returned comes from
        // whichever row the database yields first.
        if (listValues.size() > 0)
            return listValues.get(0).getUrl();
        else
            return null;
    }

    public List<CartImageModel> retrieveAllvalues() throws Exception {
        List<CartImageModel> listValues = new ArrayList<CartImageModel>();
        listValues = mCartImageDao.queryBuilder().query();
        if (listValues.size() > 0)
            return listValues;
        else
            return null;
    }

    public void deleteItem(String sku) {
        try {
            // The where clause limits the delete to rows whose sku equals the argument, and every
            // such row is removed, not just one.
            DeleteBuilder<CartImageModel, Integer> deleteItem = mCartImageDao.deleteBuilder();
            deleteItem.where().eq("sku", sku);
            deleteItem.delete();
        } catch (SQLException e) {

            e.printStackTrace();
        }

    }

    public void deleteServiceRecord() {
        try {
            // With no where clause, this clears the whole cart image table.
            DeleteBuilder<CartImageModel, Integer> deleteAttributeImage = mCartImageDao.deleteBuilder();
            deleteAttributeImage.delete();
        } catch (SQLException e) {

            e.printStackTrace();
        }

    }

    /**
     * A failed count reports 0.
     */
    public long totalCartCount() {
        long count = 0;
        try {
            count = mCartImageDao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
}
