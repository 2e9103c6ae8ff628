package com.example.krishank.myappnavigation.test;

import java.util.HashMap;
import java.util.Map;

public class Product {
    private String Id;
    private String Title;
    private String OldPrice;
    private String NewPrice;
    private String discount;
    private String SKU;
    private String DesignerId;
    private String DesignerName;
    private String DesignerImage;
    private String ProductImage;
    private String IsDefault;
    private String reviews;
    private String rating;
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

    /**
     * @return The OldPrice
     */
    public String getOldPrice() {
        return OldPrice;
    }

    /**
     * @param OldPrice The OldPrice
     */
    public void setOldPrice(String OldPrice) {
        this.OldPrice = OldPrice;
    }

    /**
     * @return The NewPrice
     */
    public String getNewPrice() {
        return NewPrice;
    }

    /**
     * @param NewPrice The NewPrice
     */
    public void setNewPrice(String NewPrice) {
        this.NewPrice = NewPrice;
    }

    /**
     * @return The discount
     */
    public String getDiscount() {
        return discount;
    }

    /**
     * @param discount The discount
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * @return The SKU
     */
    public String getSKU() {
        return SKU;
    }

    /**
     * @param SKU The SKU
     */
    public void setSKU(String SKU) {
        this.SKU = SKU;
    }

    /**
     * @return The DesignerId
     */
    public String getDesignerId() {
        return DesignerId;
    }

    /**
     * @param DesignerId The DesignerId
     */
    public void setDesignerId(String DesignerId) {
        this.DesignerId = DesignerId;
    }

    /**
     * @return The DesignerName
     */
    public String getDesignerName() {
        return DesignerName;
    }

    /**
     * @param DesignerName The DesignerName
     */
    public void setDesignerName(String DesignerName) {
        this.DesignerName = DesignerName;
    }

    /**
     * @return The DesignerImage
     */
    public String getDesignerImage() {
        return DesignerImage;
    }

    /**
     * @param DesignerImage The DesignerImage
     */
    public void setDesignerImage(String DesignerImage) {
        this.DesignerImage = DesignerImage;
    }

    /**
     * @return The ProductImage
     */
    public String getProductImage() {
        return ProductImage;
    }

    /**
     * @param ProductImage The ProductImage
     */
    public void setProductImage(String ProductImage) {
        this.ProductImage = ProductImage;
    }

    /**
     * @return The IsDefault
     */
    public String getIsDefault() {
        return IsDefault;
    }

    /**
     * @param IsDefault The IsDefault
     */
    public void setIsDefault(String IsDefault) {
        this.IsDefault = IsDefault;
    }

    /**
     * @return The reviews
     */
    public String getReviews() {
        return reviews;
    }

    /**
     * @param reviews The reviews
     */
    public void setReviews(String reviews) {
        this.reviews = reviews;
    }

    /**
     * @return The rating
     */
    public String getRating() {
        return rating;
    }

    /**
     * @param rating The rating
     */
    public void setRating(String rating) {
        this.rating = rating;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

}
