package com.dornerio.tbapp.base.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

/** The app's base for its screens. */
public class BaseActivity extends AppCompatActivity {
}
