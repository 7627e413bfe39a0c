/*
 * TEMPORARY placeholder for the first commit's DashboardFragment, which is still in
 * build-excludes.txt (issue 10 brings it in): Common.getFragmentTitle names the type. Delete this
 * file when src/main/java/.../android/home/dashboard/DashboardFragment.java comes into the build.
 */
package com.dornerio.tbapp.android.home.dashboard;

import androidx.fragment.app.Fragment;

public class DashboardFragment extends Fragment {
}
