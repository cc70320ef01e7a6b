/*
 * Stand-in for QBadgeView (q.rorbin.badgeview.QBadgeView), written from this app's calls.
 * bindTarget(view) draws a round badge with the badge text in the top-right corner of the target,
 * on the target's overlay (the target's own layout is untouched). Binding a new badge to a target
 * replaces the badge it had. Without exact mode numbers over 99 show as "99+".
 * The library's R class (q/rorbin/badgeview/R.java) is in the app's sources, not here.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class QBadgeView extends View {
    private static final Map<View, QBadgeView> BOUND_BADGES = new WeakHashMap<>();

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private String badgeText;
    private boolean exactMode = false;
    private View target;

    /** Draws this badge over the target's bounds. */
    private final Drawable overlayDrawable = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    private final OnLayoutChangeListener targetLayoutListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            overlayDrawable.setBounds(0, 0, right - left, bottom - top);
        }
    };

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /** Shows this badge on the target, in place of any badge bound to it before. */
    public QBadgeView bindTarget(View targetView) {
        unbind();
        if (targetView == null) {
            return this;
        }
        QBadgeView previous = BOUND_BADGES.get(targetView);
        if (previous != null) {
            previous.unbind();
        }
        target = targetView;
        BOUND_BADGES.put(targetView, this);
        overlayDrawable.setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
        targetView.getOverlay().add(overlayDrawable);
        targetView.addOnLayoutChangeListener(targetLayoutListener);
        targetView.invalidate();
        return this;
    }

    public QBadgeView setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        refresh();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        refresh();
        return this;
    }

    /** Exact mode shows numbers over 99 in full instead of "99+". */
    public QBadgeView setExactMode(boolean isExact) {
        exactMode = isExact;
        refresh();
        return this;
    }

    private void unbind() {
        if (target != null) {
            target.getOverlay().remove(overlayDrawable);
            target.removeOnLayoutChangeListener(targetLayoutListener);
            if (BOUND_BADGES.get(target) == this) {
                BOUND_BADGES.remove(target);
            }
            target.invalidate();
            target = null;
        }
    }

    private void refresh() {
        invalidate();
        if (target != null) {
            target.invalidate();
        }
    }

    private String getShownText() {
        if (badgeText == null || badgeText.length() == 0) {
            return null;
        }
        if (!exactMode) {
            try {
                if (Integer.parseInt(badgeText.trim()) > 99) {
                    return "99+";
                }
            } catch (NumberFormatException ignored) {
                // Not a number: shown as it is.
            }
        }
        return badgeText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBadge(canvas, new Rect(0, 0, getWidth(), getHeight()));
    }

    /** Draws the badge in the top-right corner of the bounds. */
    private void drawBadge(Canvas canvas, Rect bounds) {
        String text = getShownText();
        if (text == null || bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        float height = textHeight + padding;
        float width = Math.max(height, textPaint.measureText(text) + padding * 2);
        badgeRect.set(bounds.right - width, bounds.top, bounds.right, bounds.top + height);
        float radius = height / 2;
        canvas.drawRoundRect(badgeRect, radius, radius, backgroundPaint);
        float baseline = badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, badgeRect.centerX(), baseline, textPaint);
    }
}
