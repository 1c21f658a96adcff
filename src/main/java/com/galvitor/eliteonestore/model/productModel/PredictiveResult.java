package com.galvitor.eliteonestore.model.productModel;

/**
 * One search suggestion: a product's id, name and sku from the search reply.
 */
public class PredictiveResult {

    /**
     * No Gson annotations and no defaults: id is 0 and the texts are null until set.
     */
    int id;
    String name;
    String sku;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
