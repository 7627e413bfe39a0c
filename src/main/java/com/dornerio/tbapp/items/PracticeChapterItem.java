/*
 * Holds a chapter row's chapter, position, progress and click listener. The no-argument
 * constructor leaves chapter null, the header case; progress is set only through its field and
 * starts at 0.
 */
package com.dornerio.tbapp.items;

import android.view.View;

import com.dornerio.tbapp.models.misc.Chapter;

/** A practice chapter row; a null chapter stands for the practice header alone. */
public class PracticeChapterItem {
    public Chapter chapter;
    public int position;
    public int progress;
    public View.OnClickListener listener;

    public PracticeChapterItem() {
    }

    public PracticeChapterItem(Chapter chapter, int position, View.OnClickListener listener) {
        this.chapter = chapter;
        this.position = position;
        this.listener = listener;
    }
}
