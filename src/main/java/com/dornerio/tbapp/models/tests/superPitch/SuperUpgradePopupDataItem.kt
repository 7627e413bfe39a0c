package com.dornerio.tbapp.models.tests.superPitch

/** The remote config's upgrade popup settings, parsed from JSON; no caller reads a field of it yet. */
class SuperUpgradePopupDataItem
