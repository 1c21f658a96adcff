package com.galvitor.eliteonestore.model.productModel;

/**
 * A category the product is assigned to. The product reply's links are kept on the product; no
 * screen reads their fields.
 */
public class CategoryLink {
}
