/*
 * Pairs an option id string with a double price. Both fields are package-private, so classes in
 * this package can set them without the setters.
 */
package com.galvitor.eliteonestore.model.productModel;

public class AdditionalPriceModel {

    String option_id;
    double price;

    public String getOption_id() {
        return option_id;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
