/*
 * A product to buy. screen is declared outside the constructor, so equals, hashCode and copy
 * ignore it, and only setScreen changes it.
 */
package com.dornerio.tbapp.models.payment

/** A product the student chose to buy, handed to the payment screens. */
data class ToPurchaseModel(val productId: String = "", val productName: String = "", val price: Int = 0) {
    /** The screen the purchase was started from. */
    var screen: String = ""
        private set

    fun setScreen(screen: String) {
        this.screen = screen
    }
}
