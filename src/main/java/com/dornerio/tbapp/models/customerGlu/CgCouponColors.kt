/*
 * Nests coupon colours by part (background, text), then by state (active, inactive), then by theme
 * (light, dark), each leaf a colour string.
 */
package com.dornerio.tbapp.models.customerGlu

/** Coupon colours from remote config: a state's value is one colour or a comma-separated gradient. */
data class CgCouponColors(val background: ColorStates, val text: ColorStates)

data class ColorStates(val active: DarkLightState, val inactive: DarkLightState)

data class DarkLightState(val light: String, val dark: String)
