/*
 * Turns a state fraction into degrees and computes a gap length. The gap is widened by strokeWidth
 * when segments is nonzero and the low-half dimension does not exceed the high one. The gap is
 * then converted to an angle against π times d1 of the width. Between saved.a().n() and a
 * finally-guarded s1_2.b, it calls n6_2.d twice: first for the track, then for progress.
 */
package app.compose.lambdas;

import com.google.android.gms.ads.internal.util.s1_2;
import app.compose.lambdas.n6_2;
import i1.q3_2;
import i2.d_2;
import i2.a_2$b;
import i2.h_2;
import kq.l_2;
import widget.n0_2;

public final class SweepArcDrawLambda implements l_2 {

    public final q3_2 startAngle;
    public final int segments;
    public final float gap;
    public final float strokeWidth;
    public final q3_2 sweep;
    public final q3_2 offset;
    public final long trackColor;
    public final h_2 stroke;
    public final long progressColor;

    public SweepArcDrawLambda(n0_2.a_2 startAngle, int segments, float gap, float strokeWidth, n0_2.a_2 sweep, n0_2.a_2 offset, long trackColor, h_2 stroke, long progressColor) {
        this.startAngle = startAngle;
        this.segments = segments;
        this.gap = gap;
        this.strokeWidth = strokeWidth;
        this.sweep = sweep;
        this.offset = offset;
        this.trackColor = trackColor;
        this.stroke = stroke;
        this.progressColor = progressColor;
    }

    @Override
    public final Object invoke(Object p) {
        d_2 drawScope = (d_2) p;
        // A state value of 0.25 gives 90 degrees.
        float floatValue = ((Number) this.startAngle.getValue()).floatValue() * 360.0f;
        float length = Float.intBitsToFloat((int) (drawScope.c() & 4294967295L));
        float height = Float.intBitsToFloat((int) (drawScope.c() >> 32));
        float gapLength = this.gap;
        // !(length > height) is also true when either value is NaN, because any comparison with
        // NaN is false.
        if (this.segments != 0 && !(length > height)) {
            gapLength += this.strokeWidth;
        }
        float height2 = Float.intBitsToFloat((int) (drawScope.c() >> 32));
        float n1 = drawScope.d1(height2);
        float circumference = (float) (3.141592653589793d * n1);
        // With gapLength 10 and a circumference of 314, gapAngle is about 11.46 degrees.
        float gapAngle = (gapLength / circumference) * 360.0f;
        float floatValue2 = ((Number) this.sweep.getValue()).floatValue();
        float sweepAngle = ((Number) this.offset.getValue()).floatValue() + floatValue2;
        long savedCanvas = drawScope.C1();
        a_2$b saved = drawScope.r1();
        long savedRect = saved.d();
        saved.a().n();
        try {
            saved.a.g(savedCanvas, sweepAngle);
            // min caps each gap at the progress angle. With floatValue 90 and gapAngle 11.46, the
            // track starts at 101.46 and sweeps 360 - 90 - 22.92 = 247.08.
            float sweepAngle2 = Math.min(floatValue, gapAngle) + floatValue;
            float sweepAngle3 = (360.0f - floatValue) - (Math.min(floatValue, gapAngle) * 2);
            n6_2.d(drawScope, sweepAngle2, sweepAngle3, this.trackColor, this.stroke);
            n6_2.d(drawScope, 0.0f, floatValue, this.progressColor, this.stroke);
        } finally {
            // The finally block runs even when an n6_2.d call throws, so saved and savedRect reach
            // s1_2.b either way.
            s1_2.b(saved, savedRect);
        }
        return vp.c0_2.a;
    }
}
