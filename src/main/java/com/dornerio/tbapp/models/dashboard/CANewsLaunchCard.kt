package com.dornerio.tbapp.models.dashboard

/** The current-affairs launch card of the home screen. */
class CANewsLaunchCard
