/*
 * Declares an empty class with no fields or methods.
 */
package com.galvitor.eliteonestore.model.filterModel;

public class Filter {
}
