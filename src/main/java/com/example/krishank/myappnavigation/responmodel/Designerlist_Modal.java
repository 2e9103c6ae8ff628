/*
 * Holds one designer's values as Strings set by the constructor. Only the like state (islike and
 * totalLike) has setters, so a like or unlike can update the shown row in place while the rest
 * stays as received.
 */
package com.example.krishank.myappnavigation.responmodel;

/**
 * One designer of the designerlist response. All values are Strings; islike is "1" when the user
 * likes the designer and totalLike is an integer string.
 */
public class Designerlist_Modal {
    /**
     * All eleven values are kept unparsed. A caller that adjusts totalLike after a like must parse
     * it as an integer and write it back as a String.
     */
    String cmd,status,Id,Title,AboutUs,ContactUs,UserType,Image,islike,totalLike,totalReviews;

    public Designerlist_Modal(String cmd, String status, String id, String title, String aboutUs, String contactUs,
                              String userType, String image, String islike, String totalLike, String totalReviews) {
        this.cmd = cmd;
        this.status = status;
        Id = id;
        Title = title;
        AboutUs = aboutUs;
        ContactUs = contactUs;
        UserType = userType;
        Image = image;
        this.islike = islike;
        this.totalLike = totalLike;
        this.totalReviews = totalReviews;
    }

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getAboutUs() {
        return AboutUs;
    }

    public String getUserType() {
        return UserType;
    }

    public String getImage() {
        return Image;
    }

    public String getIslike() {
        return islike;
    }

    /**
     * Paired with setTotalLike: changing one without the other leaves the like flag and the like
     * count out of step on the row.
     */
    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }

    public String getTotalReviews() {
        return totalReviews;
    }
}
