/*
 * Holds a category id and image string, set once by the constructor and read through two getters;
 * no setters are declared.
 */
package com.example.krishank.myappnavigation.tab;

public class Helper_category {
  int Category_id;
    String Category_image;

    public int getCategory_id() {
        return Category_id;
    }

    public String getCategory_image() {
        return Category_image;
    }

    public Helper_category(int category_id, String category_image) {
        Category_id = category_id;
        Category_image = category_image;
    }
}
