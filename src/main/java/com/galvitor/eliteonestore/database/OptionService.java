/*
 * Persists product options and rebuilds them with their values: insertOptions writes each option
 * with createOrUpdate, and retrieveOptions loads one product's options and fills each one's values
 * through values, matched on label and product id. Values are read through the Value DAO but never
 * written here, and deleteOptions clears only the option table.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.productModel.Option;
import com.galvitor.eliteonestore.model.productModel.Value;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class OptionService {


    private DatabaseHelper mDataBase;
    private DatabaseManager mDbManager = new DatabaseManager();
    private Dao<Option, Integer> mOptionDao;
    private Dao<Value, Integer> mValueDao;

    public OptionService(Context context) {
        mDataBase = mDbManager.getHelper(context);
        mOptionDao = mDataBase.getmOptionModelDao();
        mValueDao = mDataBase.getmValueDao();
    }

    public void insertOptions(List<Option> optionModels) throws Exception {
        for (Option optionModel : optionModels) {

            // No catch here: the first failure propagates to the caller and leaves the options
            // before it saved.
            mOptionDao.createOrUpdate(optionModel);
        }

    }

    public List<Option> retrieveOptions(int productID) throws Exception {

        List<Option> mOptionModelList = new ArrayList<>();
        mOptionModelList = mOptionDao.queryBuilder().where().eq("productId", productID).query();

        if (mOptionModelList.size() > 0) {
            for (int z = 0; z < mOptionModelList.size(); z++) {
                // One extra query per option; an option whose label has no value rows gets null
                // rather than an empty list.
                mOptionModelList.get(z).setValues(values(mOptionModelList.get(z).getLabel(), (mOptionModelList.get(z).getProductId())));
            }
        }

        return mOptionModelList;
    }


    public List<Value> values(String label, Integer productID) throws Exception {

        List<Value> valueList = new ArrayList<>();
        valueList = mValueDao.queryBuilder().where().eq("label", label).and().eq("productId", productID).query();

        if (valueList.size() > 0) {
            return valueList;
        }

        // Null, not an empty list, when nothing matches, so callers must check before iterating.
        return null;

    }

    public void deleteOptions() {

        try {
            // Value rows are not deleted along with the options.
            mOptionDao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
