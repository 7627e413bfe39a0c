/*
 * Wraps the Parcelable result of one attempt, so its correct count and seconds taken can travel
 * between screens.
 */
package com.dornerio.tbapp.models.misc;

import android.os.Parcel;
import android.os.Parcelable;

/** The student's attempted tests. */
public class MyTests {

    /** Result of one attempt. */
    public static class TestDetails implements Parcelable {
        public int correctQuestions;
        /** Seconds taken. */
        public long time;

        public TestDetails() {
        }

        /**
         * Reads the int, then the long, in the order writeToParcel writes them; changing one side
         * alone would misread the parcel.
         */
        protected TestDetails(Parcel in) {
            correctQuestions = in.readInt();
            time = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(correctQuestions);
            dest.writeLong(time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets Android rebuild a TestDetails, or size an array of them, from a parcel through the
         * protected constructor.
         */
        public static final Creator<TestDetails> CREATOR = new Creator<TestDetails>() {
            @Override
            public TestDetails createFromParcel(Parcel in) {
                return new TestDetails(in);
            }

            @Override
            public TestDetails[] newArray(int size) {
                return new TestDetails[size];
            }
        };
    }
}
