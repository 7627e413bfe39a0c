/*
 * Shows a product's release plan in a dialog, built from either a ProductBundle or a list of
 * tests. newInstance stores the inputs. onCreateView inflates and binds the layout, then builds a
 * ProductPresenterImpl whose data source depends on whether productBundle is null. The presenter
 * reports back through showTitle and showCategories. setPresenter starts the presenter, and
 * onDismiss stops it.
 */
package com.dornerio.tbapp.android.release_plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.common.data.DataHolder;
import com.dornerio.tbapp.android.release_plan.product.ProductAnalytics;
import com.dornerio.tbapp.android.release_plan.product.ProductDataSource;
import com.dornerio.tbapp.android.release_plan.product.ProductPresenter;
import com.dornerio.tbapp.android.release_plan.product.ProductView;
import com.dornerio.tbapp.android.release_plan.product.ProductPresenterImpl;
import com.dornerio.tbapp.android.release_plan.adapters.CategoriesAdapter;
import com.dornerio.tbapp.base.SmoothScrollLayoutManager;
import com.dornerio.tbapp.base.utils.ViewUtils;
import com.dornerio.tbapp.models.misc.ProductBundle;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.release_plan.Category;

import java.util.ArrayList;

public class ProductReleasePlanDialog extends DialogFragment implements ProductView {

    @BindView(R.id.exams)
    RecyclerView examsView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.empty_state_error_container)
    View serverErrorView;

    @BindView(R.id.empty_state_no_network_container)
    View networkErrorView;

    @BindView(com.facebook.share.R.id.progress_bar)
    View progressView;

    /** Set by newInstance, with productBundle and tests, before onCreateView builds the presenter. */
    DataHolder dataHolder;

    /**
     * productBundle decides the data source. When it is non-null, it is used with dataHolder and
     * tests is ignored; when it is null, the tests list is used instead.
     */
    ProductBundle productBundle;
    ArrayList<Test> tests;

    ProductPresenter presenter;


    /**
     * No platform title bar; the toolbar carries the title set in showTitle.
     */
    public ProductReleasePlanDialog() {
        setStyle(STYLE_NO_TITLE, R.style.SubscriptionDialogTheme);
    }

    /**
     * All three inputs go on the instance before onCreateView reads them; a null bundle sends
     * onCreateView to the tests-based source.
     */
    public static ProductReleasePlanDialog newInstance(ProductBundle productBundle, ArrayList<Test> tests,
                                                       DataHolder dataHolder) {
        ProductReleasePlanDialog dialog = new ProductReleasePlanDialog();
        dialog.productBundle = productBundle;
        dialog.tests = tests;
        dialog.dataHolder = dataHolder;
        return dialog;
    }


    @Override
    public void showTitle(String title) {
        // Tapping the navigation icon calls dismiss, which reaches onDismiss and so stops the
        // presenter.
        toolbar.findViewById(com.dornerio.caapp.R.id.toolbar_navigation_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ((TextView) toolbar.findViewById(com.dornerio.caapp.R.id.toolbar_title_tv)).setText(title);
    }

    @Override
    public void showCategories(ArrayList<Category> categories) {

        // Loading and error states are hidden first, so only the list stays visible.
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        examsView.setVisibility(View.VISIBLE);

        // The SmoothScrollLayoutManager set after the shared setup is the one the list uses.
        ViewUtils.setupRecyclerView(examsView);
        LinearLayoutManager layoutManager = new SmoothScrollLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        examsView.setLayoutManager(layoutManager);
        // The title is not changed here; it comes only from showTitle.
        examsView.setAdapter(new CategoriesAdapter(categories, examsView));
    }

    @Override
    public void setPresenter(ProductPresenter presenter) {
        // Starting happens on assignment, so the caller of setPresenter sets off the presenter's
        // work.
        this.presenter = presenter;
        this.presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_release_plan_2, container, false);
        ButterKnife.bind(this, view);

        // For example, newInstance(bundle, null, holder) gives ProductDataSource(activity, bundle,
        // holder), while newInstance(null, tests, holder) gives ProductDataSource(activity,
        // tests), and holder goes unused.
        if(productBundle != null)
            presenter = new ProductPresenterImpl(this,
                    new ProductDataSource(getActivity(), productBundle, dataHolder), new ProductAnalytics(getActivity()));
        else
            presenter = new ProductPresenterImpl(this,
                    new ProductDataSource(getActivity(), tests), new ProductAnalytics(getActivity()));

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the presenter after the superclass handles the dismiss. This relies on
        // onCreateView having created presenter.
        presenter.stop();
    }
}
