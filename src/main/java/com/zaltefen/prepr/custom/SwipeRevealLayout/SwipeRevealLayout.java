/*
 * Makes a row whose main view slides sideways over an action view. Touches pass through
 * onInterceptTouchEvent and onTouchEvent into a ViewDragHelper, whose DragCallback clamps the drag
 * and settles the row open or closed on release. open and close take the same route in code. The
 * row's state field is changed only through setState, which tells the listener, and onLayout reads
 * it to place the main view.
 */
package com.zaltefen.prepr.custom.SwipeRevealLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row swiped sideways to reveal its actions. The first child is the action view, lying at the
 * right edge under the second child, the main view. Dragging the main view to the left uncovers
 * the actions; a fling, or a drag past half their width, leaves the row open, otherwise it springs
 * back. A tap on the main view of an open row closes it. With fewer than two children the layout
 * only shows its child and cannot be swiped.
 */
public class SwipeRevealLayout extends ViewGroup {

    /**
     * OPENING and CLOSING hold during a slide, DRAGGING while a finger moves the row, and OPEN and
     * CLOSE once it is at rest.
     */
    public static final int STATE_CLOSE = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_DRAGGING = 4;

    /** A fling faster than this (dp per second) opens or closes the row whatever its position. */
    private static final int MIN_FLING_VELOCITY = 300;

    /**
     * Told about every change of the row's state (one of the STATE_ constants).
     */
    interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    /**
     * Sensitivity 1.0 keeps the helper's normal touch slop for starting a drag.
     */
    private final ViewDragHelper dragHelper;
    /**
     * Movement within this slop still counts as a tap for the close-on-tap rule.
     */
    private final int touchSlop;
    private int state = STATE_CLOSE;
    private DragStateChangeListener dragStateChangeListener;
    private float downX;
    private float downY;
    /**
     * Becomes true once a move passes the slop on either axis during the current gesture.
     */
    private boolean moved;
    /**
     * Recorded at the finger-down, so a tap only closes a row that was already open when touched.
     */
    private boolean openAtDown;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Opens the row, sliding when {@code animation} is true and the row is already laid out.
     */
    public void open(boolean animation) {
        // Before the first layout only the state changes; onLayout then puts the main view in
        // place.
        moveMainTo(true, animation);
    }

    /**
     * Closes the row, sliding when {@code animation} is true and the row is already laid out.
     */
    public void close(boolean animation) {
        moveMainTo(false, animation);
    }

    /**
     * Holds a single listener; setting another replaces it, and null removes it.
     */
    void setDragStateChangeListener(DragStateChangeListener listener) {
        this.dragStateChangeListener = listener;
    }

    /**
     * Stops a slide in progress where it is.
     */
    void abortAnimation() {
        // ViewDragHelper then becomes idle, and onViewDragStateChanged sets the state from where
        // the main view ends up.
        dragHelper.abort();
    }

    /**
     * The second child when there are two or more; a single child is the main view itself.
     */
    private View mainView() {
        return getChildCount() >= 2 ? getChildAt(1) : getChildCount() == 1 ? getChildAt(0) : null;
    }

    private View secondaryView() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    /**
     * Needs a visible action view with a measured width, otherwise there is nothing to uncover.
     */
    private boolean canSwipe() {
        View secondary = secondaryView();
        return secondary != null && secondary.getVisibility() != GONE && secondary.getMeasuredWidth() > 0;
    }

    private int closedLeft() {
        return getPaddingLeft();
    }

    /**
     * Padding left 0 and an action view 200 px wide give -200: the main view moved fully past the
     * actions.
     */
    private int openLeft() {
        View secondary = secondaryView();
        return getPaddingLeft() - (secondary == null ? 0 : secondary.getMeasuredWidth());
    }

    private void moveMainTo(boolean open, boolean animation) {
        View main = mainView();
        boolean laidOut = ViewCompat.isLaidOut(this);
        if (main == null || secondaryView() == null || !laidOut) {
            // Applied by onLayout.
            setState(open ? STATE_OPEN : STATE_CLOSE);
            return;
        }
        int target = open ? openLeft() : closedLeft();
        if (animation) {
            // smoothSlideViewTo returns false when the view is already at the target; the state is
            // then set to its final value below.
            if (dragHelper.smoothSlideViewTo(main, target, main.getTop())) {
                setState(open ? STATE_OPENING : STATE_CLOSING);
                ViewCompat.postInvalidateOnAnimation(this);
                return;
            }
        } else {
            dragHelper.abort();
            // Moves the view by the difference, e.g. from 0 to -200 shifts it by -200.
            main.offsetLeftAndRight(target - main.getLeft());
            invalidate();
        }
        setState(open ? STATE_OPEN : STATE_CLOSE);
    }

    /**
     * Repeated states are dropped, so the listener only hears real changes.
     */
    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (dragStateChangeListener != null) {
                dragStateChangeListener.onDragStateChanged(newState);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is as wide and tall as its largest visible child, plus padding, within the
        // parent's limits.
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // An action view that matches its parent's height takes the row's height.
        View secondary = secondaryView();
        if (secondary != null && secondary.getVisibility() != GONE
                && secondary.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            // The row's inner height; the action view keeps its measured width and gets exactly
            // this height.
            int innerHeight = height - getPaddingTop() - getPaddingBottom();
            secondary.measure(MeasureSpec.makeMeasureSpec(secondary.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        View secondary = secondaryView();
        if (secondary != null) {
            int right = r - l - getPaddingRight();
            // The action view sits flush with the right padding edge, under the main view.
            secondary.layout(right - secondary.getMeasuredWidth(), top, right, top + secondary.getMeasuredHeight());
        }
        View main = mainView();
        if (main != null) {
            int left;
            if (secondary == null) {
                left = closedLeft();
            } else if (dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
                // Keep a drag or slide going where it is.
                left = Math.max(openLeft(), Math.min(closedLeft(), main.getLeft()));
            } else {
                // At rest the main view is placed by state, which is how an open or close before
                // layout takes effect.
                left = state == STATE_OPEN || state == STATE_OPENING ? openLeft() : closedLeft();
            }
            main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        // Moves a settling view one frame at a time until the slide ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onInterceptTouchEvent(ev);
        }
        trackTouch(ev);
        // A tap on the main view of an open row is consumed here, so its children never get the up
        // event.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !moved && openAtDown && isOnMainView(ev)) {
            // A tap on an open row closes it instead of reaching the main view's children.
            close(true);
            return true;
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        if (intercept) {
            // Once a drag starts, a scrolling parent may no longer take the gesture.
            disallowParentIntercept();
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        trackTouch(event);
        dragHelper.processTouchEvent(event);
        // A horizontal movement past the slop keeps the parent from intercepting.
        if (moved && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
            disallowParentIntercept();
        }
        // Handles the close-on-tap when the gesture reaches this view directly rather than through
        // interception.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved && openAtDown && isOnMainView(event)) {
            close(true);
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    private void trackTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                openAtDown = state == STATE_OPEN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    moved = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the main view's current position, so while the row is open only the part still shown
     * counts.
     */
    private boolean isOnMainView(MotionEvent ev) {
        View main = mainView();
        return main != null && ev.getX() >= main.getLeft() && ev.getX() < main.getRight()
                && ev.getY() >= main.getTop() && ev.getY() < main.getBottom();
    }

    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return canSwipe() && child == mainView();
        }

        /**
         * A non-zero range lets the helper capture horizontal drags; it equals the action view's
         * width.
         */
        @Override
        public int getViewHorizontalDragRange(View child) {
            return closedLeft() - openLeft();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the main view between the open and closed positions, e.g. -200 to 0.
            return Math.max(openLeft(), Math.min(closedLeft(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Vertical moves are cancelled: the view keeps its top.
            return child.getTop();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // At density 2 the limit is 600 px per second: a release at -700 opens, at +700
            // closes. Slower releases use the midpoint, e.g. with positions 0 and -200 a view left
            // at -120 opens.
            float minFling = getResources().getDisplayMetrics().density * MIN_FLING_VELOCITY;
            boolean open;
            if (xvel <= -minFling) {
                open = true;
            } else if (xvel >= minFling) {
                open = false;
            } else {
                open = releasedChild.getLeft() < (closedLeft() + openLeft()) / 2;
            }
            // False when the view already rests at the target; the helper's idle callback then
            // sets the final state.
            if (dragHelper.settleCapturedViewAt(open ? openLeft() : closedLeft(), releasedChild.getTop())) {
                setState(open ? STATE_OPENING : STATE_CLOSING);
            }
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setState(STATE_DRAGGING);
            } else if (dragState == ViewDragHelper.STATE_IDLE) {
                View main = mainView();
                // Open only when resting at the open position and that differs from the closed
                // one; any other resting place counts as closed.
                setState(main != null && main.getLeft() == openLeft() && openLeft() != closedLeft()
                        ? STATE_OPEN : STATE_CLOSE);
            }
        }
    }
}
