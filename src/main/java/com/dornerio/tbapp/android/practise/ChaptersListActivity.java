package com.dornerio.tbapp.android.practise;

import androidx.appcompat.app.AppCompatActivity;

/** Navigation target: the chapter list screen. Its own screen is not part of this code. */
public class ChaptersListActivity extends AppCompatActivity {
}
