/*
 * Stand-in for TriangleLabelView (jp.shts.android.library.TriangleLabelView), written from this
 * app's calls. Draws a right triangle filling one corner of the view (top-right unless the layout
 * sets android:gravity, e.g. "left|top") in the triangle colour, with the primary text written
 * along it at 45 degrees. The text is also the view's content description.
 */
package jp.shts.android.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class TriangleLabelView extends View {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path trianglePath = new Path();
    private String primaryText = "";
    private boolean left = false;
    private boolean bottom = false;

    public TriangleLabelView(Context context) {
        this(context, null);
    }

    public TriangleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trianglePaint.setColor(0xFF66C6F1);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        if (attrs != null) {
            int gravity = attrs.getAttributeIntValue(ANDROID_NS, "gravity", Gravity.TOP | Gravity.RIGHT);
            left = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
            bottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        }
    }

    public void setPrimaryText(String text) {
        primaryText = text == null ? "" : text;
        setContentDescription(primaryText);
        invalidate();
    }

    public void setTriangleBackgroundColor(int color) {
        trianglePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // The corner point and the two points beside it.
        float cornerX = left ? 0 : w;
        float cornerY = bottom ? h : 0;
        trianglePath.reset();
        trianglePath.moveTo(cornerX, cornerY);
        trianglePath.lineTo(left ? w : 0, cornerY);
        trianglePath.lineTo(cornerX, bottom ? 0 : h);
        trianglePath.close();
        canvas.drawPath(trianglePath, trianglePaint);

        if (primaryText.length() == 0) {
            return;
        }
        // The text sits on the line halfway between the corner and the long side.
        float centerX = left ? w / 4 : w * 3 / 4;
        float centerY = bottom ? h * 3 / 4 : h / 4;
        float angle = left == bottom ? 45 : -45;  // along the long side
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.save();
        canvas.rotate(angle, centerX, centerY);
        canvas.drawText(primaryText, centerX, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
        canvas.restore();
    }
}
