/*
 * Renders the receipt rows built by TransactionReceiptActivity. The raw items list holds
 * HeaderItem, ProductItem and TotalItem objects. getItemViewType turns each into an ItemType
 * number, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the row to
 * its class and calls the matching holder's bind. The header holder shows the order id (a tap
 * copies it), the date, and a success or failure message. The product holder shows either an
 * individual amount without GST or a group price per person. The total holder works out the GST
 * contained in the total, and the paid amount after coupon and coins discounts.
 */
package com.dornerio.tbapp.android.tbmoney;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.models.events.EventTransactionReceiptDetails;

import java.util.ArrayList;
import java.util.Locale;

public class TransactionReceiptAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list object it is given, so rows must not change after the adapter is set unless
     * the adapter is notified.
     */
    public ArrayList items;

    public TransactionReceiptAdapter(ArrayList items) {
        this.items = items;
    }

    /**
     * Rounds half up to two decimals. Example: 84.7457 becomes 8474.57, rounds to 8475, and then
     * gives 84.75.
     */
    private double roundTwoDecimals(double d) {
        return Math.round(d * 100.0) / 100.0;
    }


    /**
     * num is the integer RecyclerView view type. getItemViewType and onCreateViewHolder must use
     * the same mapping.
     */
    public enum ItemType {
        RECIEPT_HEADER(0),
        RECIEPT_PRODUCTS(1),
        RECIEPT_DISCOUNT_ITEM(2),
        TOTAL_ITEM(3);

        int num;

        ItemType(int num) {
            this.num = num;
        }

        public int getValue() {
            return num;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Header and product rows report their own itemType. Any other object is reported as
     * TOTAL_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof TransactionReceiptActivity.HeaderItem) {
            return ((TransactionReceiptActivity.HeaderItem) items.get(position)).itemType.getValue();
        } else if (items.get(position) instanceof TransactionReceiptActivity.ProductItem) {
            return ((TransactionReceiptActivity.ProductItem) items.get(position)).itemType.getValue();
        } else {
            return ItemType.TOTAL_ITEM.getValue();
        }
    }

    /**
     * Each cast assumes the holder was created for this row's view type. That holds because
     * getItemViewType and onCreateViewHolder use the same ItemType values.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.get(position) instanceof TransactionReceiptActivity.HeaderItem) {
            ((HeaderViewHolder) holder).bind((TransactionReceiptActivity.HeaderItem) items.get(position), position);
        } else if (items.get(position) instanceof TransactionReceiptActivity.ProductItem) {
            ((ProductViewHolder) holder).bind((TransactionReceiptActivity.ProductItem) items.get(position), position);
        } else if (items.get(position) instanceof TransactionReceiptActivity.TotalItem) {
            ((TotalViewHolder) holder).bind((TransactionReceiptActivity.TotalItem) items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == ItemType.RECIEPT_HEADER.getValue()) {
            View view = inflater.inflate(R.layout.list_item_transaction_reciept_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else if (viewType == ItemType.RECIEPT_PRODUCTS.getValue()) {
            View view = inflater.inflate(R.layout.list_item_reciept_product_details, parent, false);
            viewHolder = new ProductViewHolder(view);
        } else if (viewType == ItemType.TOTAL_ITEM.getValue()) {
            View view = inflater.inflate(R.layout.list_item_reciept_total, parent, false);
            viewHolder = new TotalViewHolder(view);
        }

        return viewHolder;
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderIdText, dateText, titleText;
        public ImageView successImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.reciept_header_title);
            orderIdText = (TextView) itemView.findViewById(R.id.order_id);
            successImage = (ImageView) itemView.findViewById(R.id.success_image);
            dateText = (TextView) itemView.findViewById(R.id.reciept_date);

        }

        public void bind(TransactionReceiptActivity.HeaderItem headerItem, int position) {
            orderIdText.setText(headerItem.orderId);
            // The listener is set again on every bind and copies the text shown at tap time, then
            // confirms with a toast.
            orderIdText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) orderIdText.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(orderIdText.getText());
                    Common.showToast(orderIdText.getContext(), view.getContext().getString(R.string.transation_id_copied));
                }
            });
            dateText.setText(DateUtils2.formatDate(headerItem.date));
            // The comparison is case-sensitive, so any status other than exactly "success" shows
            // the failure message and image.
            if (headerItem.status.equals("success")) {
                titleText.setText("");
                String successMessage = itemView.getContext().getString(R.string.payment_of_cost_received_by_testbook);
                // Fills the "{cost}" placeholder with the integer amount, for example 430 becomes
                // "430".
                successMessage = successMessage.replace("{cost}", "" + headerItem.amount);
                titleText.setText(successMessage);
                successImage.setImageDrawable(ContextCompat.getDrawable(successImage.getContext(), R.drawable.referral_correct));
            } else {
                String failMessage = itemView.getContext().getString(R.string.payment_of_cost_failed);
                failMessage = failMessage.replace("{cost}", "" + headerItem.amount);
                titleText.setText(failMessage);
                successImage.setImageDrawable(ContextCompat.getDrawable(successImage.getContext(), R.drawable.referral_wrong));
            }
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView productName, quantityText, orderAmountText, totalTestsText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            quantityText = (TextView) itemView.findViewById(R.id.quantity_tv);
            orderAmountText = (TextView) itemView.findViewById(R.id.order_amount);
            totalTestsText = (TextView) itemView.findViewById(R.id.total_tests);
        }

        public void bind(TransactionReceiptActivity.ProductItem productItem, int position) {
            // Group purchases show a per-person price and a quantity. Individual purchases hide
            // the quantity.
            if (productItem.isGroupPurchase) {
                bindGroupPurchase(productItem, position);
            } else {
                bindIndividual(productItem, position);
            }
        }

        public void bindIndividual(TransactionReceiptActivity.ProductItem productItem, int position) {
            // amount without the 18% GST (1 / 1.18)
            double marginalAmount = productItem.totalCost * 0.847457627118644;

            productName.setText(productItem.position + ". " + productItem.name);
            quantityText.setVisibility(View.GONE);

            // Example: a totalCost of 118 gives 99.99999999999999, which roundTwoDecimals turns
            // into "₹ 100.0".
            orderAmountText.setText("₹ " + roundTwoDecimals(marginalAmount));

            // The count is formatted with Locale.US and followed by the space_test string. The
            // test line is hidden when the count is 0.
            if (productItem.testCount > 0) {
                String testCountString = String.format(Locale.US, "%d%s", productItem.testCount,
                        itemView.getContext().getString(R.string.space_test));
                totalTestsText.setText(testCountString);
                totalTestsText.setVisibility(View.VISIBLE);
            } else {
                totalTestsText.setVisibility(View.GONE);
            }
        }

        public void bindGroupPurchase(TransactionReceiptActivity.ProductItem productItem, int position) {
            productName.setText(productItem.position + ". " + productItem.name);
            // Example: a quantity of 3 shows "x 3 people".
            String quantity = "x " + productItem.quantity + " people";
            quantityText.setText(quantity);
            quantityText.setVisibility(View.VISIBLE);

            // Example: totalCost 1000 and quantity 3 give 333.33…, shown with one decimal as "₹
            // 333.3 x 3".
            String costPerUnit = String.format("%.1f", (double) productItem.totalCost / productItem.quantity);
            String orderAmount = "₹ " + costPerUnit + " x " + productItem.quantity;
            orderAmountText.setText(orderAmount);

            if (productItem.testCount > 0) {
                String testCountString = String.format(Locale.US, "%d%s", productItem.testCount,
                        itemView.getContext().getString(R.string.space_test));
                totalTestsText.setText(testCountString);
                totalTestsText.setVisibility(View.VISIBLE);
            } else {
                totalTestsText.setVisibility(View.GONE);
            }
        }
    }


    public class TotalViewHolder extends RecyclerView.ViewHolder {
        public TextView totalAmountText, totalGstAmountText, totalGstPercentage;
        public TextView coinsAmountText, couponAmountText, paidAmountText;
        public RelativeLayout totalAmountLayout, couponLayout, coinsLayout, paidLayout, totalGstLayout;

        public TotalViewHolder(View itemView) {
            super(itemView);
            totalAmountLayout = (RelativeLayout) (itemView.findViewById(R.id.total_amount));
            couponLayout = (RelativeLayout) (itemView.findViewById(R.id.coupon_amount));
            coinsLayout = (RelativeLayout) (itemView.findViewById(R.id.coins_discount));
            paidLayout = (RelativeLayout) (itemView.findViewById(R.id.paid_amount));

            totalAmountText = (TextView) (itemView.findViewById(R.id.total_amount_text));
            coinsAmountText = (TextView) (itemView.findViewById(R.id.coins_amount_text));
            couponAmountText = (TextView) (itemView.findViewById(R.id.coupon_amount_text));
            paidAmountText = (TextView) (itemView.findViewById(R.id.paid_amount_text));

            totalGstLayout = (RelativeLayout) (itemView.findViewById(R.id.total_amount_gst_rl));
            totalGstAmountText = (TextView) (itemView.findViewById(R.id.total_gst_amount_text));
            totalGstPercentage = (TextView) (itemView.findViewById(R.id.total_gst_percentage));
        }

        /**
         * When bundles or gstData is null, no view is updated.
         */
        public void bind(TransactionReceiptActivity.TotalItem item, int position) {
            double gstPercentage = 0.0;

            int cost = item.total;
            EventTransactionReceiptDetails.PaymentLog.TransactionBundles[] bundles = item.bundles;

            if (bundles != null && item.gstData != null) {
                double passGstAmount = 0.0;
                // Only the first bundle's type selects the GST rate. Its type must be non-null; with no
                // bundle no rate applies.
                EventTransactionReceiptDetails.PaymentLog.TransactionBundles bundle = bundles.length > 0 ? bundles[0] : null;

                // The GST share inside a price that includes tax is cost × rate / (100 + rate).
                // Example: cost 118 at 18 gives 18.0. The label reads "(18.0%)" because the rate
                // is a double.
                if (bundle != null && bundle.type.equalsIgnoreCase("globalPass") && item.gstData.passGST > 0) {
                    gstPercentage = (double) item.gstData.passGST;
                    passGstAmount = cost * (gstPercentage / (100.0 + gstPercentage));
                    totalGstPercentage.setText("(" + gstPercentage + "%)");
                }

                double courseGstAmount = 0.0;
                // A type cannot equal both "globalPass" and "Class", so at most one of the two
                // amounts is non-zero. Any other type leaves the GST at 0.
                if (bundle != null && bundle.type.equalsIgnoreCase("Class") && item.gstData.courseGST > 0) {
                    gstPercentage = (double) item.gstData.courseGST;
                    totalGstPercentage.setText("(" + gstPercentage + "%)");
                    courseGstAmount = cost * (gstPercentage / (100.0 + gstPercentage));
                }

                double gstAmount = passGstAmount + courseGstAmount;

                // The GST row is shown even when neither rate applies, and then it reads "₹ 0.0".
                totalGstLayout.setVisibility(View.VISIBLE);
                totalGstAmountText.setText("₹ " + roundTwoDecimals(gstAmount));


                totalAmountText.setText("₹ " + item.total);
                // The coupon and coins rows appear only for positive discounts, though their text
                // is set either way.
                couponLayout.setVisibility(item.couponDiscount > 0 ? View.VISIBLE : View.GONE);
                coinsLayout.setVisibility(item.coinsDiscount > 0 ? View.VISIBLE : View.GONE);

                couponAmountText.setText("- ₹ " + item.couponDiscount);
                coinsAmountText.setText("- ₹ " + item.coinsDiscount);

                // Example: total 500, coupon 50 and coins 20 give "₹ 430", the same as the header
                // amount.
                paidAmountText.setText("₹ " + (item.total - item.couponDiscount - item.coinsDiscount));
            }

        }
    }
}
