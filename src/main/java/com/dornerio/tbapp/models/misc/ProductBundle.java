/*
 * Serializable id and name of one test bundle product.
 */
package com.dornerio.tbapp.models.misc;

import java.io.Serializable;

/** A product that is sold as one bundle of tests. */
public class ProductBundle implements Serializable {
    public String id;
    public String name;
}
