package com.dornerio.tbapp.models.misc;

/** A blog article as the server sends it. */
public class BlogPost {
    public String id;
    public String slug;
    public String title;
    public boolean saved;
}
