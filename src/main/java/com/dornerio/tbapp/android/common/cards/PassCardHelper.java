/*
 * Inflates one pass card in the constructor and fills it on each bind. The card is inflated
 * without being attached, so the caller adds getView to a parent itself.
 */
package com.dornerio.tbapp.android.common.cards;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.passes.TBPass;

/** Draws one pass as a card: its title, its cost (struck-through old cost under a coupon) and a buy button. */
public class PassCardHelper {

    private final View view;

    public PassCardHelper(ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the card stays
        // detached.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_pass, parent, false);
    }

    /** The buy button carries the pass as its tag and calls listener on a tap. */
    public void bind(TBPass pass, View.OnClickListener listener) {
        ((TextView) view.findViewById(R.id.pass_title)).setText(pass.title);
        TextView price = view.findViewById(R.id.pass_price);
        TextView oldPrice = view.findViewById(R.id.pass_old_price);
        // A null couponApplied counts as false. For example, costBeforeDiscount 500 and
        // costAfterDiscount 400 under a coupon show 400, with 500 struck through; without the
        // coupon, cost shows alone.
        boolean discounted = Boolean.TRUE.equals(pass.couponApplied) && pass.costAfterDiscount != null;
        price.setText(view.getContext().getString(R.string.pass_price, discounted ? pass.costAfterDiscount : pass.cost));
        // The old price is hidden explicitly, so a card bound again without a discount drops the
        // earlier struck-through price.
        oldPrice.setVisibility(discounted ? View.VISIBLE : View.GONE);
        if (discounted) {
            oldPrice.setText(view.getContext().getString(R.string.pass_price, pass.costBeforeDiscount));
            oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        View buy = view.findViewById(R.id.pass_buy);
        // The listener reads the pass back with getTag, so one listener can serve every card.
        buy.setTag(pass);
        buy.setOnClickListener(listener);
    }

    public View getView() {
        return view;
    }
}
