package com.dornerio.tbapp.android.practise;

import androidx.appcompat.app.AppCompatActivity;

/** Navigation target: the chapter practice (started with the "chapter" extra) screen. Its own screen is not part of this code. */
public class PracticeActivity extends AppCompatActivity {
}
