/*
 * Reserves space for each list item in a RecyclerView and paints one drawable as a divider in that
 * space. getItemOffsets pushes an item down (or right) by the divider's size, and onDraw then
 * draws the divider in the gap that opens up. Both methods use the same clamped size and the same
 * before/after rules, so a change to one must be matched in the other, or the divider will overlap
 * item content. A null drawable turns both off.
 */
package com.zaltefen.prepr.utills;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable between the items of a RecyclerView with a LinearLayoutManager (vertical or
 * horizontal), optionally also before the first item and after the last one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showFirstDivider;
    private final boolean showLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this.divider = divider;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            return;
        }
        // A view with no adapter position gets only the offsets the superclass set.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // state.getItemCount() is the adapter's full count, not just the children on screen, so
        // the last-item test matches the real last item.
        int itemCount = state.getItemCount();
        boolean vertical = isVertical(parent);
        // Drawables with no intrinsic size, such as a ColorDrawable, report -1. Clamping to 1
        // keeps the divider one pixel thick instead of zero or negative.
        int size = vertical ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        if (size <= 0) {
            size = 1;
        }
        // Each divider belongs to the item below (or right of) it.
        boolean before = position > 0 || showFirstDivider;
        // Example with 3 items and both flags false: item 0 gets top 0, items 1 and 2 get top =
        // size, and no item gets a bottom gap.
        boolean after = showLastDivider && position == itemCount - 1;
        if (vertical) {
            outRect.top = before ? size : 0;
            outRect.bottom = after ? size : 0;
        } else {
            outRect.left = before ? size : 0;
            outRect.right = after ? size : 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        boolean vertical = isVertical(parent);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Uses the same clamp as getItemOffsets, so the painted divider fills exactly the
                // gap that was reserved.
                int size = Math.max(divider.getIntrinsicHeight(), 1);
                if (position > 0 || showFirstDivider) {
                    // The divider's lower edge is the item's top, minus its top margin, plus its
                    // translation, so the divider follows the item while it animates. Example: top
                    // 100, margin 0, size 2 draws the divider from 98 to 100.
                    int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                    divider.setBounds(left, bottom - size, right, bottom);
                    divider.draw(c);
                }
                if (showLastDivider && position == itemCount - 1) {
                    // The trailing divider starts just past the last item's bottom margin, in the
                    // bottom gap set by getItemOffsets.
                    int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                    divider.setBounds(left, top, right, top + size);
                    divider.draw(c);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int size = Math.max(divider.getIntrinsicWidth(), 1);
                if (position > 0 || showFirstDivider) {
                    // Horizontal mirror of the vertical case: the divider ends at the item's left
                    // edge, outside its left margin.
                    int right = child.getLeft() - params.leftMargin + Math.round(child.getTranslationX());
                    divider.setBounds(right - size, top, right, bottom);
                    divider.draw(c);
                }
                if (showLastDivider && position == itemCount - 1) {
                    int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                    divider.setBounds(left, top, left + size, bottom);
                    divider.draw(c);
                }
            }
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so it uses its own orientation. Any other
     * layout manager, or none, counts as vertical.
     */
    private static boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }
}
