/*
 * Groups a list of RetrunConditionsModel entries under one string label.
 */
package com.galvitor.eliteonestore.model.orderModel;

import java.util.List;

public class RetrunConditionsParentModel {
    /**
     * Public and null until set, so code can read or replace it directly without going through the
     * accessors.
     */
    public List<RetrunConditionsModel> mItems;

    public String mLabel;

    public List<RetrunConditionsModel> getmItems() {
        return mItems;
    }

    public void setmItems(List<RetrunConditionsModel> mItems) {
        this.mItems = mItems;
    }

    public String getmLabel() {
        return mLabel;
    }

    public void setmLabel(String mLabel) {
        this.mLabel = mLabel;
    }
}
