/*
 * Keeps product link rows, tied to products by productId, in a local table through the
 * ProductsLinks DAO from the database helper. Links are upserted one at a time, read back for one
 * product, and removed either for a whole product or by row id. A read that matches nothing
 * returns null.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.productModel.ProductsLinks;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProductsLinkService {
    private DatabaseManager mDbManager = new DatabaseManager();
    private DatabaseHelper mDataBase;
    private Dao<ProductsLinks, Integer> mProductLinksDao;

    public ProductsLinkService(Context ctx) {
        mDataBase = mDbManager.getHelper(ctx);
        mProductLinksDao = mDataBase.getmProductsLinksDao();
    }

    /*insert ProductsLinks*/
    public void insertProductsLinks(List<ProductsLinks> productlinks) throws Exception {
        try {
            for (ProductsLinks products : productlinks) {
                // Upserts by id. An exception ends the loop after the rows already written and is
                // only printed.
                mProductLinksDao.createOrUpdate(products);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*get data from ProductsLinks*/
    public List<ProductsLinks> retrieveProductLinks(Integer mId) throws Exception {
        List<ProductsLinks> cproductlink = new ArrayList<>();
        cproductlink = mProductLinksDao.queryBuilder().where().eq("productId", mId).query();
        if (cproductlink.size() > 0) {
            return cproductlink;
        } else {
            // No links for this productId gives null rather than an empty list.
            return null;
        }

    }

    public void deleteServiceRecord(int productId) {
        try {
            DeleteBuilder<ProductsLinks, Integer> deleteBuilder = mProductLinksDao.deleteBuilder();
            // Removes every link of this product, not just one row; only rows whose productId
            // matches exactly are affected.
            deleteBuilder.where().eq("productId", productId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteSingleRecord(int advertisementId) {
        try {
            // advertisementId is used as the primary key here. When no row has that id, nothing is
            // removed.
            mProductLinksDao.deleteById(advertisementId);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
