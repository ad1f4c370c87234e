/*
 * Defers one of several single-argument calls: the constructor stores an argument and a case
 * number, and each invoke picks the target method by that number and casts the argument to the
 * type that method expects. The object can be invoked again, and the call is repeated each time.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.c_2;

import com.fennoria.core.DeckParam;
import com.fennoria.core_fediverse.util.MastodonAccountLoader;
import com.fennoria.domain.ScreenNameWIN;
import com.fennoria.pf_fediverse.mky_profile.MkyBlockUserPresenter2;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendScreenKt;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendViewModel;
import com.fennoria.publish_common.picker.CameraPicker;
import com.fennoria.publish_mky.worker.MisskeyPublishWorker;
import com.fennoria.ui_core.IntentToDeckParamConverter;

import app.ui.compose.l0_2;

import iw.b_2;

import kotlin.jvm.functions.Function0;

public final class DispatchingSupplier2 implements Function0 {
    public final int index;
    /**
     * Its runtime type must match the case chosen by index, or the cast in invoke throws
     * ClassCastException.
     */
    public final Object argument;

    public DispatchingSupplier2(Object argument, int index) {
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return TPComposeCollectListEvent.describeState((l0_2) argument);
            case 1:
                return MastodonAccountLoader.describeFetchStart((ScreenNameWIN) argument);
            case 2:
                return MkyBlockUserPresenter2.showUnblockConfirmLogMessage((b_2) argument);
            case 3:
                return MkyTrendScreenKt.refreshTrends((MkyTrendViewModel) argument);
            case 4:
                return CameraPicker.photoCopiedMessage((String) argument);
            case 5:
                return MisskeyPublishWorker.createNotificationPresenter((MisskeyPublishWorker) argument);
            case 6:
                return IntentToDeckParamConverter.describeDeckParam((DeckParam) argument);
            // Any index outside 0 to 6, negatives included, treats the argument as a c_2 and
            // returns what U() gives.
            default:
                return ((c_2) argument).U();
        }
    }
}
