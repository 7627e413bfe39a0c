package com.dornerio.tbapp.android.blog;

import androidx.fragment.app.Fragment;

/** Navigation target: the blog screen. Its own screen is not part of this code. */
public class BlogFragment extends Fragment {
}
