/*
 * Builds the payment avatar row directly in a plain activity and checks that setImages switches
 * the row between visible and gone.
 */
package com.dornerio.tbapp.customviews;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StudentsImgsCircleViewPaymentTest {

    @Test
    public void theAvatarRowShowsOnlyWhenThereAreImages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StudentsImgsCircleViewPayment view = new StudentsImgsCircleViewPayment(activity,
                Robolectric.buildAttributeSet().build());

        // Any non-empty list, here a relative path and a full address, shows the row; the empty
        // list then hides it again.
        view.setImages(Arrays.asList("students/a.png", "https://cdn.example/students/b.png"));
        assertEquals(View.VISIBLE, view.getLinear().getVisibility());

        view.setImages(Collections.emptyList());
        assertEquals(View.GONE, view.getLinear().getVisibility());
    }
}
