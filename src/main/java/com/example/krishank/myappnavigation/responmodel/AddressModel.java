package com.example.krishank.myappnavigation.responmodel;

public class AddressModel {
}
