package com.dornerio.tbapp.ca_module

import androidx.appcompat.app.AppCompatActivity

/** Navigation target: the saved current-affairs cards. */
class SavedNewsActivity : AppCompatActivity()
