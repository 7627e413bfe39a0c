/*
 * RecyclerView that draws horizontal guide lines with numeric labels in its left padding, and
 * shows a GraphAdapter's items with spacers between them. The constructor reads attributes and
 * sizes the label arrays. setAdapter then derives labels and left padding from the adapter's
 * range. onMeasure spreads the lines over the height, and onDraw paints from those results.
 * xAxisPointsCount sets the number of lines and labels and must be at least 2.
 */
package com.dornerio.tbapp.test;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dornerio.tbapp.base.utils.ThemeUtils;
import com.dornerio.tbapp.volley.RequestManager;

public class GraphView extends RecyclerView {
	private int leftPadding = 0;
	private int topPadding = 0;
	private int xAxisPointsCount = 5;
	private String[] labels;
	private int[] labelOffsets;
	private Paint dividerPaint;
	private Paint labelPaint;

	private int barHeight = 2;
	private int rowGap = 0;
	private int firstRowOffset = 0;
	private int bottomPadding = 0;

	private int xAxisTextColor;
	private int xAxisTextSize;
	private int labelPadding;

	private int barWidth = 200;
	private int barSpacing = 50;
	private int barColor = Color.argb(20, 50, 50, 0);

	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}

	/**
	 * Labels start at 0 and step by (int)(max - min) / (xAxisPointsCount - 1) in integer division:
	 * min 0, max 100 and 5 points give 0, 25, 50, 75, 100, while min 20 gives 0, 20, 40, 60, 80.
	 */
	private void computeLabels(double min, double max) {
		int[] xAxisPoints = new int[xAxisPointsCount];
		xAxisPoints[0] = 0;
		labels[0] = "0";
		float maxLabelWidth = labelPaint.measureText(labels[0]);
		int labelGap = (int) (max - min) / (xAxisPointsCount - 1);
		for (int i = 1; i < xAxisPointsCount; i++) {
			xAxisPoints[i] = xAxisPoints[i-1] + labelGap;
			labels[i] = "" + xAxisPoints[i];
			float w = labelPaint.measureText(labels[i]);
			if (w > maxLabelWidth) {
				maxLabelWidth = w;
			}
		}

		// Left padding only grows, to fit the widest label plus labelPadding; a larger padding
		// already set is kept.
		leftPadding = (int) maxLabelWidth + labelPadding;
		if (getPaddingLeft() < leftPadding) {
			setPadding(leftPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
		}

		for (int i = 0; i < xAxisPointsCount; i++) {
			float w = labelPaint.measureText(labels[i]);
			// Each offset is the gap between a label's width and the widest one, so drawing at it
			// right-aligns every label at maxLabelWidth.
			labelOffsets[i] = (int) (maxLabelWidth - w);
		}

	}

	public void applyAttributes(AttributeSet attrs) {

		setClipToPadding(true);
		// Defaults are in dp scaled by screen density, except labelPadding, which is raw pixels;
		// styled attributes below override them.
		bottomPadding = (int) (50 * getContext().getResources().getDisplayMetrics().density);
		xAxisTextSize = (int) (10 * getContext().getResources().getDisplayMetrics().density);
		labelPadding = 20;
		xAxisTextColor = Color.rgb(55, 55, 55);

		if (attrs != null) {
			TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BarGraphView, 0, 0);

			try {
				xAxisPointsCount = a.getInt(R.styleable.BarGraphView_xAxisPointsCount, xAxisPointsCount);
				xAxisTextColor = a.getColor(R.styleable.BarGraphView_xAxisTextColor, xAxisTextColor);
				xAxisTextSize = a.getDimensionPixelSize(R.styleable.BarGraphView_xAxisTextSize, xAxisTextSize);
				barWidth = a.getDimensionPixelSize(R.styleable.BarGraphView_barWidth, barWidth);
				barSpacing = a.getDimensionPixelSize(R.styleable.BarGraphView_barSpacing, barSpacing);
				barColor = a.getColor(R.styleable.BarGraphView_barColor, barColor);
			} finally {
				a.recycle();
			}
		}

		topPadding = xAxisTextSize / 2;

		if (getPaddingTop() < topPadding) {
			setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
		}

		// Sized only after attributes are read, so they match the final xAxisPointsCount.
		labels = new String[xAxisPointsCount];
		labelOffsets = new int[xAxisPointsCount];
		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setColor(ThemeUtils.getThemeColor(getContext(), R.attr.color_divider));
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(xAxisTextColor);
		labelPaint.setTextSize(xAxisTextSize);
		labelPaint.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int top = getPaddingTop() + firstRowOffset;
		int bottom = top + barHeight;

		for (int i = 0; i < xAxisPointsCount; i++) {
			// Lines are barHeight thick and rowGap apart, starting firstRowOffset below the top
			// padding.
			canvas.drawRect(left, top, right, bottom, dividerPaint);
			top = bottom + rowGap;
			bottom = top + barHeight;
		}

		top = (firstRowOffset + xAxisTextSize) - 2;

		for (int i = labels.length - 1; i >= 0; i--) {
			canvas.drawText(labels[i], labelOffsets[i], top, labelPaint);
			top += rowGap + barHeight;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Example: height 500, top padding 5, bottom padding 0, density 1 (bottomPadding 50), 5
		// lines of height 2: available 435, rowGap 108, firstRowOffset takes the remainder 3, so
		// the last line ends 50 px above the bottom.
		int availableHeight = getMeasuredHeight() - (xAxisPointsCount * barHeight) - getPaddingTop() - getPaddingBottom() - bottomPadding;
		rowGap = availableHeight / (xAxisPointsCount - 1);
		firstRowOffset = availableHeight - (rowGap * (xAxisPointsCount - 1));
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (!(adapter instanceof GraphAdapter)) {
			throw new RuntimeException("Not a valid type. Expected BarGraphAdapter");
		}
		GraphAdapter graphAdapter = (GraphAdapter) adapter;
		// Labels and padding are computed before the adapter is attached, so they are ready for
		// layout and drawing; any other adapter type throws a RuntimeException.
		computeLabels(graphAdapter.minValue, graphAdapter.maxValue);
		super.setAdapter(adapter);
	}

	public static class BarItem {
	}

	/**
	 * Inner class, so each adapter belongs to a GraphView, created as view.new GraphAdapter(...).
	 */
	public class GraphAdapter extends RecyclerView.Adapter<GraphAdapter.BarViewHolder> {
		private double minValue;
		private double maxValue;
		private BarItem[] items;

		GraphView graphView = GraphView.this;

		public GraphAdapter(BarItem[] items, double minValue, double maxValue) {
			this.items = items;
			this.minValue = minValue;
			this.maxValue = maxValue;
		}

		@Override
		public void onBindViewHolder(BarViewHolder holder, int position) {
			// Even positions show items[position / 2], odd ones are spacers: with 3 items,
			// positions 0, 2, 4 show items 0, 1, 2.
			if (position % 2 == 0) {
				holder.bind(items[position / 2], maxValue, minValue);
			} else {
				holder.clear();
			}
		}

		@Override
		public BarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new BarViewHolder(View.inflate(parent.getContext(), R.layout.graph_item_analysis_compare, null));
		}

		@Override
		public int getItemCount() {
			// A spacer sits between each pair of bars, so n items give 2n - 1 positions; at least
			// one item is expected.
			return (items.length * 2) - 1;
		}

		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}

		public class BarViewHolder extends RecyclerView.ViewHolder {
			ProgressBar progressBar;
			NetworkImageView imageView;
			TextView nameView;

			public BarViewHolder(View itemView) {
				super(itemView);
				progressBar = (ProgressBar) itemView.findViewById(R.id.graph_bar_progress);
				imageView = (NetworkImageView) itemView.findViewById(R.id.graph_item_image);
				nameView = (TextView) itemView.findViewById(R.id.graph_item_name);
			}

			/**
			 * The background and progress ids let ProgressBar find the layer it clips by progress;
			 * the bottom-gravity vertical clip fills the colour upward.
			 */
			private Drawable createBarDrawable(int color) {
				GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
				GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
				ClipDrawable clipDrawable = new ClipDrawable(d, Gravity.BOTTOM, ClipDrawable.VERTICAL);

				LayerDrawable drawable = new LayerDrawable(new Drawable[]{bgDrawable, clipDrawable});
				drawable.setId(0, android.R.id.background);
				drawable.setId(1, android.R.id.progress);
				return drawable;
			}

			public void bind(BarItem item, double max, double min) {
				if (itemView.getTag() != item) {
					itemView.setTag(item);
					// A bar item carries no data that can be shown.
					throw null;
				}
			}

			public void clear() {
				itemView.setTag(null);
				// Colour 0 is fully transparent, so a spacer shows no bar.
				progressBar.setProgressDrawable(createBarDrawable(0));
				progressBar.setMax(100);
				progressBar.setProgress(0);
				// Existing layout params are reused unchanged; only a view without params gets
				// barSpacing width and full height.
				ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
				if (layoutParams == null) {
					layoutParams = new ViewGroup.LayoutParams(graphView.barSpacing, ViewGroup.LayoutParams.MATCH_PARENT);
				}
				itemView.setLayoutParams(layoutParams);
				// Image and name are cleared so a recycled view shows nothing from an earlier
				// item.
				imageView.setImageUrl("", RequestManager.instance.getImageLoader());
				imageView.setImageDrawable(null);
				nameView.setText("");
			}
		}
	}
}
