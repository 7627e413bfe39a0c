/*
 * Shows a referral card naming the user who sent the invite, their picture, the cashback amount
 * and a cashback image. The referral response comes from the arguments through
 * setReferralsResponse, and onStart copies it into the views. Tapping anywhere on the card opens a
 * PricingDialog on the host activity.
 */
package com.dornerio.tbapp.android.mocktest.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.pricing.PricingDialog;
import com.dornerio.tbapp.base.BaseFragment;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.ui.NetworkCircularImageView;
import com.dornerio.tbapp.volley.RequestManager;

public class TBPassReferCardFragment extends BaseFragment {

    @BindView(R.id.subtext)
    TextView subText;

    @BindView(R.id.user_info_text)
    TextView userInfoText;

    @BindView(R.id.user_image)
    NetworkCircularImageView userImage;

    @BindView(R.id.paytm_cashback_image)
    ImageView cashbackImage;

    EventGsonReferralsResponse referralsResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.card_referrals_ad, container, false);
        ButterKnife.bind(this, view);
        // instanceof is also false for null, so a missing argument leaves referralsResponse null
        // and onStart fills nothing.
        if(getArguments()!=null && getArguments().getParcelable("referrals_response") instanceof EventGsonReferralsResponse){
            setReferralsResponse((EventGsonReferralsResponse) getArguments().getParcelable("referrals_response"));
        }
        // Assumes the host is a BaseActivity; the cast fails on any other activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PricingDialog pricingDialog = new PricingDialog();
                pricingDialog.setHost((BaseActivity)getActivity());
                pricingDialog.show(((BaseActivity)getActivity()).getFragmentManager(),PricingDialog.class.getSimpleName());
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setHasOptionsMenu(true);
        // The views are filled only when the response, its data and its referrer are all present;
        // otherwise they keep their layout defaults.
        if(referralsResponse != null){

            if(referralsResponse.data != null && referralsResponse.data.referrer != null){

                // "{inr}" is replaced by the cashback amount, so an amount of 50 puts "50" in the
                // text before it is parsed as HTML.
                subText.setText(Html.fromHtml(getResources().getString(R.string.get_tb_cashback).replace("{inr}",""+referralsResponse.data.cashbackRefereeAmount)));

                userInfoText.setText(getResources().getString(R.string.user_invited).replace("{user}",referralsResponse.data.referrer.name));

                // The referrer image path is turned into a full URL and loaded through the shared
                // Volley image loader.
                userImage.setImageUrl(DateUtils2.getFullUrl(referralsResponse.data.referrer.image), RequestManager.instance.getImageLoader());

                userImage.setBorderColor(Color.WHITE);
                userImage.setBorderWidth(5);
                // The cashback drawable is shown until the download finishes, the image is kept in
                // the disk cache, and the request runs at high priority.
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_paytm_cashback).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);

                Glide.with(this).load(referralsResponse.data.smallRefereeUrl).apply(requestOptions).into(cashbackImage);
            }
        }
    }

    /**
     * The value only reaches the views at the next onStart, so it must be set before the fragment
     * starts.
     */
    public void setReferralsResponse(EventGsonReferralsResponse referralsResponse) {
        this.referralsResponse = referralsResponse;
    }
}
