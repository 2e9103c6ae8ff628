/*
 * Holds one category's image and Integer id together with its list of Product objects, plus a map
 * of extra named values. Each field has a plain getter and setter, with nothing checked or
 * converted.
 */
package com.example.krishank.myappnavigation.test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeaturedProduct {
    private String CategoryImage;
    private Integer CategoryId;
    /**
     * Starts as an empty list, so getProducts can be iterated before setProducts runs. setProducts
     * stores the given list reference, which can be null.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * setAdditionalProperty puts into this map, so a repeated name replaces the earlier value.
     * getAdditionalProperties returns the map itself, so changes made through it appear here.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * @return The CategoryImage
     */
    public String getCategoryImage() {
        return CategoryImage;
    }

    /**
     * @param CategoryImage The CategoryImage
     */
    public void setCategoryImage(String CategoryImage) {
        this.CategoryImage = CategoryImage;
    }

    /**
     * @return The CategoryId
     */
    public Integer getCategoryId() {
        return CategoryId;
    }

    /**
     * @param CategoryId The CategoryId
     */
    public void setCategoryId(Integer CategoryId) {
        this.CategoryId = CategoryId;
    }

    /**
     * @return The Products
     */
    public List<Product> getProducts() {
        return products;
    }

    /**
     * @param products The products
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

}
