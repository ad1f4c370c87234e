/*
 * Seven no-argument callbacks are selected by a case number, and each casts one captured object.
 * Six forward it to a static method; the default branch instead turns a lazy registry into a list.
 * That branch sorts the registry's entries with LazyRegistry.EntryComparator and reads each
 * entry's lazy value in sorted order. The returned list therefore follows comparator order, not
 * map iteration order.
 */
package com.fennoria.android_main.presenter;

import basics.LazyValue;

import collections.CollectionSizes;
import collections.CollectionUtils;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.domain.Theme;
import com.fennoria.main_usecase_api.AddHomeTabUseCase;
import com.fennoria.pf_fediverse.async_fetcher.FediverseRelationOneTimeFetcher2;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMuteTargetMenuPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.util.MstEmojiUtil;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;

import functions.NoArgFunction;

import java.util.ArrayList;
import java.util.Map;

import jp.quasatro.util.MyLogger;

import registry.LazyRegistry;
import registry.RegisteredItem;

public final class ThemeAndMuteAction implements NoArgFunction {
    public final int caseIndex;
    public final Object first;

    public ThemeAndMuteAction(Object obj, int i) {
        this.caseIndex = i;
        this.first = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ShowMainOptionMenuPresenter.addHomeTab((AddHomeTabUseCase) this.first);
            case 1:
                return ThemeConfigScreenKt.onThemeSelected((Theme) this.first);
            case 2:
                return FediverseRelationOneTimeFetcher2.fetchRelations((FediverseRelationOneTimeFetcher2) this.first);
            case 3:
                return MkyMuteTargetMenuPresenter2.onMuteTargetSelected((MkyMuteTargetMenuPresenter2) this.first);
            case 4:
                MyLogger myLogger = (MyLogger) this.first;
                // Case 4 captures only a logger, and the emoji load receives nothing else from
                // this class.
                return MstEmojiUtil.loadEmojis(myLogger);
            case 5:
                LegacyBlueskyPublishActivity legacyBlueskyPublishActivity = (LegacyBlueskyPublishActivity) this.first;
                return LegacyBlueskyPublishActivity.onPublishCanceled(legacyBlueskyPublishActivity);
            default:
                // sort the registry entries, then resolve each lazy value in that order
                Iterable iterable = CollectionUtils.sortWith((Iterable) ((LazyRegistry) this.first).lazyItems.entrySet(), new LazyRegistry.EntryComparator<>());
                // sizeOrDefault supplies the initial capacity, with 10 as its fallback argument;
                // capacity affects only growth, never the list's contents.
                ArrayList list = new ArrayList<>(CollectionSizes.sizeOrDefault(iterable, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
                    // Values are read one by one in sorted order, so any work done inside getValue
                    // also runs in that order.
                    list.add((RegisteredItem) ((LazyValue) entry.getValue()).getValue());
                }
                return list;
        }
    }
}
