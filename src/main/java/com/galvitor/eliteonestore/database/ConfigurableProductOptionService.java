/*
 * Manages ConfigurableProductOption rows through an ORMLite DAO that the constructor takes from
 * the DatabaseHelper. Rows are upserted one by one and read back as the set that matches a
 * productId. They are removed by a list of primary keys, by productId, or by a single key. Only
 * the read passes database errors to the caller; the other methods print them and return normally.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.productModel.ConfigurableProductOption;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ConfigurableProductOptionService {

    private DatabaseHelper mDataBase;
    private Dao<ConfigurableProductOption, Integer> mConfigurableProductOptionDao;
    private DatabaseManager mDbManager = new DatabaseManager();

    public ConfigurableProductOptionService(Context mContext) {
        mDataBase = mDbManager.getHelper(mContext);
        mConfigurableProductOptionDao = mDataBase.getConfigurableProductOptionDao();
    }

    public void insertProductdetail(List<ConfigurableProductOption> productDetails) throws Exception {

        try {

            // A failing row ends the loop and is only printed, and the rows before it stay stored.
            for (ConfigurableProductOption configurable : productDetails) {
                mConfigurableProductOptionDao.createOrUpdate(configurable);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Deletes each option by its getId value. An SQL error stops at that element, so the options
     * before it are gone and the rest remain.
     */
    public void deleteParticularRecord(List<ConfigurableProductOption> configurableProductOption) {
        try {
            for (int i = 0; i < configurableProductOption.size(); i++) {
                mConfigurableProductOptionDao.deleteById(configurableProductOption.get(i).getId());
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ConfigurableProductOption> retrieveProductDetails(Integer categoryId) throws Exception {
        List<ConfigurableProductOption> productList = new ArrayList<ConfigurableProductOption>();
        // The argument is matched against the productId column. Null means there are no option
        // rows for that product.
        productList = mConfigurableProductOptionDao.queryBuilder().where().eq("productId", categoryId).query();
        if (productList.size() > 0)
            return productList;
        else
            return null;
    }

    public void deleteServiceRecord(int productID) {
        try {
            DeleteBuilder<ConfigurableProductOption, Integer> deleteAttributeImage = mConfigurableProductOptionDao.deleteBuilder();

            // Removes every row for the product in one statement, unlike deleteParticularRecord,
            // which issues one delete per id.
            deleteAttributeImage.where().eq("productId", productID);
            deleteAttributeImage.delete();
        } catch (SQLException e) {

            e.printStackTrace();
        }

    }

    public void deleteSingleRecord(int categoryId) {
        try {
            // Deletes by primary key, not by productId.
            mConfigurableProductOptionDao.deleteById(categoryId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
