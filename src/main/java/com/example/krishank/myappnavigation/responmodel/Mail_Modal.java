package com.example.krishank.myappnavigation.responmodel;

public class Mail_Modal {
}
