/*
 * Maps layout ids to hand-written binding factories in a SparseArray that is filled once, when the
 * class loads. Data binding calls getDataBinder with the inflated root and the layout id. A layout
 * missing from the table yields null.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.dornerio.tbapp.R;

/**
 * The mapper that the data-binding processor would generate, written by hand: DataBindingUtil asks
 * it for the binding of each layout it inflates or sets as content. One line a layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds a binding around a root view that is already inflated; constructors and static bind
     * methods both fit.
     */
    private interface Factory {
        ViewDataBinding create(View root);
    }

    private static final SparseArray<Factory> BINDINGS = new SparseArray<>();

    static {
        BINDINGS.put(R.layout.fragment_news_card, bindings.FragmentNewsCardBinding::new);
        BINDINGS.put(R.layout.doubt_item, databinding.DoubtItemBinding::new);
        BINDINGS.put(R.layout.report_doubt_dialog_fragment, xy.DialogDoubtBinding::new);
        BINDINGS.put(R.layout.onboarding_activity, com.dornerio.tbapp.onboarding.databinding.ActivityOnboardingBinding::new);
        BINDINGS.put(R.layout.topic_list_bottom_sheet_dialog, studybinding.TopicListBottomSheetBinding::new);
        BINDINGS.put(R.layout.scholarship_test_detail_activity, com.dornerio.tbapp.select.databinding.ScholarshipTestDetailBinding::new);
        BINDINGS.put(R.layout.video_select_course_fragment, bindings.VideoSelectCourseFragmentBinding::new);
        BINDINGS.put(R.layout.scholarship_survey_activity, com.dornerio.tbapp.select.databinding.ScholarshipSurveyBinding::new);
        BINDINGS.put(R.layout.test_pass_notice_item, com.dornerio.tbapp.databinding.TestPassNoticeItemBinding::new);
        BINDINGS.put(R.layout.coupon_applied_dialog, com.dornerio.tbapp.payment.databinding.CouponAppliedBinding::new);
        // This binding comes from its static bind method, not from a constructor.
        BINDINGS.put(R.layout.looping_banner_item, com.dornerio.tbapp.databinding.LoopingBannerBinding::bind);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = BINDINGS.get(layoutId);
        return factory == null ? null : factory.create(view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several roots are bound through their first root only; an empty array
        // yields null.
        return views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // No tag maps to a layout; every tag yields 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR id is named; every id yields null.
        return null;
    }
}
