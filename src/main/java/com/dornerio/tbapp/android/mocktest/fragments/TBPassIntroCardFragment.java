/*
 * Shows an introduction card for the pass with two description texts taken from remote config.
 * Short markers in the config strings are replaced before display: one text gets plain line
 * breaks, and the other gets HTML that is then parsed. The card's click listener runs only a type
 * check on the host activity.
 */
package com.dornerio.tbapp.android.mocktest.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.AnalyticsManager;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.base.BaseFragment;

public class TBPassIntroCardFragment extends BaseFragment {

    AnalyticsManager analytics;

    @BindView(R.id.container)
    RelativeLayout layout;

    @BindView(R.id.know_more)
    TextView knowMore;

    @BindView(R.id.description1)
    TextView desc1;

    @BindView(R.id.description2)
    TextView desc2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_tbpass_introduce, container, false);

        ButterKnife.bind(this, view);
        analytics = AnalyticsManager.getInstance();

        // "_O" in the config value becomes a newline, so "a_Ob" is shown as "a" and "b" on two
        // lines.
        desc1.setText(analytics.remoteConfig.getString("pass_description1").replace("_O","\n"));
        // The markers become HTML before parsing: "_O" becomes "<br>", "_B" becomes "<b>" and
        // "_EB" becomes "</b>". For example, "_BPass_EB" shows "Pass" in bold.
        desc2.setText(Html.fromHtml(analytics.remoteConfig.getString("pass_description2").replace("_O","<br>").replace("_B","<b>").replace("_EB","</b>")));

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if((getActivity() instanceof DashboardActivity)){
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The options menu is enabled each time the fragment starts, not when it is created.
        setHasOptionsMenu(true);
    }
}
