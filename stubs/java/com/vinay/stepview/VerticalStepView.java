// Stands in for the StepView library (com.vinay.stepview), which is not served; written from the
// app's calls.
package com.vinay.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vinay.stepview.models.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical timeline: one row per step with an icon chosen by the step's state and its label,
 * the icons joined by a line coloured by whether the step above is completed. The setters return
 * this view so they can be chained; every change redraws the list.
 */
public class VerticalStepView extends LinearLayout {

    private final List<Step> steps = new ArrayList<>();
    private Drawable completedIcon;
    private int completedTextColor = 0xFF000000;
    private int currentTextColor = 0xFF000000;
    private int notCompletedTextColor = 0xFF888888;
    private int completedLineColor = 0xFF000000;
    private int notCompletedLineColor = 0xFFCCCCCC;
    private float textSizeSp = 14;
    private int lineLengthDp = 20;
    private boolean reverse;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<android.widget.ImageView> icons = new ArrayList<>();

    public VerticalStepView(Context context) {
        this(context, null);
    }

    public VerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setStrokeWidth(dp(2));
    }

    public VerticalStepView setSteps(List<Step> steps) {
        this.steps.clear();
        if (steps != null) {
            this.steps.addAll(steps);
        }
        rebuild();
        return this;
    }

    public VerticalStepView setCompletedStepIcon(Drawable icon) {
        completedIcon = icon;
        rebuild();
        return this;
    }

    public VerticalStepView setCompletedStepTextColor(int color) {
        completedTextColor = color;
        rebuild();
        return this;
    }

    public VerticalStepView setNotCompletedStepTextColor(int color) {
        notCompletedTextColor = color;
        rebuild();
        return this;
    }

    public VerticalStepView setCurrentStepTextColor(int color) {
        currentTextColor = color;
        rebuild();
        return this;
    }

    public VerticalStepView setCompletedLineColor(int color) {
        completedLineColor = color;
        invalidate();
        return this;
    }

    public VerticalStepView setNotCompletedLineColor(int color) {
        notCompletedLineColor = color;
        invalidate();
        return this;
    }

    /** Label size in sp. */
    public VerticalStepView setTextSize(int sp) {
        textSizeSp = sp;
        rebuild();
        return this;
    }

    /** Space between two steps in dp, where the connecting line runs. */
    public VerticalStepView setLineLength(int dp) {
        lineLengthDp = dp;
        rebuild();
        return this;
    }

    /** Whether the steps are listed last first. */
    public VerticalStepView setReverse(boolean reverse) {
        this.reverse = reverse;
        rebuild();
        return this;
    }

    private List<Step> ordered() {
        List<Step> list = new ArrayList<>(steps);
        if (reverse) {
            java.util.Collections.reverse(list);
        }
        return list;
    }

    private void rebuild() {
        removeAllViews();
        icons.clear();
        List<Step> list = ordered();
        int iconSize = dp(16);
        for (int i = 0; i < list.size(); i++) {
            Step step = list.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                rowParams.topMargin = dp(lineLengthDp);
            }

            android.widget.ImageView icon = new android.widget.ImageView(getContext());
            icon.setImageDrawable(iconFor(step.getState()));
            row.addView(icon, new LayoutParams(iconSize, iconSize));

            TextView label = new TextView(getContext());
            label.setText(step.getName());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            label.setTextColor(textColorFor(step.getState()));
            LayoutParams labelParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            labelParams.leftMargin = dp(12);
            row.addView(label, labelParams);

            addView(row, rowParams);
            icons.add(icon);
        }
        requestLayout();
        invalidate();
    }

    private Drawable iconFor(Step.State state) {
        if (state == Step.State.COMPLETED && completedIcon != null) {
            return completedIcon.getConstantState() != null
                    ? completedIcon.getConstantState().newDrawable().mutate() : completedIcon;
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        if (state == Step.State.NOT_COMPLETED) {
            circle.setColor(0x00000000);
            circle.setStroke(dp(2), notCompletedLineColor);
        } else {
            circle.setColor(state == Step.State.COMPLETED ? completedLineColor : currentTextColor);
        }
        return circle;
    }

    private int textColorFor(Step.State state) {
        switch (state) {
            case COMPLETED:
                return completedTextColor;
            case CURRENT:
                return currentTextColor;
            default:
                return notCompletedTextColor;
        }
    }

    /** Draws the connecting line between each icon and the next one. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Step> list = ordered();
        for (int i = 0; i + 1 < icons.size() && i + 1 < list.size(); i++) {
            android.widget.ImageView from = icons.get(i);
            android.widget.ImageView to = icons.get(i + 1);
            android.view.View fromRow = getChildAt(i);
            android.view.View toRow = getChildAt(i + 1);
            if (fromRow == null || toRow == null) {
                continue;
            }
            float x = fromRow.getLeft() + from.getLeft() + from.getWidth() / 2f;
            float startY = fromRow.getTop() + from.getBottom();
            float endY = toRow.getTop() + to.getTop();
            linePaint.setColor(list.get(i).getState() == Step.State.COMPLETED
                    ? completedLineColor : notCompletedLineColor);
            canvas.drawLine(x, startY, x, endY, linePaint);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
