/*
 * Draws one shape from the layout onto the canvas, starting at x = left and centred vertically on
 * centerY. invoke asks the layout's measurer for a SlotHolder, giving it the size and a direction
 * taken from the sign of direction. It then draws according to the slot's kind: a path outline
 * moved into place, a rounded rectangle drawn directly or through a path, or a plain rectangle. It
 * returns UnitValue.INSTANCE once something has been drawn.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.gms.internal.measurement.w9_2;

import com.fennoria.domain.NotSupportedKt;

import arith.StringJoiner;

import geometry.FocusResult;
import geometry.RoundRect;
import geometry.RoundRectUtil;

import shapes.Outline;
import shapes.PathOutline;
import shapes.PathOutlineFactory;
import shapes.SlotHolder;

import functions.Function0;

import core.UnitValue;

import units.LayoutDirection;

public final class LineDrawer implements Function0 {
    public final TextLayout layout;
    public final long size;
    /**
     * The sign of direction picks the layout direction, and its value also scales the horizontal
     * extent in the uniform rounded-rectangle case.
     */
    public final int direction;
    public final Canvas canvas;
    public final Paint paint;
    public final int left;
    public final float centerY;

    public LineDrawer(TextLayout layout, long size, int direction, Canvas canvas, Paint paint, int left, float centerY) {
        this.layout = layout;
        this.size = size;
        this.direction = direction;
        this.canvas = canvas;
        this.paint = paint;
        this.left = left;
        this.centerY = centerY;
    }

    @Override
    public final Object invoke() {
        TextLayout textLayout = this.layout;
        // A positive direction selects Ltr; zero or a negative value selects Rtl.
        SlotHolder charSlot = textLayout.measurer.measure(this.size, this.direction > 0 ? LayoutDirection.Ltr : LayoutDirection.Rtl, textLayout.provider);
        if (charSlot instanceof SlotHolder.PathSlot) {
            // This save is paired with the restore after drawPath, so the translate below does not
            // carry over to later drawing on the canvas.
            this.canvas.save();
            FocusResult bounds = ((SlotHolder.PathSlot) charSlot).outline.getBounds();
            // Moves the origin so the outline's height is split evenly around centerY: a bounds
            // height of 20 with centerY 50 gives a translate y of 40.
            this.canvas.translate((float) this.left, this.centerY - ((bounds.bottom - bounds.top) / 2.0f));
            Outline outline = ((SlotHolder.PathSlot) charSlot).outline;
            if (outline instanceof PathOutline) {
                this.canvas.drawPath(((PathOutline) outline).path, this.paint);
                this.canvas.restore();
                return UnitValue.INSTANCE;
            }
            NotSupportedKt.notSupported("Unable to obtain android.graphics.Path");
            return null;
        } else if (charSlot instanceof SlotHolder.RoundRectSlot) {
            RoundRect roundRect = ((SlotHolder.RoundRectSlot) charSlot).roundRect;
            // Canvas.drawRoundRect takes a single rx/ry pair for all corners, so rectangles with
            // differing corners are turned into a path and drawn with the same
            // save/translate/restore pattern.
            if (!RoundRectUtil.isUniformCorner(roundRect)) {
                PathOutline create = PathOutlineFactory.create();
                create.addRoundRect(roundRect);
                this.canvas.save();
                this.canvas.translate((float) this.left, this.centerY - (roundRect.getHeight() / 2.0f));
                this.canvas.drawPath(create.path, this.paint);
                this.canvas.restore();
            } else {
                float left = (float) this.left;
                float top = this.centerY - (roundRect.getHeight() / 2.0f);
                // Right edge is left + direction × width; with left 100, width 40 and direction -1
                // it is 60, so the rectangle extends to the left.
                float width = (((float) this.direction) * roundRect.getWidth()) + ((float) this.left);
                float height = this.centerY + (roundRect.getHeight() / 2.0f);
                // The float stored in the upper 32 bits of radii is used as both rx and ry.
                float intBitsToFloat = Float.intBitsToFloat((int) (roundRect.radii >> 32));
                this.canvas.drawRoundRect(left, top, width, height, intBitsToFloat, intBitsToFloat, this.paint);
            }
            return UnitValue.INSTANCE;
        } else if (charSlot instanceof SlotHolder.RectSlot) {
            FocusResult rect = ((SlotHolder.RectSlot) charSlot).rect;
            // Half the rectangle's height, so the drawn rectangle spans centerY − f to centerY +
            // f.
            float f = (rect.bottom - rect.top) / 2.0f;
            this.canvas.drawRect((float) this.left, this.centerY - f, StringJoiner.join(rect.right, rect.left, this.direction, (float) this.left), this.centerY + f, this.paint);
            return UnitValue.INSTANCE;
        } else {
            // Any other slot kind goes to w9_2.c() and produces null.
            w9_2.c();
            return null;
        }
    }
}
