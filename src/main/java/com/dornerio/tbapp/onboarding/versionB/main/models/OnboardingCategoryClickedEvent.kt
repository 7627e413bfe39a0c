/*
 * Carries the id and name of a tapped super group as a Parcelable, so it can be passed between
 * Android components.
 */
package com.dornerio.tbapp.onboarding.versionB.main.models

import android.os.Parcel
import android.os.Parcelable

data class OnboardingCategoryClickedEvent(val superGroupID: String, val superGroupName: String):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the id first and the name second, and createFromParcel must read them back in that
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(superGroupID)
            writeString(superGroupName)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingCategoryClickedEvent> = object : Parcelable.Creator<OnboardingCategoryClickedEvent> {
            override fun createFromParcel(parcel: Parcel): OnboardingCategoryClickedEvent {
                // Reads the id and then the name, matching the write order. The !! throws if
                // either string comes back null.
                return OnboardingCategoryClickedEvent(parcel.readString()!!,parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OnboardingCategoryClickedEvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
