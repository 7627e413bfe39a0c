/*
 * Recreates QuestionContent objects from a Parcel through its package-private constructor, and
 * allocates arrays of them for Parcel array reads.
 */
package com.dornerio.caapp.model;

import android.os.Parcel;
import android.os.Parcelable;

final class QuestionContentCreator implements Parcelable.Creator<QuestionContent> {

    @Override
    public QuestionContent createFromParcel(Parcel in) {
        return new QuestionContent(in);
    }

    @Override
    public QuestionContent[] newArray(int size) {
        return new QuestionContent[size];
    }
}
