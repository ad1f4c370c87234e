/*
 * Zero-argument callable that stores five untyped values and casts them according to kind. Kind 0
 * treats them as a timeline view model, status, snackbar bus, JSON viewer presenter and raw data
 * repository for showJsonDumpByDb. Any other value reuses the same slots as Bluesky metadata, a
 * draft, a callable and two r1_2 values for disableQuoteOnClick.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.core.snackbar.SnackbarEventBus;
import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.db_api.RawDataRepository;
import com.fennoria.domain.Draft;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.model.BlueskyPostMetadata;
import com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate;

import i1.r1_2;

import torvanix.api.entity.Status;

public final class TootMenuActionFunction implements kq.a_2 {
    public final int kind;
    /**
     * Field names describe only kind 0. Under any other kind, each slot holds a different type, so
     * passing the wrong type for the kind throws ClassCastException in invoke.
     */
    public final Object viewModel;
    public final Object status;
    public final Object eventBus;
    public final Object jsonViewerPresenter;
    public final Object repository;

    /**
     * kind is the last parameter even though it is the first field.
     */
    public TootMenuActionFunction(Object viewModel, Object status, Object eventBus, Object jsonViewerPresenter, Object repository, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.status = status;
        this.eventBus = eventBus;
        this.jsonViewerPresenter = jsonViewerPresenter;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MstTootLongClickMenuPresenterKt.showJsonDumpByDb((MstTimelineViewModel) viewModel, (Status) status, (SnackbarEventBus) eventBus, (SimpleJsonViewerPresenter) jsonViewerPresenter, (RawDataRepository) repository);
            default:
                return BlueskyCrossPostDelegate.disableQuoteOnClick((BlueskyPostMetadata) viewModel, (Draft) status, (kq.a_2) eventBus, (r1_2) jsonViewerPresenter, (r1_2) repository);
        }
    }
}
