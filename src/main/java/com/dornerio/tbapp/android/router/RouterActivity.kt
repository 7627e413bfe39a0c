package com.dornerio.tbapp.android.router

import androidx.appcompat.app.AppCompatActivity

/**
 * Opens the screen a Branch link (extra "branch") leads to. A navigation target: the link service
 * is not built in, so it has no screen of its own.
 */
class RouterActivity : AppCompatActivity()
