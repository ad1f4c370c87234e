/*
 * Performs one of three actions picked by kind, casting target and argument inside invoke. Kind 0
 * toggles a speed mode between NONE and SPEED through onChange. Kind 1 formats a
 * skipped-notification message, and any other kind forwards a share request to the cross-post
 * helper.
 */
package app.playback;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.AutoUpdaterFetchResult;
import com.fennoria.periodic_job_impl.TabAutoUpdater;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.ShareToService;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

public final class DelegatingAction5 implements kq.a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelegatingAction5(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                kq.l_2 onChange = (kq.l_2) target;
                ya.c_2 current = (ya.c_2) argument;
                ya.c_2 none = ya.c_2.NONE;
                // Example: argument NONE sends SPEED; argument SPEED or any other mode sends NONE.
                onChange.invoke(current == none ? ya.c_2.SPEED : none);
                return vp.c0_2.a;
            }
            case 1:
                return TabAutoUpdater.formatSkippedNotificationMessage(
                        (AutoUpdaterFetchResult) target, (AccountIdWIN) argument);
            // Covers every kind other than 0 and 1, including negative values.
            default:
                return CrossPostPublishContentKt.shareToService(
                        (CrossPostViewModel.ScreenListener) target, (ShareToService) argument);
        }
    }
}
