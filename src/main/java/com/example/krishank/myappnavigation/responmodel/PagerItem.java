package com.example.krishank.myappnavigation.responmodel;

/**
 * One product picture of the detail pager (a big and a thumbnail URL), with the product's title,
 * prices and id.
 */
public class PagerItem {
    String title,old_price,new_price,BigImg,ThumbImg;
    int id;

    public PagerItem(String title, String old_price, String new_price, int id, String bigImg, String thumbImg) {
        this.title = title;
        this.old_price = old_price;
        this.new_price = new_price;
        this.id = id;
        BigImg = bigImg;
        ThumbImg = thumbImg;
    }

    public String getBigImg() {
        return BigImg;
    }

    public String getThumbImg() {
        return ThumbImg;
    }
}
