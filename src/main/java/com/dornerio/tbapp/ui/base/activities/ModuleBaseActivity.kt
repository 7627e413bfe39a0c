package com.dornerio.tbapp.ui.base.activities

import androidx.appcompat.app.AppCompatActivity

/** The base of the activities of the app's modules. */
open class ModuleBaseActivity : AppCompatActivity()
