package com.example.krishank.myappnavigation.dashboard;

public class CategoryHelper {
}
