package com.galvitor.eliteonestore.model.filterModel;

/**
 * One selected value of a filter key, as sent in the filtered products request.
 */
public class FilterChildModel {

    /**
     * Null until setValue is called; no constructor sets it.
     */
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
