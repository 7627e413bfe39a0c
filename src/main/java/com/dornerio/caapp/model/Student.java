/*
 * Holds a student's profile fields, all stored as strings, including mobileVerified.
 */
package com.dornerio.caapp.model;

public class Student {
    public String _id;
    public String email;
    public String mobile;
    public String mobileVerified;
    public String calang;
    public String image;
    public String name;
}
