/*
 * Kind 0 computes an offset whose x is zero and whose y is aligned inside the given size's height.
 * Any other kind draws a chat screen's dismiss button. Both branches read the single captured
 * object under a different cast.
 */
package app.ui.lambda;

import com.fennoria.pf_bsky.chat.BsChatScreenKt;

public final class DismissDialogLambda implements kq.p_2 {
    public Object dismissButton(androidx.compose.runtime.a_2 composer, Integer changed) {
        return BsChatScreenKt.DismissDialogButton((i1.r1_2) this.captured, composer, changed);
    }
    public y3.j_2 alignedOffset(y3.l_2 size) {
        y1.d_2.c_2 alignment = (y1.d_2.c_2) this.captured;
        // x stays 0; y is aligned within the height held in the low 32 bits
        long packed = alignment.a(0, (int) (size.a & 0xffffffffL)) & 0xffffffffL | (long) 0 << 32;
        return new y3.j_2(packed);
    }
    public final int kind;
    public final Object captured;
    public DismissDialogLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }
    @Override public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: return alignedOffset((y3.l_2) obj);
            default: return dismissButton((androidx.compose.runtime.a_2) obj, (Integer) obj2);
        }
    }
}
