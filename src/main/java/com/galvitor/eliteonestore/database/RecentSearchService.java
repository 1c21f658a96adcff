/*
 * Records recent search keywords in a local table through the RecentSearchModel DAO and lists them
 * back in keyword order. New entries use createIfNotExists, so an entry whose id is already stored
 * is skipped rather than overwritten. Entries can be removed all at once or one at a time by id.
 */
package com.galvitor.eliteonestore.database;

import android.content.Context;

import com.galvitor.eliteonestore.model.RecentSearchModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecentSearchService {
    private DatabaseManager mDbManager = new DatabaseManager();
    private DatabaseHelper mDataBase;
    private Dao<RecentSearchModel, Integer> mRecentSearchDao;

    public RecentSearchService(Context ctx) {
        mDataBase = mDbManager.getHelper(ctx);
        mRecentSearchDao = mDataBase.getmRecentSearchModelDao();
    }

    /*insert RecentSearch*/
    public void insertRecentSearch(List<RecentSearchModel> mallRecentSearch) throws Exception {
        try {
            for (RecentSearchModel recentSearchModel : mallRecentSearch) {
                // A row whose id already exists is left as it is. An exception ends the loop after
                // the earlier rows are saved.
                mRecentSearchDao.createIfNotExists(recentSearchModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*get data from RecentSearch*/
    public List<RecentSearchModel> retrieveRecentSearch() throws Exception {
        List<RecentSearchModel> recentSearchlist = new ArrayList<>();
        // Sorted by searchKeyword ascending, so the list is alphabetical rather than by recency;
        // an empty table gives an empty list.
        return mRecentSearchDao.queryBuilder().orderBy("searchKeyword", true).query();
    }


    public void deleteRecentSearchRecord() {
        try {
            DeleteBuilder<RecentSearchModel, Integer> deleteBuilder = mRecentSearchDao.deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteItem(int itemId) {
        try {
            DeleteBuilder<RecentSearchModel, Integer> deleteBuilder = mRecentSearchDao.deleteBuilder();
            // Matches the id column, so an unknown id deletes nothing.
            deleteBuilder.where().eq("id", itemId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
