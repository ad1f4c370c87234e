/*
 * Serves two unrelated two-argument calls from one captured value. For lambdaId 0 it passes a
 * String and a TPUserInfo to the presenter's onUserSelected. For any other value it treats the
 * arguments as a composer and a change mask and draws the media description content with the
 * captured Theme, so what each argument means depends on lambdaId.
 */
package com.fennoria.core_fediverse.user_select;

import com.fennoria.db_api.model.TPUserInfo;
import com.fennoria.domain.Theme;
import com.fennoria.publish_common.ui.MediaDescriptionEditPresenterKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class UserInfoComposableFunction implements Function2 {
    public final int lambdaId;
    public final Object captured;

    public UserInfoComposableFunction(Object captured, int lambdaId) {
        this.lambdaId = lambdaId;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.lambdaId) {
            case 0:
                return FediverseUserSelectDialogPresenter.onUserSelected((FediverseUserSelectDialogPresenter) this.captured, (String) first, (TPUserInfo) second);
            default:
                return MediaDescriptionEditPresenterKt.mediaDescriptionContent((Theme) this.captured, (Composer) first, ((Integer) second).intValue());
        }
    }
}
