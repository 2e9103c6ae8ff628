/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.example.krishank.myappnavigation.New_Mail;

public class MailHandler {
}
