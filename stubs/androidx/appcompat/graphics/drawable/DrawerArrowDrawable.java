// Stand-in for AppCompat's DrawerArrowDrawable: the navigation icon of a drawer toggle; it draws three bars and keeps how far the drawer is open.
package androidx.appcompat.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawerArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float progress;

    public DrawerArrowDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(24 * density);
        // Fixed white here; AppCompat's drawable takes its color from the theme.
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(2 * density);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float left = bounds.left + bounds.width() * 0.2f;
        float right = bounds.right - bounds.width() * 0.2f;
        for (int bar = 1; bar <= 3; bar++) {
            float y = bounds.top + bounds.height() * bar / 4f;
            canvas.drawLine(left, y, right, y, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
