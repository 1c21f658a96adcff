/*
 * Holds the Currency rows through an ORMLite DAO from the DatabaseHelper: currencies are inserted,
 * read back as the whole table, and cleared all at once.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;
import android.database.SQLException;

import com.galvitor.eliteonestore.model.Currency;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;
import java.util.List;

public class CurrencyService {

    private DatabaseHelper mDataBase;
    private Dao<Currency, Integer> mCurrencyDao;
    private DatabaseManager mDbManager = new DatabaseManager();

    public CurrencyService(Context mContext) {
        mDataBase = mDbManager.getHelper(mContext);
        mCurrencyDao = mDataBase.getCurrencyDao();
    }

    public void insertCurrency(List<Currency> currencies) throws Exception {

        try {
            for (Currency currency : currencies) {
                // Each item gets a plain insert through create. A failure is printed and skips the
                // remaining items.
                mCurrencyDao.create(currency);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Currency> retrieveCurrencyList() throws Exception {
        List<Currency> currencyList = new ArrayList<Currency>();

        currencyList = mCurrencyDao.queryBuilder().query();

        // An empty table gives an empty list here, not null.
        return currencyList;

    }

    public void deleteCurrency() throws Exception {
        try {
            DeleteBuilder<Currency, Integer> deleteCategory = mCurrencyDao.deleteBuilder();
            // The catch names android.database.SQLException, a runtime type, so a
            // java.sql.SQLException from this delete reaches the caller through throws Exception.
            deleteCategory.delete();
        } catch (SQLException e) {

            e.printStackTrace();
        }


    }

}
