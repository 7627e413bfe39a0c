/*
 * A plain holder for one pass's title, null until set.
 */
package com.dornerio.tbapp.models.tbpass;

/** A pass paid on delivery, as the server lists it. */
public class CodPass {
    public String title;
}
