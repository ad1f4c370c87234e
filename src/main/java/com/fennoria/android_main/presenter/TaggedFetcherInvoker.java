/*
 * Binds a target object to an int kind so that a later invoke() can forward the target to one of
 * five static methods and return whatever that method returns. The kind is read on every call, and
 * the target is cast to the selected method's parameter type at that point.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.domain.EventLog;
import com.fennoria.main_usecase_api.AddHomeTabUseCase;
import com.fennoria.network_waterfall_chart.NetworkWaterfallChartActivityViewModel;
import com.fennoria.pf_fediverse.async_fetcher.FediverseRelationOneTimeFetcher2;
import com.fennoria.timeline_repository_fediverse.repository.MastodonSearchRepository;

import torvanix.api.Pageable;

public final class TaggedFetcherInvoker implements Invokable {
    public final int kind;
    public final Object target;

    public TaggedFetcherInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowMainOptionMenuPresenter.addTaiUserTabToHome((AddHomeTabUseCase) this.target);
            case 1:
                return UniversalImageAreaKt.callbackLambda((Invokable) this.target);
            case 2:
                return NetworkWaterfallChartActivityViewModel.formatEventCount((EventLog[]) this.target);
            case 3:
                return FediverseRelationOneTimeFetcher2.describeDone((FediverseRelationOneTimeFetcher2) this.target);
            // Kind 4 and every value outside 0 to 3 land here, so the target must then be a
            // Pageable.
            default:
                return MastodonSearchRepository.describePageable((Pageable) this.target);
        }
    }
}
