/*
 * Holds one filter key with its candidate values and a flag for single or multiple selection, read
 * and replaced only through plain accessors.
 */
package com.galvitor.eliteonestore.model.filterModel;

import java.util.List;

public class FilterselectedAttributes {
    /**
     * Null until set. The setter stores the caller's list reference, so later changes to that list
     * appear here.
     */
    private List<FilterChildModel> mValueList;
    /**
     * A primitive boolean, so it reads false unless set.
     */
    private boolean mSingleSelection;
    private String keyName;

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public boolean ismSingleSelection() {
        return mSingleSelection;
    }

    public void setmSingleSelection(boolean mSingleSelection) {
        this.mSingleSelection = mSingleSelection;
    }

    public List<FilterChildModel> getmValueList() {
        return mValueList;
    }

    public void setmValueList(List<FilterChildModel> mValueList) {
        this.mValueList = mValueList;
    }
}
