/*
 * Stores and reads product detail rows in a local ORMLite table. The constructor gets a helper
 * from a new DatabaseManager and takes the ProductsDetail DAO from it, and every method then works
 * through that one DAO. Lists are written with createOrUpdate and read back by category and page
 * or by sku. Rows can be counted, and deleted all at once, by category, by id or from a list of
 * rows. Queries that find nothing return null rather than an empty list.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProductdetailService {
    private DatabaseManager mDbManager = new DatabaseManager();
    private DatabaseHelper mDataBase;
    private Dao<ProductsDetail, Integer> mProductdetailDao;

    public ProductdetailService(Context ctx) {
        mDataBase = mDbManager.getHelper(ctx);
        mProductdetailDao = mDataBase.getProductdetailDao();
    }

    /*insert ProductsDetail*/
    public void insertProductdetail(List<ProductsDetail> productdetails) throws Exception {
        try {
            for (ProductsDetail productsDetail : productdetails) {
                // createOrUpdate inserts a row when no row has this object's id and updates it
                // otherwise, so saving the same page twice adds no duplicates. Any failure ends
                // the loop, leaves earlier rows written, and is only printed.
                mProductdetailDao.createOrUpdate(productsDetail);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /*get data from ProductsDetail*/
    public List<ProductsDetail> retrieveProductDetails(String mId, String currentpage) throws Exception {
        List<ProductsDetail> productlist = new ArrayList<>();
        // Both conditions must hold: categoryId equal to mId and currentPage equal to currentpage,
        // each compared as a string.
        productlist = mProductdetailDao.queryBuilder().where().eq("categoryId", mId).and().eq("currentPage", currentpage).query();
        if (productlist.size() > 0) {
            return productlist;
        } else {
            // Callers get null, not an empty list, when no row matches, so they must null-check
            // the result.
            return null;
        }
    }

    /* single products */
    public List<ProductsDetail> retrieveSingleProductDetails(String sku) throws Exception {
        List<ProductsDetail> singleproductlist = new ArrayList<>();
        singleproductlist = mProductdetailDao.queryBuilder().where().eq("sku", sku).query();
        if (singleproductlist.size() > 0) {
            return singleproductlist;
        } else {
            return null;
        }
    }

    public void deleteServiceRecord() {
        try {
            DeleteBuilder<ProductsDetail, Integer> deleteBuilder = mProductdetailDao.deleteBuilder();
            // A delete builder with no where clause removes every row in the table.
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public long getTotalRows() throws Exception {
        return mProductdetailDao.queryBuilder().countOf();
    }

    public void deleteRecordbyCategoryid(String mcategoryid) {
        try {
            DeleteBuilder<ProductsDetail, Integer> deleteBuilder = mProductdetailDao.deleteBuilder();
            deleteBuilder.where().eq("categoryId", mcategoryid);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<ProductsDetail> getFirstTenProducts() throws Exception {
        QueryBuilder<ProductsDetail, Integer> queryBuilder = mProductdetailDao.queryBuilder();
        // At most ten rows come back, in ascending mId order, or fewer if the table holds fewer.
        queryBuilder.limit(10L);
        queryBuilder.orderBy("mId", true);
        List<ProductsDetail> productdetails = new ArrayList<>();
        return mProductdetailDao.query(queryBuilder.prepare());
    }

    public void deleteParticularRecord(List<ProductsDetail> productsLink) {
        try {
            for (int i = 0; i < productsLink.size(); i++) {
                // Rows are removed one by one by their id. A failure stops the loop and leaves the
                // remaining rows in place.
                mProductdetailDao.deleteById(productsLink.get(i).getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteSingleRecord(int advertisementId) {
        try {
            mProductdetailDao.deleteById(advertisementId);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

}
