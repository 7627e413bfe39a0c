package com.dornerio.tbapp.models.courseSelling.remoteConfig

/** The remote config's pass-pro screen settings, parsed from JSON; no caller reads a field of it yet. */
class PassProUIConfiguration
