/*
 * Describes a category by string id, image and selected image, with a list of SubCategories and a
 * map of extra named values. Unlike FeaturedProduct, the id here is a String. The setters store
 * what they are given without checks.
 */
package com.example.krishank.myappnavigation.test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Item {
    private String CategoryId;
    private String CategoryImage;
    private String SelectedImage;
    /**
     * Starts as an empty list, so getSubCategories returns a usable list until setSubCategories
     * replaces it, possibly with null.
     */
    private List<SubCategories> SubCategories = new ArrayList<>();
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * @return The CategoryId
     */
    public String getCategoryId() {
        return CategoryId;
    }

    /**
     * @param CategoryId The CategoryId
     */
    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }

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
     * @return The SelectedImage
     */
    public String getSelectedImage() {
        return SelectedImage;
    }

    /**
     * @param SelectedImage The SelectedImage
     */
    public void setSelectedImage(String SelectedImage) {
        this.SelectedImage = SelectedImage;
    }

    /**
     * @return The SubCategories
     */
    public List<SubCategories> getSubCategories() {
        return SubCategories;
    }

    /**
     * @param SubCategories The SubCategories
     */
    public void setSubCategories(List<SubCategories> SubCategories) {
        // Keeps the caller's list reference, so later changes to that list are seen through
        // getSubCategories.
        this.SubCategories = SubCategories;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Uses HashMap.put, so adding the same name twice keeps only the second value; null names and
     * values are accepted.
     */
    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

}
