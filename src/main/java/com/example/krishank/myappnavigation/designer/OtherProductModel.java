package com.example.krishank.myappnavigation.designer;

import com.example.krishank.myappnavigation.test.Product;

/**
 * One product of a product list (designer products, search, filter results). The values are those
 * of test.Product; this class adds the names the list screens use for the prices and reviews.
 */
public class OtherProductModel extends Product {

    public String getNew_price() {
        return getNewPrice();
    }

    public void setNew_price(String new_price) {
        setNewPrice(new_price);
    }

    public String getOld_price() {
        return getOldPrice();
    }

    public void setOld_price(String old_price) {
        setOldPrice(old_price);
    }

    public void setTotalreviews(String totalreviews) {
        setReviews(totalreviews);
    }
}
