package com.dornerio.tbapp.base_question;

/** Analytics event: the size of the extras one screen handed to the next. */
public class ParcelableEvent {
    public final String fromScreen;
    public final String toScreen;
    public final int extrasSize;

    public ParcelableEvent(String fromScreen, String toScreen, int extrasSize) {
        this.fromScreen = fromScreen;
        this.toScreen = toScreen;
        this.extrasSize = extrasSize;
    }

    @Override
    public String toString() {
        return "Parcelable " + fromScreen + " -> " + toScreen + ": " + extrasSize + " bytes";
    }
}
