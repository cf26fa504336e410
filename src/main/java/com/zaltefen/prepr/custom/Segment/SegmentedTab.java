/*
 * Draws a segmented control kept in step with a ViewPager. The two setup methods and the pager's
 * adapter listener all funnel into buildSegments, which rebuilds one equal-width TextView per
 * title and selects the pager's page. Selection flows through select, which is reached from the
 * pager's page listener and from a segment's click. The labels, the pager and the selected index
 * are shared state; calling the two setup methods in either order gives the same segments.
 */
package com.zaltefen.prepr.custom.Segment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltefen.prepr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal segments inside a rounded frame, one per pager page, the current page's segment
 * filled. Tapping a segment shows its page, and paging (or setCurrentItem) moves the selection.
 * Link it with {@link #setupWithViewPager(ViewPager)}, then label it with {@link #setup(List)};
 * without labels the adapter's page titles are used.
 */
public class SegmentedTab extends LinearLayout {

    /**
     * At least one pixel: density 0.75 rounds to 1, density 2.75 rounds to 3.
     */
    private final int strokeWidth;
    private final int cornerRadius;
    private final int segmentHeight;
    private final int frameColor;
    private final int selectedColor;
    private final List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * -1 means no segment is selected, as right after a rebuild.
     */
    private int selectedIndex = -1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    /**
     * Rebuilds the segments when the pager gets a new adapter, so the count and the fallback
     * titles follow it.
     */
    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            buildSegments();
        }
    };

    public SegmentedTab(Context context) {
        this(context, null);
    }

    public SegmentedTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp values become pixels, e.g. at density 3 the corners are 18 px, segments 108 px tall,
        // insets 36 px and 24 px.
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = Math.max(1, Math.round(density));
        cornerRadius = Math.round(6 * density);
        segmentHeight = Math.round(36 * density);
        frameColor = ContextCompat.getColor(context, R.color.colorPrimary);
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        int insetH = Math.round(12 * density);
        int insetV = Math.round(8 * density);

        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        frame.setStroke(strokeWidth, frameColor);
        frame.setCornerRadius(cornerRadius);
        setBackground(new InsetDrawable(frame, insetH, insetV, insetH, insetV));
        // Padding is the inset plus the stroke, so segments sit inside the drawn frame line.
        setPadding(insetH + strokeWidth, insetV + strokeWidth, insetH + strokeWidth, insetV + strokeWidth);
        // Keeps the filled first and last segments inside the frame's rounded corners.
        setClipToOutline(true);

        // A divider the width of the frame stroke, in the frame colour, is drawn between
        // neighbouring segments.
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(frameColor);
        divider.setSize(strokeWidth, 1);
        setDividerDrawable(divider);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /** Follows the pager's page and adapter from now on; a previous pager is let go. */
    public void setupWithViewPager(ViewPager pager) {
        // Removed from the old pager first, so a pager that is set again is not listened to twice.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
            pager.addOnAdapterChangeListener(adapterChangeListener);
        }
        buildSegments();
    }

    /** Labels the segments; label i belongs to page i. */
    public void setup(List<String> titles) {
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        buildSegments();
    }

    private void buildSegments() {
        removeAllViews();
        selectedIndex = -1;
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        // Explicit labels set the count even when it differs from the page count; the adapter is
        // only read when no labels are given, and a missing adapter gives zero segments.
        int count = !titles.isEmpty() ? titles.size() : (adapter != null ? adapter.getCount() : 0);
        for (int i = 0; i < count; i++) {
            CharSequence label = i < titles.size() ? titles.get(i) : adapter.getPageTitle(i);
            // Zero width with weight 1 splits the row evenly among the segments.
            addView(createSegment(i, label), new LayoutParams(0, segmentHeight, 1f));
        }
        // Highlights the pager's current page; an out-of-range page leaves nothing selected.
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    private TextView createSegment(final int index, CharSequence label) {
        TextView segment = new TextView(getContext());
        segment.setText(label != null ? label : "");
        segment.setGravity(Gravity.CENTER);
        segment.setSingleLine(true);
        segment.setEllipsize(TextUtils.TruncateAt.END);
        segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int sidePadding = Math.round(4 * getResources().getDisplayMetrics().density);
        segment.setPadding(sidePadding, 0, sidePadding, 0);
        // Selected segments get white text over the filled background; the others use the app text
        // colour.
        segment.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.WHITE, ContextCompat.getColor(getContext(), R.color.app_text)}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(selectedColor));
        background.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        segment.setBackground(background);
        segment.setClickable(true);
        segment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A labelled segment with no matching page does not move the pager; its tap only
                // changes the highlight.
                if (viewPager != null && viewPager.getAdapter() != null
                        && index < viewPager.getAdapter().getCount()) {
                    // The pager's page listener moves the selection.
                    viewPager.setCurrentItem(index);
                }
                // Also covers taps with no pager, and taps on the page already shown, for which
                // the pager fires no page change.
                select(index);
            }
        });
        return segment;
    }

    /**
     * Ignores indexes outside the current segments; the selected segment is bold and all the
     * others are normal.
     */
    private void select(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean selected = i == selectedIndex;
            segment.setSelected(selected);
            segment.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
