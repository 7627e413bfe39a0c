/*
 * Looks up the banner's pager and indicator once in a given root view and keeps them as fields.
 * bind is the only way to create one, because the constructor is private.
 */
package com.dornerio.tbapp.databinding;

import android.view.View;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.binding.HandWrittenBinding;

/** The binding of layout looping_banner_item (written by hand: no data-binding processor runs). */
public class LoopingBannerBinding extends HandWrittenBinding {

    public final LoopingViewPager viewpager;
    public final CustomShapePagerIndicator indicator;

    private LoopingBannerBinding(View root) {
        super(root);
        // findViewById gives null for an id the layout lacks.
        viewpager = root.findViewById(R.id.viewpager);
        indicator = root.findViewById(R.id.indicator);
        setRootTag(root);
    }

    public static LoopingBannerBinding bind(View view) {
        return new LoopingBannerBinding(view);
    }
}
