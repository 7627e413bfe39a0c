package com.dornerio.tbapp.models.center

/** The remote config's skill centers settings, parsed from JSON; no caller reads a field of it yet. */
class CentersConfiguration
