/*
 * The screen contract a ProductPresenter drives: it receives its presenter and shows a title and a
 * list of categories.
 */
package com.dornerio.tbapp.android.release_plan.product;

import com.dornerio.tbapp.models.release_plan.Category;

import java.util.ArrayList;

public interface ProductView {
    void showTitle(String title);

    void showCategories(ArrayList<Category> categories);

    void setPresenter(ProductPresenter presenter);
}
