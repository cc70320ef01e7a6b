/*
 * Stand-in for CouponView (yyydjk.com.library.CouponView), written from this app's calls: a plain
 * LinearLayout that holds the coupon's content (android:orientation in the layout applies); the
 * app only sets its background colour.
 */
package yyydjk.com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CouponView extends LinearLayout {

    public CouponView(Context context) {
        super(context);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
