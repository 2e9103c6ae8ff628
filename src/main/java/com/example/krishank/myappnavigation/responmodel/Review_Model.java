package com.example.krishank.myappnavigation.responmodel;

public class Review_Model {
}
