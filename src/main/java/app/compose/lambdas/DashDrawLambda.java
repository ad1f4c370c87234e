/*
 * Builds two packed points from n1(strokeWidth) and the high-half width of the scope, then passes
 * them with the color to d_2.E0.
 */
package app.compose.lambdas;

import i2.d_2;
import kq.l_2;

public final class DashDrawLambda implements l_2 {

    public final float strokeWidth;
    public final long color;

    /**
     * Parameters come in the order color, then strokeWidth, the reverse of the field order.
     */
    public DashDrawLambda(long color, float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    @Override
    public final Object invoke(Object p) {
        d_2 drawScope = (d_2) p;
        float strokeWidth = drawScope.n1(this.strokeWidth);
        // Both packed y values are half of n1(strokeWidth). If that is 8, startTopLeft packs (0,
        // 4).
        float halfSource = drawScope.n1(this.strokeWidth);
        // Points are two float bit patterns packed into one long (x high, y low)
        long startTopLeft = ((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(halfSource / 2.0f) & 4294967295L);
        float width = Float.intBitsToFloat((int) (drawScope.c() >> 32));
        // size packs the full width with the same half-stroke y, so a width of 300 gives (300, 4).
        long size = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(drawScope.n1(this.strokeWidth) / 2.0f) & 4294967295L);
        d_2.E0(drawScope, this.color, startTopLeft, size, strokeWidth, 0, 496);
        return vp.c0_2.a;
    }
}
