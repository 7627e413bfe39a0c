package com.dornerio.tbapp.ca_module

import androidx.appcompat.app.AppCompatActivity

/** Navigation target: the archive of current-affairs cards (extra "date"). */
class CAArchiveActivity : AppCompatActivity()
