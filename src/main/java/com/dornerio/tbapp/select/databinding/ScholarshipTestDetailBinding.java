/*
 * Gives the select module a type for the scholarship test detail layout. It extends the shared
 * ScholarshipTestDetailActivityBinding and passes the root view straight up.
 */
package com.dornerio.tbapp.select.databinding;

import android.view.View;

import databinding.ScholarshipTestDetailActivityBinding;

/**
 * The select module's binding of layout scholarship_test_detail_activity (written by hand). Both
 * versions of the screen share the one layout, so the mapper gives this class, which is both.
 */
public class ScholarshipTestDetailBinding extends ScholarshipTestDetailActivityBinding {

    public ScholarshipTestDetailBinding(View root) {
        super(root);
    }
}
