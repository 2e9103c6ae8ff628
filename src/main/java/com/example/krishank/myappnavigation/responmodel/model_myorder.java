package com.example.krishank.myappnavigation.responmodel;

public class model_myorder {
}
