package com.example.krishank.myappnavigation.responmodel;

public class UserReview_Modal {
}
