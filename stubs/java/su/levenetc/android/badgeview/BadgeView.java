// Stands in for the BadgeView library (su.levenetc.android.badgeview), which is not served. The
// app only looks the badges up in its inbox layout and sets no count, so an empty view is all the
// library has to give.
package su.levenetc.android.badgeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A count badge; the app sets no count, so it draws nothing. */
public class BadgeView extends View {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
