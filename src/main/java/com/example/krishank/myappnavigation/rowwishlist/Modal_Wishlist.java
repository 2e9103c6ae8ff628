/*
 * Holds one wishlist product as parsed from the server reply, with every value kept as a String.
 * The constructor fills seven of the nine fields, while sku and discount stay null until their
 * setters run. MyWishList sets sku right after construction and passes the reply's "discount"
 * value into the dis slot, so getDis, not getDiscount, carries that value there.
 */
package com.example.krishank.myappnavigation.rowwishlist;

public class Modal_Wishlist {
    String  Title,OldPrice,NewPrice,ProductImage,Id,dis,discount,sku,Qty;

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getNewPrice() {
        return NewPrice;
    }

    public void setNewPrice(String newPrice) {
        NewPrice = newPrice;
    }

    public String getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(String oldPrice) {
        OldPrice = oldPrice;
    }

    public String getDis() {
        return dis;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * All seven parameters are Strings in the order title, oldPrice, newPrice, dis, productImage,
     * id, qty, so a swapped argument compiles without error.
     */
    public Modal_Wishlist(String title, String oldPrice, String newPrice, String dis, String productImage, String id, String qty) {
        this.Title = title;
        this.OldPrice = oldPrice;
        this.NewPrice = newPrice;
        this.dis = dis;
        this.ProductImage = productImage;
        this.Id = id;
        Qty = qty;
    }
}
