package com.dornerio.tbapp.base.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

/** The app's common activity base. */
public class BaseActivity extends AppCompatActivity {
}
