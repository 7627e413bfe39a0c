package com.dornerio.tbapp.models.tbpass

/** The user's pass, if any. */
class TBPassData(var currentPass: CurrentPass? = null)
