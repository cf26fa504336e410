// Stand-in for the HintCase library (com.joanfuentes:hintcase), which is not served.
package com.joanfuentes.hintcase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Shows a hint over a screen: an overlay added to the given root view (usually the activity's
 * decor view) is filled with the background colour except over the target, and holds the block of
 * a {@link ContentHolder} placed below the target (above it when there is more room there) and
 * centred on it. The block is animated in and out by the given animators.
 */
public class HintCase {

    private static final int DEFAULT_BACKGROUND = 0xCC000000;

    private final ViewGroup root;
    private View target;
    private int targetMargin;
    private int backgroundColor = DEFAULT_BACKGROUND;
    private ContentHolder contentHolder;
    private ContentHolderAnimator showAnimator;
    private ContentHolderAnimator hideAnimator;
    private boolean closeOnTouchView;
    private HintOverlay overlay;
    private View contentView;
    private boolean hiding;

    public HintCase(View root) {
        this.root = root instanceof ViewGroup ? (ViewGroup) root : (ViewGroup) root.getRootView();
    }

    /** The view the hint points at, and a dimension resource for the room kept around it. */
    public HintCase setTarget(View target, int marginDimenRes) {
        this.target = target;
        this.targetMargin = root.getResources().getDimensionPixelSize(marginDimenRes);
        return this;
    }

    /** Colour laid over the screen around the target; 0 leaves the screen as it is. */
    public HintCase setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public HintCase setHintBlock(ContentHolder contentHolder, ContentHolderAnimator showAnimator,
                                 ContentHolderAnimator hideAnimator) {
        this.contentHolder = contentHolder;
        this.showAnimator = showAnimator;
        this.hideAnimator = hideAnimator;
        return this;
    }

    /** Whether a touch anywhere on the hint closes it. Without it, touches are only blocked. */
    public HintCase setCloseOnTouchView(boolean closeOnTouchView) {
        this.closeOnTouchView = closeOnTouchView;
        return this;
    }

    /** Adds the overlay to the root view; a hint already showing is left as it is. */
    public void show() {
        if (overlay != null) {
            return;
        }
        Context context = root.getContext();
        overlay = new HintOverlay(context);
        if (contentHolder != null) {
            contentView = contentHolder.getView(context, this, overlay);
            if (contentView != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.LEFT);
                overlay.addView(contentView, params);
            }
        }
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (contentView != null && showAnimator != null) {
            showAnimator.animate(contentView, null);
        }
    }

    private void hide() {
        if (overlay == null || hiding) {
            return;
        }
        hiding = true;
        final HintOverlay closing = overlay;
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) closing.getParent();
                if (parent != null) {
                    parent.removeView(closing);
                }
                overlay = null;
                contentView = null;
                hiding = false;
            }
        };
        if (contentView != null && hideAnimator != null) {
            hideAnimator.animate(contentView, remove);
        } else {
            remove.run();
        }
    }

    /** Full-screen layer that follows the target every frame and keeps the block next to it. */
    private class HintOverlay extends FrameLayout {

        private final Paint backgroundPaint = new Paint();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int sideMargin;
        private final int[] targetLocation = new int[2];
        private final int[] ownLocation = new int[2];
        private final Rect targetBounds = new Rect();
        private final Rect lastTargetBounds = new Rect();
        private final Rect contentBounds = new Rect();
        private int lastWidth = -1;
        private int lastHeight = -1;

        private final ViewTreeObserver.OnPreDrawListener tracker = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                update();
                return true;
            }
        };

        HintOverlay(Context context) {
            super(context);
            sideMargin = Math.round(8 * getResources().getDisplayMetrics().density);
            backgroundPaint.setColor(backgroundColor);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setClickable(true);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnPreDrawListener(tracker);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnPreDrawListener(tracker);
            super.onDetachedFromWindow();
        }

        private void update() {
            if (target != null && target.isAttachedToWindow() && target.isShown()) {
                target.getLocationInWindow(targetLocation);
                getLocationInWindow(ownLocation);
                int left = targetLocation[0] - ownLocation[0];
                int top = targetLocation[1] - ownLocation[1];
                targetBounds.set(left - targetMargin, top - targetMargin,
                        left + target.getWidth() + targetMargin, top + target.getHeight() + targetMargin);
            } else {
                targetBounds.setEmpty();
            }
            if (getWidth() == 0 || (targetBounds.equals(lastTargetBounds)
                    && lastWidth == getWidth() && lastHeight == getHeight())) {
                return;
            }
            lastTargetBounds.set(targetBounds);
            lastWidth = getWidth();
            lastHeight = getHeight();
            placeContent();
            invalidate();
        }

        private void placeContent() {
            if (contentView == null) {
                return;
            }
            int insetTop = 0;
            int insetBottom = 0;
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
            if (insets != null) {
                insetTop = insets.getSystemWindowInsetTop();
                insetBottom = insets.getSystemWindowInsetBottom();
            }
            int maxWidth = Math.max(0, getWidth() - 2 * sideMargin);
            contentView.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int width = contentView.getMeasuredWidth();
            int height = contentView.getMeasuredHeight();
            int minTop = insetTop + sideMargin;
            int maxTop = Math.max(minTop, getHeight() - insetBottom - sideMargin - height);

            int left;
            int top;
            if (targetBounds.isEmpty()) {
                left = (getWidth() - width) / 2;
                top = (getHeight() - height) / 2;
            } else {
                left = targetBounds.centerX() - width / 2;
                int roomBelow = getHeight() - insetBottom - targetBounds.bottom;
                int roomAbove = targetBounds.top - insetTop;
                boolean below = roomBelow >= height || roomBelow >= roomAbove;
                top = below ? targetBounds.bottom : targetBounds.top - height;
            }
            left = Math.max(sideMargin, Math.min(left, getWidth() - sideMargin - width));
            top = Math.max(minTop, Math.min(top, maxTop));

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            params.width = width;
            params.leftMargin = left;
            params.topMargin = top;
            contentView.setLayoutParams(params);
            contentBounds.set(left, top, left + width, top + height);
            contentHolder.onPlaced(new Rect(targetBounds), new Rect(contentBounds));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (Color.alpha(backgroundColor) == 0) {
                return;
            }
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
            if (!targetBounds.isEmpty()) {
                canvas.drawRect(targetBounds, clearPaint);
            }
            canvas.restoreToCount(saved);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (closeOnTouchView && event.getActionMasked() == MotionEvent.ACTION_UP) {
                hide();
            }
            return true;
        }
    }
}
