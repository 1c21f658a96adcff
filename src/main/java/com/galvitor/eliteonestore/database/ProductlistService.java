/*
 * Saves product list entries and reads them back by category through the ProductslistMain DAO
 * taken from the database helper. Inserting calls createOrUpdate for each entry, so an entry whose
 * id already exists is updated in place; an error stops the loop and is only printed.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.productModel.ProductslistMain;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class ProductlistService {
    private DatabaseManager mDbManager = new DatabaseManager();
    private DatabaseHelper mDataBase;
    private Dao<ProductslistMain, Integer> mProductlistDao;

    public ProductlistService(Context ctx) {
        mDataBase = mDbManager.getHelper(ctx);
        mProductlistDao = mDataBase.getProductlistDao();
    }

    /*insert product list*/
    public void insertProductlist(List<ProductslistMain> productslist) throws Exception {

        try {
            for (ProductslistMain mproductslist : productslist) {
                mProductlistDao.createOrUpdate(mproductslist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*get product list by category id*/
    public List<ProductslistMain> retrieveSku(String mId) throws Exception {
        List<ProductslistMain> skulistobject = new ArrayList<>();
        skulistobject = mProductlistDao.queryBuilder().where().eq("categoryId", mId).query();
        if (skulistobject.size() > 0) {
            return skulistobject;
        } else {
            // An empty match gives null instead of an empty list, so callers must check for null
            // before iterating.
            return null;
        }
    }
}
