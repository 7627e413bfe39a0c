package com.dornerio.tbapp.customviews

/** One arc of a wheel indicator: the share of the wheel it fills (0 to 1) and its colour. */
class WheelIndicatorStyle(val weight: Float, val color: Int)
