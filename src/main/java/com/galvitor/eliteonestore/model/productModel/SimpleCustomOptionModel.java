package com.galvitor.eliteonestore.model.productModel;

import java.util.List;

/**
 * One custom option of a simple product (drop-down, radio, checkbox, field, area...), built from
 * the product's options array; childList holds its choices and price its own extra price.
 */
public class SimpleCustomOptionModel {

    /**
     * No Gson or ORMLite annotations, so instances are built only in code and never stored.
     */
    String optionId;
    String productSku;
    String title;
    String type;
    /**
     * False by default, so an option reads as optional unless it is marked required.
     */
    boolean isRequired;
    double price;
    /**
     * Null until setChildList is called, so iterate only after a null check.
     */
    List<SimpleCustomOptionChildModel> childList;

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<SimpleCustomOptionChildModel> getChildList() {
        return childList;
    }

    public void setChildList(List<SimpleCustomOptionChildModel> childList) {
        this.childList = childList;
    }
}
