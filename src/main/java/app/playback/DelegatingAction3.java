/*
 * Performs one of three actions picked by kind, casting target and argument inside invoke. Kind 0
 * hands the argument straight to the target callback. Other kinds forward to reload and
 * emoji-reaction helpers.
 */
package app.playback;

import com.fennoria.pf_core.ReloadSelectionDialogKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;

public final class DelegatingAction3 implements kq.a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelegatingAction3(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // The argument must be a ya.d_2; any other type fails with ClassCastException before
            // target is called.
            case 0: {
                ((kq.l_2) target).invoke((ya.d_2) argument);
                return vp.c0_2.a;
            }
            case 1:
                return ReloadSelectionDialogKt.runForceReloadAndHide(
                        (kq.a_2) target, (kq.a_2) argument);
            // Any kind except 0 and 1 lands here.
            default:
                return MkyTimelineFragment2.describeEmojiReactionPut(
                        (fw.v_2) target, (String) argument);
        }
    }
}
