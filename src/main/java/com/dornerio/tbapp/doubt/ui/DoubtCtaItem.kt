package com.dornerio.tbapp.doubt.ui

/** The "ask a doubt" card of the home doubts section. */
class DoubtCtaItem
