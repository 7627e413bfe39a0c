package com.dornerio.tbapp.models.misc;

/** A test of the app's. */
public class Test {
    public String id;
}
