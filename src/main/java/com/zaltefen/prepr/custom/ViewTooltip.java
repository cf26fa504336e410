/*
 * Builds and shows a one-off tooltip popup. The fluent setters only store settings in fields;
 * show() turns them into a TextView with a BubbleDrawable background, measures it against the room
 * beside the anchor, places it inside the window's visible frame and opens a PopupWindow there.
 * The arrow offset is computed from the anchor's centre relative to the placed popup, and
 * BubbleDrawable draws the arrow at that offset. A tap, an outside touch or the auto-hide runnable
 * all end in dismiss, whose listener removes any pending auto-hide. Each show() makes a new popup
 * and keeps only the latest.
 */
package com.zaltefen.prepr.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

/**
 * A small text bubble shown in a popup next to an anchor view, with an arrow pointing at the
 * anchor: {@code ViewTooltip.on(view).color(c).corner(r).position(Position.BOTTOM).text("Verified")
 * .autoHide(true, 1500).show()}. Tapping the bubble or outside it closes it.
 */
public class ViewTooltip {

    /** Side of the anchor the tooltip appears on. */
    public enum Position { LEFT, RIGHT, TOP, BOTTOM }

    private final View anchor;
    private boolean autoHide;
    private long hideAfterMillis;
    private int cornerPx;
    private int color = Color.BLACK;
    private Position position = Position.TOP;
    private CharSequence text = "";
    /**
     * The most recently shown popup; null until show() opens one, and close() acts only on it.
     */
    private PopupWindow popup;

    private ViewTooltip(View anchor) {
        this.anchor = anchor;
        this.cornerPx = dp(anchor.getContext(), 8);
    }

    public static ViewTooltip on(View anchor) {
        return new ViewTooltip(anchor);
    }

    /** When enabled, the tooltip closes by itself after the given number of milliseconds. */
    public ViewTooltip autoHide(boolean autoHide, long durationMillis) {
        this.autoHide = autoHide;
        this.hideAfterMillis = durationMillis;
        return this;
    }

    /** Corner radius of the bubble, in pixels. */
    public ViewTooltip corner(int cornerPx) {
        this.cornerPx = cornerPx;
        return this;
    }

    /** Fill colour of the bubble; the text is white, or black when white would be hard to read. */
    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip text(CharSequence text) {
        this.text = text;
        return this;
    }

    /**
     * Opens the popup next to the anchor, moved back onto the screen where it would overflow.
     * Nothing shows while the anchor is not attached to a window.
     */
    public ViewTooltip show() {
        // showAtLocation needs the anchor's window token, so a call made before attachment returns
        // without creating a popup.
        if (anchor.getWindowToken() == null) {
            return this;
        }
        Context context = anchor.getContext();
        int arrowWidth = dp(context, 14);
        int arrowHeight = dp(context, 8);
        int gap = dp(context, 2);
        int screenMargin = dp(context, 8);
        int padH = dp(context, 12);
        int padV = dp(context, 8);

        // The arrow sits on the side of the bubble that faces the anchor: a TOP tooltip above the
        // view points down from its BOTTOM edge.
        Position arrowSide = opposite(position);
        final BubbleDrawable bubble = new BubbleDrawable(color, cornerPx, arrowWidth, arrowHeight);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // ColorUtils.calculateContrast needs an opaque background, so the alpha is forced to 255
        // first; a ratio of at least 3 keeps white text, and anything lower switches to black.
        textView.setTextColor(ColorUtils.calculateContrast(Color.WHITE, opaque(color)) >= 3 ? Color.WHITE : Color.BLACK);
        textView.setBackground(bubble);
        // The arrow side gets arrowHeight of extra padding, the same strip BubbleDrawable keeps
        // outside the body, so the text stays inside the rounded part.
        textView.setPadding(padH + (arrowSide == Position.LEFT ? arrowHeight : 0),
                padV + (arrowSide == Position.TOP ? arrowHeight : 0),
                padH + (arrowSide == Position.RIGHT ? arrowHeight : 0),
                padV + (arrowSide == Position.BOTTOM ? arrowHeight : 0));

        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1],
                location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        int maxWidth;
        if (position == Position.LEFT) {
            // Room on the left of the anchor; e.g. at density 3, with the anchor's left at 300 px
            // and the frame starting at 0, 300 - 6 gap - 0 - 24 margin = 270 px.
            maxWidth = anchorRect.left - gap - frame.left - screenMargin;
        } else if (position == Position.RIGHT) {
            maxWidth = frame.right - screenMargin - anchorRect.right - gap;
        } else {
            maxWidth = frame.width() - 2 * screenMargin;
        }
        // The floor of 48 dp applies even where the side has less room, so the text is never
        // measured against a width of zero or less.
        maxWidth = Math.max(maxWidth, dp(context, 48));
        textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight();

        int x;
        int y;
        if (position == Position.LEFT || position == Position.RIGHT) {
            x = position == Position.LEFT ? anchorRect.left - gap - width : anchorRect.right + gap;
            // Centred on the anchor, then held within the frame margins; e.g. anchor centre 100,
            // height 120, frame top 0 and margin 24 give 40, which is raised to 24.
            y = clamp(anchorRect.centerY() - height / 2, frame.top + screenMargin, frame.bottom - screenMargin - height);
            // The arrow offset is measured from the popup's top, so the tip stays on the anchor's
            // centre even after clamping: 100 - 24 = 76.
            bubble.setArrow(arrowSide, anchorRect.centerY() - y);
        } else {
            // The same clamping, horizontally: anchor centre 50, width 200 and margin 24 give -50,
            // which is moved to 24, and the arrow offset becomes 50 - 24 = 26, which
            // BubbleDrawable then keeps clear of the corner.
            x = clamp(anchorRect.centerX() - width / 2, frame.left + screenMargin, frame.right - screenMargin - width);
            y = position == Position.TOP ? anchorRect.top - gap - height : anchorRect.bottom + gap;
            bubble.setArrow(arrowSide, anchorRect.centerX() - x);
        }

        popup = new PopupWindow(textView, width, height, false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(android.R.style.Animation_Toast);
        final Runnable hide = new Runnable() {
            @Override
            public void run() {
                close();
            }
        };
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Removing the pending runnable on every dismissal stops a stale auto-hide from
                // closing a popup opened by a later show() on the same instance.
                anchor.removeCallbacks(hide);
            }
        });
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        if (autoHide) {
            anchor.postDelayed(hide, hideAfterMillis);
        }
        return this;
    }

    private void close() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private static Position opposite(Position position) {
        switch (position) {
            case LEFT:
                return Position.RIGHT;
            case RIGHT:
                return Position.LEFT;
            case TOP:
                return Position.BOTTOM;
            default:
                return Position.TOP;
        }
    }

    private static int clamp(int value, int min, int max) {
        // The inner max handles a range where max < min, such as a bubble taller than the frame:
        // clamp(-50, 24, -30) returns 24, pinning it to the near margin.
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }

    private static int opaque(int color) {
        return ColorUtils.setAlphaComponent(color, 255);
    }

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A rounded bubble with a triangular arrow on one side and an optional border around both.
     * The body leaves arrowHeight of room for the arrow on the arrow side; the arrow's centre is
     * given as a distance from the drawable's left edge (top edge for an arrow on the left or
     * right side) and is kept clear of the rounded corners.
     */
    public static class BubbleDrawable extends Drawable {

        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF body = new RectF();
        private final float cornerRadius;
        private final float arrowWidth;
        private final float arrowHeight;
        /**
         * Zero means no border; it also sets the inset that keeps the stroke inside the bounds.
         */
        private float borderWidth;
        private Position arrowSide;
        private float arrowOffset = -1;

        public BubbleDrawable(int fillColor, float cornerRadius, float arrowWidth, float arrowHeight) {
            this.cornerRadius = cornerRadius;
            this.arrowWidth = arrowWidth;
            this.arrowHeight = arrowHeight;
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(fillColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        public void setBorder(float width, int color) {
            borderWidth = width;
            borderPaint.setStrokeWidth(width);
            borderPaint.setColor(color);
            invalidateSelf();
        }

        /** Puts the arrow on the given side; null removes it. A negative offset centres it. */
        public void setArrow(Position side, float offset) {
            arrowSide = side;
            arrowOffset = offset;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Half the stroke width, since a stroke is centred on its path; insetting by it keeps
            // the whole border inside the bounds.
            float inset = borderWidth / 2f;
            body.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
            if (arrowSide == Position.LEFT) {
                body.left += arrowHeight;
            } else if (arrowSide == Position.RIGHT) {
                body.right -= arrowHeight;
            } else if (arrowSide == Position.TOP) {
                body.top += arrowHeight;
            } else if (arrowSide == Position.BOTTOM) {
                body.bottom -= arrowHeight;
            }
            if (body.width() <= 0 || body.height() <= 0) {
                return;
            }
            // The radius is capped at half the shorter side, so a small bubble becomes a pill
            // rather than getting corners larger than itself.
            float radius = Math.min(cornerRadius, Math.min(body.width(), body.height()) / 2f);
            path.reset();
            path.addRoundRect(body, radius, radius, Path.Direction.CW);
            if (arrowSide != null) {
                Path arrow = new Path();
                boolean horizontalSide = arrowSide == Position.TOP || arrowSide == Position.BOTTOM;
                float sideStart = horizontalSide ? body.left : body.top;
                float sideLength = horizontalSide ? body.width() : body.height();
                // Half of the arrow's base, shrunk so the base fits on the straight part between
                // the corners; on a side no longer than two radii it becomes 0.
                float half = Math.min(arrowWidth / 2f, Math.max(0, sideLength / 2f - radius));
                // The offset counts from the bounds edge, so the distance between that edge and
                // the body's start is taken off; with no border and the arrow on TOP, both start
                // at bounds.left and 26 stays 26.
                float centre = arrowOffset < 0 ? sideLength / 2f : arrowOffset - (sideStart - (horizontalSide ? bounds.left : bounds.top));
                // Keeps the base off the corners: with radius 24 and half 21 the lowest centre is
                // 45, so an offset of 26 becomes 45.
                centre = Math.max(radius + half, Math.min(centre, sideLength - radius - half));
                float c = sideStart + centre;
                if (arrowSide == Position.TOP) {
                    // The base starts one pixel inside the body so the triangle overlaps it and
                    // the union leaves no seam; the tip reaches the outer edge less the border
                    // inset.
                    arrow.moveTo(c - half, body.top + 1);
                    arrow.lineTo(c, bounds.top + inset);
                    arrow.lineTo(c + half, body.top + 1);
                } else if (arrowSide == Position.BOTTOM) {
                    arrow.moveTo(c - half, body.bottom - 1);
                    arrow.lineTo(c, bounds.bottom - inset);
                    arrow.lineTo(c + half, body.bottom - 1);
                } else if (arrowSide == Position.LEFT) {
                    arrow.moveTo(body.left + 1, c - half);
                    arrow.lineTo(bounds.left + inset, c);
                    arrow.lineTo(body.left + 1, c + half);
                } else {
                    arrow.moveTo(body.right - 1, c - half);
                    arrow.lineTo(bounds.right - inset, c);
                    arrow.lineTo(body.right - 1, c + half);
                }
                arrow.close();
                // The union makes one outline, so the border runs around body and arrow together
                // instead of across the arrow's base.
                path.op(arrow, Path.Op.UNION);
            }
            canvas.drawPath(path, fillPaint);
            if (borderWidth > 0) {
                canvas.drawPath(path, borderPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            fillPaint.setAlpha(alpha);
            borderPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fillPaint.setColorFilter(colorFilter);
            borderPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
