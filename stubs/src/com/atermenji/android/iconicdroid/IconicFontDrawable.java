/*
 * Stand-in for the Iconicdroid icon-font library (not served by any registry): the drawable that shows
 * one Icon in a colour. The font is not shipped, so each icon is drawn as one solid circle of the icon
 * colour inside the padding. Only the members that the project calls.
 */
package com.atermenji.android.iconicdroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.atermenji.android.iconicdroid.icon.Icon;

public class IconicFontDrawable extends Drawable {

    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Icon mIcon;
    private int mIconColor;
    private int mIconPadding;
    private int mIntrinsicWidth = -1;
    private int mIntrinsicHeight = -1;

    public IconicFontDrawable(Context context) {
        mIconPaint.setStyle(Paint.Style.FILL);
    }

    public Icon getIcon() {
        return mIcon;
    }

    public void setIcon(Icon icon) {
        mIcon = icon;
        invalidateSelf();
    }

    public int getIconColor() {
        return mIconColor;
    }

    public void setIconColor(int color) {
        mIconColor = color;
        mIconPaint.setColor(color);
        invalidateSelf();
    }

    public int getIconPadding() {
        return mIconPadding;
    }

    public void setIconPadding(int padding) {
        mIconPadding = padding;
        invalidateSelf();
    }

    public void setIntrinsicWidth(int width) {
        mIntrinsicWidth = width;
    }

    public void setIntrinsicHeight(int height) {
        mIntrinsicHeight = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return mIntrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mIntrinsicHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mIcon == null) {
            return;
        }
        Rect b = getBounds();
        float w = b.width() - 2f * mIconPadding;
        float h = b.height() - 2f * mIconPadding;
        float radius = Math.min(w, h) / 2f;
        if (radius > 0) {
            // Only whether an icon is set matters here, and which icon it is never changes the
            // drawing. The circle fits the padded bounds: a 100×60 box with padding 10 leaves
            // 80×40, which gives radius 20.
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, mIconPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mIconPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mIconPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
