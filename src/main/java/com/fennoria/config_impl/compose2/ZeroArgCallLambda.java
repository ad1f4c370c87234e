/*
 * Collects several unrelated no-argument callbacks into one kq.Function0 class, where kind picks
 * the static target and arg is the only captured state. arg is typed Object and cast per branch
 * inside invoke. As a result, the constructor accepts anything, and a mismatch between kind and
 * arg shows up only as a ClassCastException when invoke runs. The chosen call's result is returned
 * unchanged.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.ui.ConfirmSettingsFragment;
import com.fennoria.core_compose.account_list.AccountSubMenuDialogKt;
import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.network_waterfall_chart.NetworkWaterfallChartActivityViewModel;
import com.fennoria.pf_fediverse.async_fetcher.FediverseRelationOneTimeFetcher2;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;
import com.fennoria.timeline_repository_fediverse.repository.MastodonRepository;

import java.util.List;

/**
 * 引数なし lambda (Function0) をまとめたもの。kind ごとの呼び出し先:
 *   0 = ThemeConfigScreenKt.A
 *   1 = ConfirmSettingsFragment.b
 *   2 = AccountSubMenuDialogKt.h
 *   3 = UniversalImageAreaKt.a
 *   4 = NetworkWaterfallChartActivityViewModel.d
 *   5 = FediverseRelationOneTimeFetcher2.a
 *   6 = LegacyBlueskyPublishActivity.a0
 *   それ以外 = MastodonRepository.b
 */
public final class ZeroArgCallLambda implements kq.Function0 {
    /**
     * Values 0 through 6 map to their own branches; 7 and any other int, negatives included, reach
     * MastodonRepository.b.
     */
    public final int kind;
    /**
     * Expected types include i1.r1_2 for 0, kq.Function0 for 2, kq.Function1 for 3 and List for 5.
     * The other kinds take the class whose static method they call.
     */
    public final Object arg;

    public ZeroArgCallLambda(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ThemeConfigScreenKt.A((i1.r1_2) arg);
            case 1:
                return ConfirmSettingsFragment.b((ConfirmSettingsFragment) arg);
            case 2:
                return AccountSubMenuDialogKt.h((kq.Function0) arg);
            case 3:
                return UniversalImageAreaKt.a((kq.Function1) arg);
            case 4:
                return NetworkWaterfallChartActivityViewModel.d((NetworkWaterfallChartActivityViewModel) arg);
            case 5:
                // The List cast is raw, so only the list itself is checked here, not the type of
                // its elements.
                return FediverseRelationOneTimeFetcher2.a((List) arg);
            case 6:
                return LegacyBlueskyPublishActivity.a0((LegacyBlueskyPublishActivity) arg);
            default:
                return MastodonRepository.b((MastodonRepository) arg);
        }
    }
}
