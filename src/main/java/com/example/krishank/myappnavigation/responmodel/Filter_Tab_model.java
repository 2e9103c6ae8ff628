package com.example.krishank.myappnavigation.responmodel;

public class Filter_Tab_model {
}
