package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import static org.junit.Assert.assertSame;

import android.view.View;

import com.dornerio.tbapp.test.TestSectionViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analysis and test-section holders, made on an item view. */
@RunWith(RobolectricTestRunner.class)
public class ViewHoldersTest {

    @Test
    public void eachHolderIsMadeOnItsItemView() {
        View view = new View(RuntimeEnvironment.getApplication());

        assertSame(view, new BestAvgScoreItemHolder(view).itemView);
        assertSame(view, new QuickStatusItemHolder(view).itemView);
        assertSame(view, new QuickStatusItemScoreCutOffHolder(view).itemView);
        assertSame(view, new TestSectionViewHolder(view) {}.itemView);
    }
}
