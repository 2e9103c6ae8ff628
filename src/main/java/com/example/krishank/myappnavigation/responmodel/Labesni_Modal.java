package com.example.krishank.myappnavigation.responmodel;

import com.example.krishank.myappnavigation.test.Product;

/**
 * One product of the home lists (getProductList / getProductList_Featured). The values are those
 * of test.Product; rating is kept as its String form.
 */
public class Labesni_Modal extends Product {

    public Labesni_Modal(String id, String title, String old_price, String new_price, String sku, String designerImage,
                         String productImage, String reviews, int rating) {
        setId(id);
        setTitle(title);
        setOldPrice(old_price);
        setNewPrice(new_price);
        setSKU(sku);
        setDesignerImage(designerImage);
        setProductImage(productImage);
        setReviews(reviews);
        setRating(String.valueOf(rating));
    }

    public String getOld_price() {
        return getOldPrice();
    }

    public String getNew_price() {
        return getNewPrice();
    }

    public String getSku() {
        return getSKU();
    }
}
