/*
 * Four callbacks share one class and are selected by kind. Kind 0 places a captured placeable at
 * an offset computed by the captured node. Kind 1 forwards hex text to a color picker, and kind 2
 * forwards a username-done event to a login screen. Any other kind handles a key. The two captured
 * objects are read and cast on each call rather than at construction.
 */
package app.ui.lambda;

import com.fennoria.core_compose.FreeColorPickerDialogKt;
import com.fennoria.login_bluesky.BlueskyLoginScreenKt;
import com.fennoria.login_bluesky.BlueskyLoginViewModel;

public final class ComposeCaptureLambda implements kq.l_2 {
    public vp.c0_2 place(x2.q1_2.a_2 scope) {
        q2_2 node = (q2_2) this.captured;
        x2.q1_2 placeable = (x2.q1_2) this.captured2;
        long offset = ((y3.j_2) node.o.invoke(scope)).a;
        // the offset packs x in the high and y in the low 32 bits
        if (node.p) {
            // For example, offset (5L << 32) | 0xFFFFFFFFL yields x 5 and, after the mask and the
            // int cast, y -1, so negative y values survive the packing.
            x2.q1_2.a_2.y(scope, placeable, (int) (offset >> 32), (int) (0xffffffffL & offset));
        } else {
            x2.q1_2.a_2.D(scope, placeable, (int) (offset >> 32), (int) (0xffffffffL & offset), null, 12);
        }
        return vp.c0_2.a;
    }
    public Object onHexInput(String text) {
        return FreeColorPickerDialogKt.rgb$lambda$9$onHexInputChanged((i1.r1_2) this.captured, (i1.r1_2) this.captured2, text);
    }
    public Object onUserNameDone(l0.j1_2 scope) {
        return BlueskyLoginScreenKt.LoginComposeContent$lambda$2$userNameDone((String) this.captured,
                (BlueskyLoginViewModel.Listener) this.captured2, scope);
    }
    public vp.c0_2 onKey(w0.k0_2 key) {
        w0.f2_2 state = (w0.f2_2) this.captured;
        kq.l_2 callback = (kq.l_2) this.captured2;
        // state.l runs before the callback, so the callback observes state after the key has been
        // applied.
        state.l(key);
        callback.invoke(key);
        return vp.c0_2.a;
    }
    public final int kind;
    public final Object captured;
    public final Object captured2;
    public ComposeCaptureLambda(int kind, Object captured, Object captured2) {
        this.kind = kind;
        this.captured = captured;
        this.captured2 = captured2;
    }
    @Override public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return place((x2.q1_2.a_2) obj);
            case 1: return onHexInput((String) obj);
            case 2: return onUserNameDone((l0.j1_2) obj);
            default: return onKey((w0.k0_2) obj);
        }
    }
}
