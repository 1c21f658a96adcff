package com.galvitor.eliteonestore.model;

/**
 * One choice of an address type or business type list: label is shown, value is sent.
 */
public class TypeLabel {

    /**
     * Both fields stay null until set; no constructor fills them.
     */
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
