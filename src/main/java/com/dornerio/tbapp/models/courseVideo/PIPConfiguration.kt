package com.dornerio.tbapp.models.courseVideo

/** The remote config's picture-in-picture video settings, parsed from JSON; no caller reads a field of it yet. */
class PIPConfiguration
