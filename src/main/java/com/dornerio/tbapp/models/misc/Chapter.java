package com.dornerio.tbapp.models.misc;

import java.io.Serializable;

/** A practice chapter; it travels to PracticeActivity as the "chapter" extra. */
public class Chapter implements Serializable {
    public String chapterName;
}
