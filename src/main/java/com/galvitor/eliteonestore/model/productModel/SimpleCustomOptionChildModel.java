/*
 * Holds one choice of a custom option: its title, its type id, a double price and a seleceted
 * flag. All four are package-private and have no serialization annotations.
 */
package com.galvitor.eliteonestore.model.productModel;

public class SimpleCustomOptionChildModel {

    String optionTitle;
    String optionTypeId;
    double price;
    /**
     * Starts false for each new instance and changes only through setSeleceted or direct package
     * access.
     */
    boolean seleceted;

    public boolean isSeleceted() {
        return seleceted;
    }

    public void setSeleceted(boolean seleceted) {
        this.seleceted = seleceted;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOptionTypeId() {
        return optionTypeId;
    }

    public void setOptionTypeId(String optionTypeId) {
        this.optionTypeId = optionTypeId;
    }
}
