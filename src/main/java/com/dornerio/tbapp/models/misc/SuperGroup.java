/*
 * Id and title of one target super group, both public.
 */
package com.dornerio.tbapp.models.misc;

/** A group of target groups. */
public class SuperGroup {

    public String _id;
    public String title;
}
