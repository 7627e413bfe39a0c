package com.dornerio.tbapp.models.misc;

/** A test as the server lists it. */
public class Test {
}
