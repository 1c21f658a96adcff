package com.galvitor.eliteonestore.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A keyword the user searched for, kept in the RecentSearch table. The id is given by the
 * database on insert, so the same keyword can be stored more than once.
 */
@DatabaseTable(tableName = "RecentSearch")
public class RecentSearchModel {

    /**
     * Stays 0 before insert; ORMLite sets it from the generated key.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "searchKeyword")
    private String searchKeyword;

    public int getId() {
        return id;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * Stored as given, so keywords that differ only in case or spaces become separate rows.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
