/*
 * A zero-argument provider chosen by kind. Kind 0 clears a boolean state. Kinds 1 to 8 pass the
 * captured target to a static method and return its result, whether that is a lazily built value,
 * a log message or a click result. Any other kind returns the window of an Activity. The target is
 * the only captured value, and each kind casts it to a different type.
 */
package app.wrapper;

import android.app.Activity;

import com.fennoria.android_core.traffic_stats.MyTrafficInterceptor;
import com.fennoria.android_main.ui.IntentAccepterForText;
import com.fennoria.domain.TPAccount;
import com.fennoria.login_fediverse.misskey.StartOldAuthProcessUseCase;
import com.fennoria.pf_fediverse.mky_profile.MkyFollowUnfollowPresenter2;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserDebugMenuPresenter;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.picker.CameraPicker;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostPublishTopAppBarKt;

import i1.r1_2;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Provides one of several values, chosen by kind, from the captured target.
public final class DelegatingProvider implements Function0 {
    public final int kind;

    public final Object target;

    /**
     * The parameters come in the order target, then kind, as in DelegatingCallback.
     */
    public DelegatingProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Kinds 0 to 8 each have their own case. Kind 9 and any other value go to the default
        // branch, so a wrong kind leads to a ClassCastException there.
        switch (kind) {
            case 0:
                ((r1_2) target).setValue(Boolean.FALSE);
                // After writing false into the state, case 0 returns Unit and no value of its own.
                return Unit.INSTANCE;
            case 1:
                return MyTrafficInterceptor.lazyInit( (MyTrafficInterceptor) target);
            case 2:
                return IntentAccepterForText.lazyInit( (IntentAccepterForText) target);
            case 3:
                // Here target is the String itself, passed on to build the message.
                return StartOldAuthProcessUseCase.logMessage( (String) target);
            case 4:
                return MkyFollowUnfollowPresenter2.userLogMessage( (iw.b_2) target);
            case 5:
                return MstProfileUserDebugMenuPresenter.lazyInit( (MstProfileUserDebugMenuPresenter) target);
            case 6:
                return BlueskyPublishViewModel.accountLogMessage( (TPAccount) target);
            case 7:
                return CameraPicker.fileLogMessage( (File) target);
            case 8:
                return CrossPostPublishTopAppBarKt.onBackClicked( (CrossPostViewModel.ScreenListener) target);
            default:
                {
                    Activity activity = (Activity) target;
                    // A null target gives null instead of throwing; otherwise this is the
                    // Activity's window.
                    return activity != null ? activity.getWindow() : null;
                }
        }
    }
}
