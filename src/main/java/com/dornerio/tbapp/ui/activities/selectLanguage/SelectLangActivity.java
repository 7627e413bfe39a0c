package com.dornerio.tbapp.ui.activities.selectLanguage;

import androidx.appcompat.app.AppCompatActivity;

/** Navigation target: the language selection screen. Its own screen is not part of this code. */
public class SelectLangActivity extends AppCompatActivity {
}
