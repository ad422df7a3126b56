/*
 * Mutable holder pairing a brand location with an index. Both fields are public, and the index is
 * boxed, so it can be null.
 */
package com.velvevel.worker.search.map.model;

import com.velvevel.search.app.results.models.viewmodel.BrandLocation;

public class IndexAndBrandLocationPair {
    public Integer index;
    public BrandLocation brandLocation;

    public IndexAndBrandLocationPair(Integer index, BrandLocation brandLocation) {
        this.index = index;
        this.brandLocation = brandLocation;
    }
}
