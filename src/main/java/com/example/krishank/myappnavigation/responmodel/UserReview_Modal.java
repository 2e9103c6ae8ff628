/*
 * Holds one review's four values as Strings fixed at construction. Rating is not parsed here, so
 * any numeric conversion, and any failure on a non-numeric value, happens in the caller.
 */
package com.example.krishank.myappnavigation.responmodel;

/**
 * One review: reviewer name, rating (a numeric String), review text and date.
 */
public class UserReview_Modal {
    String Name,Rating,Reviews,CreatedOn;

    public UserReview_Modal(String name, String rating, String reviews, String createdOn) {
        Name = name;
        Rating = rating;
        Reviews = reviews;
        CreatedOn = createdOn;
    }

    public String getName() {
        return Name;
    }

    public String getRating() {
        return Rating;
    }

    public String getReviews() {
        return Reviews;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }
}
