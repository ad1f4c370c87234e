/*
 * Defers one of three no-argument actions until invoke(). Kind 0 calls
 * HashtagListMenuPresenterKt.e with a RecentHashtagsRepository and an i1.r1_2. Kind 1 calls
 * FediverseRelationDataStoreImpl.k with an AccountIdWIN and a String, and other kinds call
 * SwitchToCrossPostConfirmPresenter.b with the presenter and its dialog state. Both captures are
 * cast only when invoke() runs.
 */
package com.fennoria.core_compose;

import com.fennoria.db_impl.FediverseRelationDataStoreImpl;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.publish_common.presenter.SwitchToCrossPostConfirmDialogState;
import com.fennoria.publish_common.presenter.SwitchToCrossPostConfirmPresenter;
import com.fennoria.ui_core.repository.RecentHashtagsRepository;

import kotlin.jvm.functions.Function0;

public final class HashtagRelationCrossPostLambda implements Function0 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object first;
    public final Object second;

    public HashtagRelationCrossPostLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HashtagListMenuPresenterKt.e((RecentHashtagsRepository) this.first, (i1.r1_2) this.second);
            case 1:
                // second must be a String here; a null passes the cast and reaches k.
                return FediverseRelationDataStoreImpl.k((AccountIdWIN) this.first, (String) this.second);
            default:
                return SwitchToCrossPostConfirmPresenter.b((SwitchToCrossPostConfirmPresenter) this.first, (SwitchToCrossPostConfirmDialogState) this.second);
        }
    }
}
