/*
 * Runs one of six no-argument actions picked by kind, each acting on the captured target. The
 * actions are: creating a coordinator delegate, describing a count from a list, dismissing a
 * preview, getting a repository scope, dismissing a sheet, or reading a ValueSource's current
 * value.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2;
import com.fennoria.publish_common.ui.AttachedFilePreviewKt;
import com.fennoria.timeline_repository_bsky.repository.BlueskyRepository;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import material.DismissibleSheet;

import androidx.compose.runtime.MutableState;

import java.util.List;

import providers.ValueSource;

public final class BsTimelineSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public BsTimelineSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // kind selects which captured lambda body runs
        switch (kind) {
            case 0:
                return BsTimelineCoordinator.createDelegate((BsTimelineCoordinator) target);
            case 1:
                return SearchAroundNotesRepository2.describeFutureTimelineCount((List) target);
            case 2:
                return AttachedFilePreviewKt.onPreviewDismiss((MutableState) target);
            case 3:
                return BlueskyRepository.databaseRepositoryScope((BlueskyRepository) target);
            // Only this case performs its side effect inline and returns Unit rather than a
            // handler's result.
            case 4:
                ((DismissibleSheet) target).dismiss();
                Unit unitValue = Unit.INSTANCE;
                return unitValue;
            // Every kind above 4 reads the source here.
            default:
                return ((ValueSource) target).current();
        }
    }
}
