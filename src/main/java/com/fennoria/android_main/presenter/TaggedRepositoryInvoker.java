/*
 * Keeps a target object and an int kind, and when invoke() is called sends the target to one of
 * seven static methods selected by the kind, returning that method's result. Each branch casts the
 * target to its own parameter type, so whoever builds the instance must choose kind and target
 * together.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import com.fennoria.core_fediverse.repository.NewEmojiHistory;
import com.fennoria.core_fediverse.repository.NewEmojiHistoryDataStore;
import com.fennoria.main_usecase_api.AddHomeTabUseCase;
import com.fennoria.network_waterfall_chart.NetworkWaterfallChartActivityViewModel;
import com.fennoria.pf_fediverse.async_fetcher.FediverseRelationOneTimeFetcher2;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.timeline_repository_fediverse.repository.MastodonRepository;

import model.ListInfo;

import java.util.ArrayList;

public final class TaggedRepositoryInvoker implements Invokable {
    public final int kind;
    public final Object target;

    public TaggedRepositoryInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowMainOptionMenuPresenter.addMkyUserTabToHome((AddHomeTabUseCase) this.target);
            case 1:
                return NewEmojiHistoryDataStore.loadedMessage((NewEmojiHistory) this.target);
            case 2:
                return NetworkWaterfallChartActivityViewModel.getLoggerScope((NetworkWaterfallChartActivityViewModel) this.target);
            case 3:
                // The target is cast to the raw ArrayList class, so a list of any element type
                // passes the cast.
                return FediverseRelationOneTimeFetcher2.describeSaveDummyRelations((ArrayList) this.target);
            case 4:
                return MkyListEditPresenter.listEditLogMessage((ListInfo) this.target);
            case 5:
                return MisskeyPublishViewModel.showAccountSelectorCallback((MisskeyPublishViewModel) this.target);
            // Kind 6 and any other unlisted value expect a MastodonRepository target.
            default:
                return MastodonRepository.mastodonRepositoryLambda((MastodonRepository) this.target);
        }
    }
}
