/*
 * Id and title of a target exam; the title is also readable through getTitle.
 */
package com.dornerio.tbapp.models.misc;

/** An exam a test prepares for. */
public class Target {

    public String _id;
    public String title;

    public String getTitle() {
        return title;
    }
}
