/*
 * Holds four strings for one search entry (id, parent title, product image and title), each read
 * and written through a plain getter and setter that checks nothing.
 */
package com.example.krishank.myappnavigation.search;

public class SearchHelper  {
    /**
     * All four stay null until their setter is called, and each setter stores null or empty input
     * as given.
     */
    String Id,ParentTitle,ProductImage,Title;

    public String getId(){
        return Id;
    }
    public String getParentTitle(){
        return ParentTitle;
    }
    public String getProductImage(){
        return ProductImage;
    }
    public String getTitle(){
        return Title;
    }
    public void setId(String Id){
        this.Id=Id;
    }
    public void setParentTitle(String ParentTitle){
        this.ParentTitle=ParentTitle;
    }
    public void setProductImage(String ProductImage){
        this.ProductImage=ProductImage;
    }
    public void setTitle(String Title){
        this.Title=Title;
    }
}
