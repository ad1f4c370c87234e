/*
 * Chooses one of two behaviours by the kind value fixed at construction and applies it to the
 * single argument of invoke. Kind 0 passes the key h3.c0_2.y and vp.c0_2.a to the a method of an
 * h3.j0_2 receiver. Every other kind passes three new handler objects to the f method of two
 * ap.d_2 fields of an xn.a_2 receiver. Both branches return vp.c0_2.a.
 */
package app.compose.lambdas;

public final class ActionDispatchLambda implements kq.l_2 {

    public final int kind;

    public ActionDispatchLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p) {
        // Any kind other than 0, negative values included, takes the default branch.
        switch (this.kind) {
            case 0: {
                h3.j0_2 receiver = (h3.j0_2) p;
                // Static field read; the value is not used
                rq.j_2<Object>[] properties = h3.g0_2.a;
                h3.i0_2 key = h3.c0_2.y;
                vp.c0_2 unitValue = vp.c0_2.a;
                receiver.a(key, unitValue);
                return unitValue;
            }
            default: {
                xn.a_2 receiver2 = (xn.a_2) p;
                // getClass() throws NullPointerException when p is null, before any field of the
                // receiver is read.
                receiver2.getClass();
                au.c_2 shared = fo.n_2.a;
                ap.d_2 firstPipeline = receiver2.e;
                fo.l_2 firstHandler = new fo.l_2(3, null);
                firstPipeline.f(ko.f_2.i, firstHandler);
                ap.d_2 secondPipeline = receiver2.f;
                fo.m_2 secondHandler = new fo.m_2(receiver2, null);
                ap.g_2 phase = mo.f_2.g;
                secondPipeline.f(phase, secondHandler);
                // This uses the same phase as the call above, so secondPipeline.f receives two
                // handlers for that phase in this order.
                secondPipeline.f(phase, new fo.p_2(3, null));
                return vp.c0_2.a;
            }
        }
    }
}
