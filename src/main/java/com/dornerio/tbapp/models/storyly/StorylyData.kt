package com.dornerio.tbapp.models.storyly

/** The stories row of the home screen. */
class StorylyData
