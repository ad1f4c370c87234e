/*
 * Holds up to three captured values and, when called with no arguments, passes them to one of
 * three actions chosen by lambdaId. These actions pick the matching user in the dialog, build
 * Mastodon cross-post preview text, or build a Misskey save-log message. The casts in invoke fix
 * which types each constructor call must supply for its lambdaId, and a mismatch throws
 * ClassCastException only when invoked.
 */
package com.fennoria.core_fediverse.user_select;

import com.fennoria.domain.UserWrap;
import com.fennoria.publish_mst.presenter.MastodonCrossPostDelegate;
import com.fennoria.timeline_repository_fediverse.repository.MisskeyRepository;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FediverseDispatchSupplier implements Function0 {
    public final int lambdaId;
    public final Object first;
    public final Object second;
    public final Object third;

    public FediverseDispatchSupplier(Object first, Object second, Object third, int lambdaId) {
        this.lambdaId = lambdaId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return FediverseUserSelectDialogKt.selectMatchingUser((Function2) this.first, (MutableState) this.second, (MutableState) this.third);
            case 1:
                return MastodonCrossPostDelegate.buildPreviewText((List) this.first, (String[]) this.second, (UserWrap) this.third);
            // Every lambdaId other than 0 or 1 lands here and expects the repository first and two
            // lists after it.
            default:
                return MisskeyRepository.buildSaveLogMessage((MisskeyRepository) this.first, (List) this.second, (List) this.third);
        }
    }
}
