package com.example.krishank.myappnavigation.responmodel;

public class Announcement_model {
}
