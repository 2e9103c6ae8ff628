package com.example.krishank.myappnavigation.tab;

public class Helper_category {
  int Categoty_id;
    String Catrgory_image;

    public int getCategoty_id() {
        return Categoty_id;
    }

    public String getCatrgory_image() {
        return Catrgory_image;
    }

    public Helper_category(int categoty_id, String catrgory_image) {
        Categoty_id = categoty_id;
        Catrgory_image = catrgory_image;
    }
}
