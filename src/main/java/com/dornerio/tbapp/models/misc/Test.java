package com.dornerio.tbapp.models.misc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A test as the server lists it, and as the test screen describes it to analytics. */
public class Test implements Parcelable {

    public String id;
    public String title;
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

    protected Test(Parcel in) {
        id = in.readString();
        title = in.readString();
        isFree = in.readByte() != 0;
        liveIs = in.readByte() != 0;
        category = in.readString();
        courseId = in.readString();
        courseName = in.readString();
    }

    public void setParentProductCategory(String parentProductCategory) {
        this.parentProductCategory = parentProductCategory;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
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
