/*
 * Kind 0 ignores the inspector info it receives, and any other kind passes the semantics receiver
 * to h3.g0_2.i. Both branches return vp.c0_2.a.
 */
package app.ui.lambda;

public final class SemanticsLambda implements kq.l_2 {
    public vp.c0_2 inspect(a3.g3_2 info) {
        return vp.c0_2.a;
    }
    public vp.c0_2 applySemantics(h3.j0_2 receiver) {
        h3.g0_2.i(receiver);
        return vp.c0_2.a;
    }
    public final int kind;
    public SemanticsLambda(int kind) { this.kind = kind; }
    @Override public final Object invoke(Object obj) {
        switch (kind) {
            case 0: return inspect((a3.g3_2) obj);
            default: return applySemantics((h3.j0_2) obj);
        }
    }
}
