package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Root of the home page builder reply; everything the app reads sits under the "result" key.
 */
public class HomePage {

    @SerializedName("result")
    @Expose
    private MainPage result;

    /**
     * Returns null when the reply has no result key.
     */
    public MainPage getResult() {
        return result;
    }
}
