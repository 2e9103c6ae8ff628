package com.example.krishank.myappnavigation.responmodel;

public class Labesni_Modal {
}
