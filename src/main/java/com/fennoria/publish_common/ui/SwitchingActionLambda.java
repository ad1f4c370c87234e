/*
 * Zero-argument function that holds two captured values and, by a tag fixed at construction, runs
 * the AutoBackupConfirmDialogPresenter lambda, the
 * BlueskyTimelineRepository.describeRecordsAndUris lambda or the
 * MkyVisibilitySelectDialogKt.selectVisibility lambda. The captured values are stored as Object
 * and cast only inside invoke. A tag paired with the wrong values therefore fails with
 * ClassCastException when invoked, not when built.
 */
package com.fennoria.publish_common.ui;

import com.fennoria.core_fediverse.ui.MkyVisibilitySelectDialogKt;
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2;
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository;

import i1.r1_2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.api.entity.share.Response;

public final class SwitchingActionLambda
    implements Function0{
    // Selects which lambda body invoke runs
    public final int $switchingField;
    public final Object first;
    public final Object second;
    public SwitchingActionLambda(int i, Object obj, Object obj2) {
        this.$switchingField = i;
        this.first = obj;
        this.second = obj2;
    }
    @Override
    public final Object invoke() {
        switch (this.$switchingField) {
            case 0:
                return AutoBackupConfirmDialogPresenter.invoke$lambda$0$2$lambda$0((AutoBackupConfirmDialogState) this.first, (AutoBackupConfirmDialogPresenter) this.second);
            case 1:
                return BlueskyTimelineRepository.describeRecordsAndUris$lambda$0((Response) this.first, (ArrayList) this.second);
            default:
        }
        // Any tag other than 0 or 1 lands here.
        return MkyVisibilitySelectDialogKt.selectVisibility$lambda$0((MkyVisibilityUtil2.VisibilityResource) this.first, (r1_2) this.second);
    }
}
