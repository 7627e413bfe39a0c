/*
 * Holds a question's content strings, solutions, options and numerical range, and implements
 * Parcelable so it can be written to and rebuilt from a Parcel.
 */
package com.dornerio.caapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionContent implements Parcelable {
    public static Creator<QuestionContent> CREATOR = new QuestionContentCreator();
    public String co;
    public String comp;
    public String value;
    public Solution[] sol;
    public Options[] options;
    public NumericalRange range;

    public QuestionContent() {
    }

    /**
     * Must read fields in the same order writeToParcel writes them, since a Parcel keeps no field
     * names; swapping two reads would assign values to the wrong fields.
     */
    QuestionContent(Parcel p) {
        co = p.readString();
        comp = p.readString();
        value = p.readString();
        sol = p.createTypedArray(Solution.CREATOR);
        options = p.createTypedArray(Options.CREATOR);
        range = p.readParcelable(NumericalRange.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(co);
        dest.writeString(comp);
        dest.writeString(value);
        dest.writeTypedArray(sol, flags);
        dest.writeTypedArray(options, flags);
        dest.writeParcelable(range, flags);
    }
}
