/*
 * Keeps UI label translations in local tables. insertTranslations flattens each result's values
 * into the value table, stamping every value with its parent's language code, and
 * retriveTranslationValue looks a label up by that code and key. The result table is cleared in
 * deleteMultipleLanguage but never written here, so lookups depend only on the value rows.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;
import android.database.SQLException;

import com.galvitor.eliteonestore.model.MultipleLanguageResult;
import com.galvitor.eliteonestore.model.MultipleLanguageValue;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class MultipleLanguageService {


    private DatabaseHelper mDataBase;
    private DatabaseManager mDbManager = new DatabaseManager();
    private Dao<MultipleLanguageResult, Integer> mTranslationResultDao;
    private Dao<MultipleLanguageValue, Integer> mTranslationValueDao;

    public MultipleLanguageService(Context context) {
        mDataBase = mDbManager.getHelper(context);
        mTranslationResultDao = mDataBase.getTranslationResultDao();
        mTranslationValueDao = mDataBase.getTranslationValueDao();
    }

    public void insertTranslations(List<MultipleLanguageResult> multipleLanguageResultlist) throws Exception {

        try {
            for (MultipleLanguageResult multipleLanguageResult : multipleLanguageResultlist) {
                for (MultipleLanguageValue multipleLanguageValue : multipleLanguageResult.getValue()) {
                    // Copying the parent's code onto each value is what lets
                    // retriveTranslationValue filter on code; the first failed create stops both
                    // loops and is only printed.
                    multipleLanguageValue.setCode(multipleLanguageResult.getCode());
                    mTranslationValueDao.create(multipleLanguageValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The query runs before the try, so its java.sql.SQLException reaches the caller. No matching
     * pair gives the empty string; with several matches for, say, code en and key cart, the value
     * of the first row in the query result is returned.
     */
    public String retriveTranslationValue(String languageCode, String labelName) throws Exception {

        List<MultipleLanguageValue> multipleLanguageValues = new ArrayList<>();

        multipleLanguageValues = mTranslationValueDao.queryBuilder().where().eq("code", languageCode)
                .and().eq("key", labelName).query();

        try {

            if (multipleLanguageValues.size() > 0) {
                return multipleLanguageValues.get(0).getValue();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return "";
    }

    public void deleteMultipleLanguage() throws Exception {
        try {
            mTranslationResultDao.deleteBuilder().delete();
            // Results are cleared before values; if the first delete throws, the catch (android
            // SQLException only) does not match the java.sql one, so it propagates and the value
            // table is left untouched.
            mTranslationValueDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


}
