/*
 * Serializable id and name pair for one chapter.
 */
package com.dornerio.tbapp.models.misc;

import java.io.Serializable;

/** A practice chapter of an exam. */
public class Chapter implements Serializable {
    public String chapterId;
    public String chapterName;
}
