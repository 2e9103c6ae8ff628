package com.example.krishank.myappnavigation.responmodel;

public class CataoryModel {
}
