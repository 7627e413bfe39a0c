/*
 * A test or quiz listed by the server that travels between screens as a Parcelable. Only part of
 * it is parcelled: specificExams, target, targetSuperGroup, targetGroup, servesOn, isScholarship,
 * isSectionalTest and parentProductCategory are not written, so after a parcel round trip they
 * read null or false. getAvailTillDateObject leaves the parsing of availTill to DateUtils2.
 */
package com.dornerio.tbapp.models.misc;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornerio.tbapp.libs.DateUtils2;

import java.util.ArrayList;
import java.util.Date;

/** One test or quiz as the server lists it. */
public class Test implements Parcelable {

    public String id;
    public String title;
    /** An attempt was started and can be resumed. */
    public boolean resumable;
    /** Adapter position of the row that opened it. */
    public int rvPosition;
    /** Last moment it can be attempted, "yyyy-MM-dd'T'HH:mm:ss" in UTC, or null. */
    public String availTill;
    public int totalQuestions;
    /** Milliseconds. */
    public long duration;
    /** The exams it prepares for. */
    public ArrayList<String> exams = new ArrayList<>();
    /** The attempt's result, null while unattempted. */
    public MyTests.TestDetails attemptedTestDetails;
    public boolean isFree;
    public boolean liveIs;
    public ArrayList<String> specificExams;
    public Target[] target;
    public SuperGroup[] targetSuperGroup;
    public TargetGroup[] targetGroup;
    public String category;
    public String servesOn;
    public String courseId;
    public String courseName;
    public boolean isScholarship;
    public boolean isSectionalTest;
    /** TestSeries, LearnCourse or SelectCourse. */
    public String parentProductCategory;

    public Test() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
     * spot in both, or every later read shifts.
     */
    protected Test(Parcel in) {
        id = in.readString();
        title = in.readString();
        // Booleans travel as one byte: 1 for true, 0 for false, and any non-zero byte reads back
        // as true.
        resumable = in.readByte() != 0;
        rvPosition = in.readInt();
        availTill = in.readString();
        totalQuestions = in.readInt();
        duration = in.readLong();
        // createStringArrayList returns null when null was written, so exams can be null after
        // unparcelling despite its initialiser.
        exams = in.createStringArrayList();
        // Passes TestDetails' class loader so the nested Parcelable can be rebuilt; a null
        // attemptedTestDetails comes back as null.
        attemptedTestDetails = in.readParcelable(MyTests.TestDetails.class.getClassLoader());
        isFree = in.readByte() != 0;
        liveIs = in.readByte() != 0;
        category = in.readString();
        courseId = in.readString();
        courseName = in.readString();
    }

    public void setParentProductCategory(String parentProductCategory) {
        this.parentProductCategory = parentProductCategory;
    }

    /**
     * DateUtils2 decides what a null or malformed availTill turns into.
     */
    public Date getAvailTillDateObject() {
        return DateUtils2.parseServerDate(availTill);
    }

    public MyTests.TestDetails getAttemptedTestDetails() {
        return attemptedTestDetails;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public long getTestDuration() {
        return duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeByte((byte) (resumable ? 1 : 0));
        dest.writeInt(rvPosition);
        dest.writeString(availTill);
        dest.writeInt(totalQuestions);
        dest.writeLong(duration);
        dest.writeStringList(exams);
        dest.writeParcelable(attemptedTestDetails, flags);
        dest.writeByte((byte) (isFree ? 1 : 0));
        dest.writeByte((byte) (liveIs ? 1 : 0));
        dest.writeString(category);
        dest.writeString(courseId);
        dest.writeString(courseName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Test> CREATOR = new Creator<Test>() {
        @Override
        public Test createFromParcel(Parcel in) {
            return new Test(in);
        }

        @Override
        public Test[] newArray(int size) {
            return new Test[size];
        }
    };
}
