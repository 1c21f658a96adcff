package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Stripe settings of the home page reply; the splash screen stores the public key.
 */
public class Stripe {

    /**
     * Null when the reply has no public_key; only this key is read from the block.
     */
    @SerializedName("public_key")
    @Expose
    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }
}
