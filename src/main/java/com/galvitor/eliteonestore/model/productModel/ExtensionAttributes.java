/*
 * Carries a product's extension-attribute lists from the product detail parser, which fills them
 * through the setters, to the detail screens, which read options, child products and linked
 * products through the getters. Category links and review data have setters only, so this class
 * never hands them back out. Each list starts as null and stays null until it is set or bound, so
 * readers check for null first.
 */
package com.galvitor.eliteonestore.model.productModel;

import com.galvitor.eliteonestore.model.reviewsModel.ProductReviewsModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The parts of a product's extension attributes the detail screens use: its categories,
 * configurable options, child products, linked products and review summary. A list stays null
 * when the product detail reply has no such key.
 */
public class ExtensionAttributes {

    @Expose
    @SerializedName("category_links")
    private List<CategoryLink> categoryLinks = null;

    @Expose
    @SerializedName("configurable_product_options")
    private List<ConfigurableProductOption> configurableProductOptions = null;

    /**
     * Each child's custom attribute values are option labels. Matching them against the chosen
     * values of configurableProductOptions finds the child that a selection stands for.
     */
    @Expose
    @SerializedName("custom_configurable_values")
    private List<ChildProducts> customConfigurableValues = null;

    /**
     * Each link's description is set by the parser after binding, so a link read straight from
     * Gson has no description.
     */
    @Expose
    @SerializedName("custom_product_links")
    private List<CustomProductLinks> customProductLinks = null;

    @Expose
    @SerializedName("review_data")
    private List<ProductReviewsModel> reviewData = null;

    public void setCategoryLinks(List<CategoryLink> categoryLinks) {
        this.categoryLinks = categoryLinks;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }

    public List<ChildProducts> getCustomConfigurableValues() {
        return customConfigurableValues;
    }

    public void setCustomConfigurableValues(List<ChildProducts> customConfigurableValues) {
        this.customConfigurableValues = customConfigurableValues;
    }

    public List<CustomProductLinks> getCustomProductLinks() {
        return customProductLinks;
    }

    public void setCustomProductLinks(List<CustomProductLinks> customProductLinks) {
        this.customProductLinks = customProductLinks;
    }

    public void setReviewData(List<ProductReviewsModel> reviewData) {
        this.reviewData = reviewData;
    }
}
