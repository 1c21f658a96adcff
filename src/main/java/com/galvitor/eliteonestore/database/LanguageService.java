/*
 * Wraps the Language DAO taken from the shared helper in the constructor: insertLanguage adds each
 * language as a new row, retrieveLangList reads all rows back with an unfiltered query, and
 * deleteLanguage clears the table.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;
import android.database.SQLException;

import com.galvitor.eliteonestore.model.Language;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class LanguageService {


    private DatabaseHelper mDataBase;
    private DatabaseManager mDbManager = new DatabaseManager();
    private Dao<Language, Integer> mLanguageDao;

    public LanguageService(Context context) {
        mDataBase = mDbManager.getHelper(context);
        mLanguageDao = mDataBase.getLanguageDao();
    }


    public void insertLanguage(List<Language> languages) throws Exception {

        try {
            for (Language language : languages) {
                // create inserts and never updates; the first error ends the loop and is printed,
                // leaving rows already created in place.
                mLanguageDao.create(language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<Language> retrieveLangList() throws Exception {

        List<Language> languageList = new ArrayList<>();

        languageList = mLanguageDao.queryBuilder().query();

        return languageList;
    }


    public void deleteLanguage() throws Exception {
        try {
            // Deletes every row, since the builder has no where clause. The catch covers android's
            // SQLException only; the java.sql.SQLException from delete propagates through the
            // throws clause.
            mLanguageDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


}
