package com.galvitor.eliteonestore.model.walletModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wallet transaction as bound by Gson. The amount is kept as text and parsed by the list
 * before it is formatted.
 */
public class WalletHistoryItems {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * "credit" for money added to the wallet; any other type is shown as a debit.
     */
    @SerializedName("transaction_type")
    @Expose
    private String transaction_type;

    /**
     * Text exactly as sent; a value that is not a number reaches the list's parser unchanged.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("reference")
    @Expose
    private String reference;

    /**
     * Kept in the server's own format; nothing in this class parses it.
     */
    @SerializedName("created_at")
    @Expose
    private String created_at;

    public String getId() {
        return id;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getAmount() {
        return amount;
    }

    public String getReference() {
        return reference;
    }

    public String getCreated_at() {
        return created_at;
    }
}
