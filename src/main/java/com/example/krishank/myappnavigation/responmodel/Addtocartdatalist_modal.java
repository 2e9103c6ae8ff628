package com.example.krishank.myappnavigation.responmodel;

public class Addtocartdatalist_modal {
}
