/*
 * One-argument function whose fixed case decides the action. It either updates the stored object b
 * using the argument, or passes b and the argument to a static handler and returns that handler's
 * result.
 */
package androidx.room;

import com.fennoria.domain.ColorBox;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenterKt;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.publish_cross.CrossPostActivity;

import app.compose.lambdas.d4_2;
import app.compose.lambdas.f5_2;

public final class r_2 implements kq.l_2 {
    public final int a;
    public final Object b;

    public r_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Object onColorLabelChanged;
        Object onSubscriptionChanged;
        Object handleBackPress;
        switch (this.a) {
            case 0: {
                s_2 state = (s_2) this.b;
                r9.a_2 listener = (r9.a_2) obj;
                // Stores the argument in the s_2's field g, replacing any earlier value, and
                // returns vp.c0_2.a.
                state.g = listener;
                return vp.c0_2.a;
            }
            case 1:
                onColorLabelChanged = MkyUserClickMenuPresenterKt.onColorLabelChanged((MkyTimelineViewModel) this.b, (ColorBox) obj);
                return onColorLabelChanged;
            case 2:
                onSubscriptionChanged = PublishDelegate.onSubscriptionChanged((PublishDelegate) this.b, (Boolean) obj);
                return onSubscriptionChanged;
            case 3:
                handleBackPress = CrossPostActivity.handleBackPress((CrossPostActivity) this.b, (b.g0_2) obj);
                return handleBackPress;
            case 4: {
                d4_2 dialog = (d4_2) this.b;
                // The dialog is shown before it is wrapped, so the returned f5_2 always holds a
                // dialog that has already been shown. The argument is ignored.
                dialog.show();
                return new f5_2(dialog);
            }
            default: {
                ib.b_2 journal = (ib.b_2) this.b;
                // Every a outside 0 to 4 ends here. It sets k to true and ignores the argument.
                journal.k = true;
                return vp.c0_2.a;
            }
        }
    }
}
