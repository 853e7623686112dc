/*
 * Gson target of the product-by-id answer: only its "products" object is read, into a Products.
 */
package com.zalnovel.mobilexp.products;

import com.zalnovel.mobilexp.Models.Products;

/**
 * Answer of the product-by-id service: the product under "products".
 */
public class SavedProduct {
    private Products products;

    public Products getProducts() {
        return products;
    }
}
