/*
 * Works on a d_2 scope in two steps each time invoke runs. First it compares two state colors with
 * u0_2.c. If they match, it makes one d_2.Q0 call. Otherwise it makes two inset Q0 calls, one with
 * g_2.a and one with strokeStyle. Second, it rebuilds animState.a from three points whose y
 * factors move with the offset state, gives it to animState.b, and fills animState.c from the
 * leading fraction set by progressColor. It then passes animState.c to d_2.r0 with arcStroke. The
 * three animState objects are reused across calls.
 */
package app.compose.lambdas;

import a4.c_2;
import app.compose.lambdas.g1_2;
import app.compose.lambdas.y0_2;
import g2.a0_2;
import g2.b0_2;
import g2.u0_2;
import i1.q3_2;
import i2.d_2;
import i2.g_2;
import i2.h_2;
import kq.l_2;
import widget.l1_2;

public final class ArcProgressDrawLambda implements l_2 {

    /**
     * startAngle and sweepAngle each yield a u0_2 whose a field is used as the color long in the
     * Q0 calls.
     */
    public final q3_2 startAngle;
    public final q3_2 sweepAngle;
    public final h_2 strokeStyle;
    public final q3_2 trackColor;
    public final q3_2 progressColor;
    public final q3_2 offset;
    public final h_2 arcStroke;
    public final y0_2 animState;

    public ArcProgressDrawLambda(q3_2 startAngle, q3_2 sweepAngle, h_2 strokeStyle, q3_2 trackColor, l1_2.d_2 progressColor, l1_2.d_2 offset, h_2 arcStroke, y0_2 animState) {
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.strokeStyle = strokeStyle;
        this.trackColor = trackColor;
        this.progressColor = progressColor;
        this.offset = offset;
        this.arcStroke = arcStroke;
        this.animState = animState;
    }

    @Override
    public final Object invoke(Object p) {
        d_2 drawScope = (d_2) p;
        long firstColor = ((u0_2) this.startAngle.getValue()).a;
        long secondColor = ((u0_2) this.sweepAngle.getValue()).a;
        // radiusPx is n1 applied to the constant g1_2.c. It is used for both halves of every
        // packed radius below.
        float radiusPx = drawScope.n1(g1_2.c);
        float width = this.strokeStyle.a;
        float halfWidth = width / 2.0f;
        // Only the high half of drawScope.c() is read, so width2 supplies both packed dimensions
        // in every call below.
        float width2 = Float.intBitsToFloat((int) (drawScope.c() >> 32));
        // Offsets and sizes are two float bit patterns packed into one long (high bits first)
        if (u0_2.c(firstColor, secondColor)) {
            // When u0_2.c returns true, a single call is made at offset 0L with width2 in both
            // size halves and radiusPx in both radius halves.
            d_2.Q0(drawScope, firstColor, 0L, ((long) Float.floatToRawIntBits(width2) << 32) | (Float.floatToRawIntBits(width2) & 4294967295L), ((long) Float.floatToRawIntBits(radiusPx) << 32) | (Float.floatToRawIntBits(radiusPx) & 4294967295L), g_2.a, 226);
        } else {
            long color = firstColor;
            long topLeft = ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(width) & 4294967295L);
            // With width2 100 and width 4, topLeft packs (4, 4) and arcSize packs (92, 92), an
            // inset of width on each side.
            long arcSize = ((long) Float.floatToRawIntBits(width2 - 2 * width) << 32) | (Float.floatToRawIntBits(width2 - 2 * width) & 4294967295L);
            // Math.max stops the radius from going negative: radiusPx 3 with width 4 gives 0
            // instead of -1.
            long radius = ((long) Float.floatToRawIntBits(Math.max(0.0f, radiusPx - width)) << 32) | (Float.floatToRawIntBits(Math.max(0.0f, radiusPx - width)) & 4294967295L);
            d_2.Q0(drawScope, color, topLeft, arcSize, radius, g_2.a, 224);
            // This call insets by half the width. With width2 100 and width 4, it uses topLeft (2,
            // 2), size (96, 96) and radius radiusPx - 2.
            long topLeft2 = ((long) Float.floatToRawIntBits(halfWidth) << 32) | (Float.floatToRawIntBits(halfWidth) & 4294967295L);
            long arcSize2 = ((long) Float.floatToRawIntBits(width2 - width) << 32) | (Float.floatToRawIntBits(width2 - width) & 4294967295L);
            long radius2 = ((long) Float.floatToRawIntBits(radiusPx - halfWidth) << 32) | (Float.floatToRawIntBits(radiusPx - halfWidth) & 4294967295L);
            d_2.Q0(drawScope, secondColor, topLeft2, arcSize2, radius2, this.strokeStyle, 224);
        }

        long pathColor = ((u0_2) this.trackColor.getValue()).a;
        float floatValue = ((Number) this.progressColor.getValue()).floatValue();
        float floatValue2 = ((Number) this.offset.getValue()).floatValue();
        float length2 = Float.intBitsToFloat((int) (drawScope.c() >> 32));
        // All four factors come from c_2.c with the same 0.5f and offset value, so they differ
        // only by their first argument.
        float lerp = c_2.c(0.4f, 0.5f, floatValue2);
        float lerp2 = c_2.c(0.7f, 0.5f, floatValue2);
        float lerp3 = c_2.c(0.5f, 0.5f, floatValue2);
        float lerp4 = c_2.c(0.3f, 0.5f, floatValue2);
        a0_2 path = this.animState.a;
        // path and segment are shared animState objects, so each gets x0() before it is refilled
        // on this call.
        path.x0();
        // x positions are 0.2, lerp and 0.8 times length2. y positions are lerp3, lerp2 and lerp4
        // times length2.
        path.a(0.2f * length2, lerp3 * length2);
        path.c(lerp * length2, lerp2 * length2);
        path.c(0.8f * length2, length2 * lerp4);
        b0_2 measure = this.animState.b;
        measure.b(path);
        a0_2 segment = this.animState.c;
        segment.x0();
        // With a length of 200 and a progress value of 0.25, the range passed is 0 to 50.
        measure.a(0.0f, measure.a.getLength() * floatValue, segment);
        // r0 reads animState.c, the object filled by measure.a just above, so these two calls must
        // stay in this order.
        d_2.r0(drawScope, this.animState.c, pathColor, 0.0f, this.arcStroke, 52);
        return vp.c0_2.a;
    }
}
