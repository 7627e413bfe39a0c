/*
 * Wraps an included state view and exposes its Lottie animation and its retry text, so one class
 * serves several included state views. Both views are looked up once, at construction.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.binding.HandWrittenBinding;

/** Binding of an included state view (layouts state_view and loading_state_view), written by hand. */
public class StateViewBinding extends HandWrittenBinding {

    public final LottieAnimationView stateAnimation;
    public final TextView retry;

    public StateViewBinding(View root) {
        super(root);
        stateAnimation = root.findViewById(R.id.state_animation);
        retry = root.findViewById(R.id.retry);
    }
}
