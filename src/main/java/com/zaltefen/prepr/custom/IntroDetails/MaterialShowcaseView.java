package com.zaltefen.prepr.custom.IntroDetails;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zaltefen.prepr.R;

/**
 * One step of an intro: a full-screen overlay added to the activity's decor view that dims the
 * screen, leaves a hole (circle, rectangle or none) over the target view, and shows a content
 * text with a dismiss button placed above or below the hole. Built with {@link Builder} and shown
 * by a {@link MaterialShowcaseSequence}, which moves on when the dismiss button is tapped.
 */
public class MaterialShowcaseView extends FrameLayout {

    /** Shape of the hole cut over the target. */
    enum Shape { CIRCLE, RECTANGLE, NONE }

    /** Told when a step leaves the screen: dismissed by the user, or abandoned with its screen. */
    interface OnStepFinishedListener {
        void onStepFinished(MaterialShowcaseView view, boolean dismissedByUser);
    }

    private static final int MASK_COLOUR = 0xDD000000;
    private static final long FADE_MILLIS = 300;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View contentBox;
    private final TextView txtContent;
    private final TextView txtDismiss;
    private final int holePadding;
    private final int contentGap;
    private final int[] targetLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private final Rect targetBounds = new Rect();
    private final Rect lastTargetBounds = new Rect();
    private final RectF hole = new RectF();

    private View target;
    private Shape shape = Shape.CIRCLE;
    private boolean fullWidthRectangle;
    private boolean hasHole;
    private int lastWidth;
    private int lastHeight;

    private OnStepFinishedListener stepFinishedListener;
    private Runnable onShown;
    private boolean waiting;
    private boolean attached;
    private boolean dismissing;
    private boolean finished;

    private MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        float density = getResources().getDisplayMetrics().density;
        holePadding = Math.round(8 * density);
        contentGap = Math.round(16 * density);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        setClickable(true);

        contentBox = LayoutInflater.from(activity).inflate(R.layout.showcase_content, this, false);
        txtContent = contentBox.findViewById(R.id.txtShowcaseContent);
        txtDismiss = contentBox.findViewById(R.id.txtShowcaseDismiss);
        txtDismiss.setVisibility(GONE);
        txtDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addView(contentBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    void setStepFinishedListener(OnStepFinishedListener listener) {
        this.stepFinishedListener = listener;
    }

    /**
     * Shows the overlay after delayMillis, as soon as the target is laid out and visible on
     * screen (an intro started from onCreateView waits for its views). onShownAction runs once
     * the overlay is on screen. A step that is already showing or waiting is left alone.
     */
    void show(long delayMillis, Runnable onShownAction) {
        if (waiting || attached || finished) {
            return;
        }
        this.onShown = onShownAction;
        waiting = true;
        handler.postDelayed(showWhenReady, delayMillis);
    }

    /** Stops a step that is still waiting for its target; a step on screen is not touched. */
    void cancelPending() {
        if (!waiting) {
            return;
        }
        waiting = false;
        handler.removeCallbacks(showWhenReady);
        stopWatchingTarget();
    }

    boolean isOnScreen() {
        return attached;
    }

    private final Runnable showWhenReady = new Runnable() {
        @Override
        public void run() {
            if (!waiting) {
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                abandon();
                return;
            }
            if (isTargetReady()) {
                stopWatchingTarget();
                attachToDecor();
            } else {
                watchTarget();
            }
        }
    };

    private boolean watchingTarget;

    private final ViewTreeObserver.OnGlobalLayoutListener targetLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    handler.post(showWhenReady);
                }
            };

    private final ViewTreeObserver.OnScrollChangedListener targetScrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    handler.post(showWhenReady);
                }
            };

    private final OnAttachStateChangeListener targetAttachListener = new OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            handler.post(showWhenReady);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // The target's screen went away before the step could show.
            if (waiting) {
                abandon();
            }
        }
    };

    /** Waits for layout or scroll changes (a pager page coming into view) of the target. */
    private void watchTarget() {
        if (watchingTarget || target == null) {
            return;
        }
        watchingTarget = true;
        target.addOnAttachStateChangeListener(targetAttachListener);
        ViewTreeObserver observer = target.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(targetLayoutListener);
        observer.addOnScrollChangedListener(targetScrollListener);
    }

    private void stopWatchingTarget() {
        if (!watchingTarget) {
            return;
        }
        watchingTarget = false;
        target.removeOnAttachStateChangeListener(targetAttachListener);
        ViewTreeObserver observer = target.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(targetLayoutListener);
            observer.removeOnScrollChangedListener(targetScrollListener);
        }
    }

    private boolean isTargetReady() {
        if (target == null) {
            return true;
        }
        return target.isAttachedToWindow() && ViewCompat.isLaidOut(target) && target.isShown()
                && target.getGlobalVisibleRect(new Rect());
    }

    private void abandon() {
        waiting = false;
        handler.removeCallbacks(showWhenReady);
        stopWatchingTarget();
        finish(false);
    }

    private void attachToDecor() {
        waiting = false;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        setAlpha(0f);
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        attached = true;
        animate().alpha(1f).setDuration(FADE_MILLIS).setListener(null);
        if (onShown != null) {
            onShown.run();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(trackTarget);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(trackTarget);
        super.onDetachedFromWindow();
        attached = false;
        // Removed with its window (activity closed) instead of by the dismiss button.
        if (!dismissing) {
            finish(false);
        }
    }

    /** Follows the target every frame, so the hole and the text move with it. */
    private final ViewTreeObserver.OnPreDrawListener trackTarget = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            updateHole();
            return true;
        }
    };

    private void updateHole() {
        boolean targetVisible = target != null && target.isAttachedToWindow() && target.isShown();
        if (targetVisible) {
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(ownLocation);
            int left = targetLocation[0] - ownLocation[0];
            int top = targetLocation[1] - ownLocation[1];
            targetBounds.set(left, top, left + target.getWidth(), top + target.getHeight());
        } else {
            targetBounds.setEmpty();
        }
        if (targetBounds.equals(lastTargetBounds) && lastWidth == getWidth() && lastHeight == getHeight()) {
            return;
        }
        lastTargetBounds.set(targetBounds);
        lastWidth = getWidth();
        lastHeight = getHeight();

        hasHole = shape != Shape.NONE && !targetBounds.isEmpty();
        if (hasHole) {
            if (shape == Shape.CIRCLE) {
                float radius = Math.max(targetBounds.width(), targetBounds.height()) / 2f + holePadding;
                hole.set(targetBounds.exactCenterX() - radius, targetBounds.exactCenterY() - radius,
                        targetBounds.exactCenterX() + radius, targetBounds.exactCenterY() + radius);
            } else {
                hole.set(targetBounds.left - holePadding, targetBounds.top - holePadding,
                        targetBounds.right + holePadding, targetBounds.bottom + holePadding);
                if (fullWidthRectangle) {
                    hole.left = 0;
                    hole.right = getWidth();
                }
            }
        }
        placeContent();
        invalidate();
    }

    /** Puts the text below the hole when the hole is in the upper half, otherwise above it. */
    private void placeContent() {
        int insetTop = 0;
        int insetBottom = 0;
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        if (insets != null) {
            insetTop = insets.getSystemWindowInsetTop();
            insetBottom = insets.getSystemWindowInsetBottom();
        }
        LayoutParams params = (LayoutParams) contentBox.getLayoutParams();
        params.topMargin = 0;
        params.bottomMargin = 0;
        if (!targetBounds.isEmpty()) {
            float spotTop = hasHole ? hole.top : targetBounds.top;
            float spotBottom = hasHole ? hole.bottom : targetBounds.bottom;
            if ((spotTop + spotBottom) / 2f < getHeight() / 2f) {
                params.gravity = Gravity.TOP;
                params.topMargin = Math.max(insetTop + contentGap, Math.round(spotBottom) + contentGap);
            } else {
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = Math.max(insetBottom + contentGap,
                        getHeight() - Math.round(spotTop) + contentGap);
            }
        } else {
            params.gravity = Gravity.CENTER_VERTICAL;
        }
        contentBox.setLayoutParams(params);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(MASK_COLOUR);
        if (hasHole) {
            if (shape == Shape.CIRCLE) {
                canvas.drawCircle(hole.centerX(), hole.centerY(), hole.width() / 2f, clearPaint);
            } else {
                float corner = holePadding;
                canvas.drawRoundRect(hole, corner, corner, clearPaint);
            }
        }
        canvas.restoreToCount(saved);
        super.dispatchDraw(canvas);
    }

    /** The overlay takes every touch so the screen below waits until the step is dismissed. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void dismiss() {
        if (dismissing || !attached) {
            return;
        }
        dismissing = true;
        animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(MaterialShowcaseView.this);
                }
                finish(true);
            }
        });
    }

    private void finish(boolean dismissedByUser) {
        if (finished) {
            return;
        }
        finished = true;
        if (stepFinishedListener != null) {
            stepFinishedListener.onStepFinished(this, dismissedByUser);
        }
    }

    /**
     * Builds one showcase step for an activity. The default shape is a circle around the target.
     */
    public static class Builder {

        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.txtContent.setText(text);
            return this;
        }

        /** The label of the button that closes this step (a plain "OK" when none is set). */
        public Builder setDismissText(CharSequence text) {
            showcaseView.txtDismiss.setText(text);
            showcaseView.txtDismiss.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            return this;
        }

        public Builder withCircleShape() {
            showcaseView.shape = Shape.CIRCLE;
            return this;
        }

        public Builder withRectangleShape() {
            return withRectangleShape(false);
        }

        /** A rectangle around the target; fullWidth stretches it across the whole screen. */
        public Builder withRectangleShape(boolean fullWidth) {
            showcaseView.shape = Shape.RECTANGLE;
            showcaseView.fullWidthRectangle = fullWidth;
            return this;
        }

        /** Dims the whole screen without a hole; the text still sits next to the target. */
        public Builder withoutShape() {
            showcaseView.shape = Shape.NONE;
            return this;
        }

        public MaterialShowcaseView build() {
            // A step must be closable: without a dismiss text the button shows a plain "OK".
            if (showcaseView.txtDismiss.getVisibility() != VISIBLE) {
                setDismissText("OK");
            }
            return showcaseView;
        }
    }
}
