/*
 * Holds one product line as plain values fixed by the constructor, with wishListStatus as the one
 * field that can change afterwards. Quantities and ids stay Strings as received, so a caller that
 * compares or adds quantities must parse them.
 */
package com.example.krishank.myappnavigation.responmodel;

/**
 * One product of the checkitemquantity reply (status "2"), shown in the cart pop-up.
 * wishListStatus 1 means the product is in the wishlist.
 */
public class Addtocartdatalist_modal_new {
    /**
     * Held as an int, unlike the other values, and settable after construction so a wishlist
     * toggle can update the row in place.
     */
    int wishListStatus;
    /**
     * The constructor stores each argument unchanged. Null arguments are kept and come back from
     * the getters as null.
     */
    String name,sizeId,rowid,size,qty,color,productId,Image,ExtraQty;

    public Addtocartdatalist_modal_new(int wishListStatus, String name, String sizeId, String rowid, String size,
                                       String qty, String color, String productId, String image, String extraQty) {
        this.wishListStatus = wishListStatus;
        this.name = name;
        this.sizeId = sizeId;
        this.rowid = rowid;
        this.size = size;
        this.qty = qty;
        this.color = color;
        this.productId = productId;
        Image = image;
        ExtraQty = extraQty;
    }

    public int getWishListStatus() {
        return wishListStatus;
    }

    public void setWishListStatus(int wishListStatus) {
        this.wishListStatus = wishListStatus;
    }

    public String getName() {
        return name;
    }

    public String getSizeId() {
        return sizeId;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getProductId() {
        return productId;
    }

    public String getImage() {
        return Image;
    }

    public String getExtraQty() {
        return ExtraQty;
    }
}
