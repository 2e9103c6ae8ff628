package com.example.krishank.myappnavigation.designer;

public class OtherProductModel {
}
