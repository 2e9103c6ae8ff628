package com.example.krishank.myappnavigation.responmodel;

public class Designerlist_Modal {
}
