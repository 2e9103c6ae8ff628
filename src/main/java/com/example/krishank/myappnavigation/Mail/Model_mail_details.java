package com.example.krishank.myappnavigation.Mail;

public class Model_mail_details {
}
