/*
 * Holds a subcategory's string id and title, plus a map that collects any extra named values
 * through setAdditionalProperty.
 */
package com.example.krishank.myappnavigation.test;

import java.util.HashMap;
import java.util.Map;

public class SubCategories {
    private String Id;
    private String Title;
    private Map<String, Object> additionalProperties = new HashMap<>();


    /**
     * @return The Id
     */
    public String getId() {
        return Id;
    }

    /**
     * @param Id The Id
     */
    public void setId(String Id) {
        this.Id = Id;
    }


    /**
     * @return The Title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * @param Title The Title
     */
    public void setTitle(String Title) {
        this.Title = Title;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Puts into the map returned by getAdditionalProperties, so a repeated name overwrites the
     * earlier value.
     */
    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

}
