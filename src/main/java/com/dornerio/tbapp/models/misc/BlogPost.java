/*
 * Blog article with public fields and a private categoryId read only through its getter;
 * Serializable, so it can go in a Bundle.
 */
package com.dornerio.tbapp.models.misc;

import java.io.Serializable;

/** A blog article as the server sends it; saved is kept on the device. */
public class BlogPost implements Serializable {
    public String id;
    public String title;
    public String content;
    public String slug;
    public String ttid;
    public String date;
    public int word_count;
    public boolean saved;
    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }
}
