package com.dornerio.tbapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;
import com.dornerio.tbapp.R;

/** The binding of layout looping_banner_item (written by hand: no data-binding processor runs). */
public class LoopingBannerBinding extends ViewDataBinding {

    public final LoopingViewPager viewpager;
    public final CustomShapePagerIndicator indicator;

    private LoopingBannerBinding(View root) {
        super((Object) null, root, 0);
        viewpager = root.findViewById(R.id.viewpager);
        indicator = root.findViewById(R.id.indicator);
        setRootTag(root);
    }

    public static LoopingBannerBinding bind(View view) {
        return new LoopingBannerBinding(view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
