package com.galvitor.eliteonestore.model.walletModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of wallet transactions and the total number of transactions on the server, which the
 * wallet screen uses for paging.
 */
public class WalletHistory {

    /**
     * Null when the page has no "items" array.
     */
    @SerializedName("items")
    @Expose
    private List<WalletHistoryItems> items = null;

    /**
     * The count across all pages, so it is usually larger than items.size(); 0 when the field is
     * missing.
     */
    @SerializedName("total_count")
    @Expose
    private int total_count;

    public List<WalletHistoryItems> getItems() {
        return items;
    }

    public void setItems(List<WalletHistoryItems> items) {
        this.items = items;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
