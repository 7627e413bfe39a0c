package com.dornerio.tbapp.onboarding.versionB.main.models

/** EventBus event: the exam choice is confirmed, so the selection is to be submitted. */
class TargetEventClicked
