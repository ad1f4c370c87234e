/*
 * Repeats an f3_2.a call with the painter, text, text style and color. It adds the Composer from
 * invoke, j2_2.b of maxLines with bit 0 set, and overflow as the final argument.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import app.compose.lambdas.f3_2;
import i1.j2_2;
import kq.p_2;
import l2.b_2;
import y1.j_2;

public final class LabelLambda implements p_2 {

    public final b_2 painter;
    public final String text;
    public final j_2 textStyle;
    public final long color;
    public final int maxLines;
    public final int overflow;

    public LabelLambda(b_2 painter, String text, j_2 textStyle, long color, int maxLines, int overflow) {
        this.painter = painter;
        this.text = text;
        this.textStyle = textStyle;
        this.color = color;
        this.maxLines = maxLines;
        this.overflow = overflow;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer1 = (Composer) composer;
        ((Number) changed).intValue();
        // maxLines, not a separate flags field, feeds j2_2.b. overflow comes last, after the
        // Composer and this result.
        int i = j2_2.b(this.maxLines | 1);
        f3_2.a(this.painter, this.text, this.textStyle, this.color, composer1, i, this.overflow);
        return vp.c0_2.a;
    }
}
