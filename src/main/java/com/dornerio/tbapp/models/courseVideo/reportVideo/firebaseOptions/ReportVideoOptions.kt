package com.dornerio.tbapp.models.courseVideo.reportVideo.firebaseOptions

/** The remote config's report-a-video settings, parsed from JSON; no caller reads a field of it yet. */
class ReportVideoOptions
