/*
 * Supplies, by index, either the result of a static lambda body or a newly built resource
 * reference. Indices 0 to 4 delegate to other classes. Indices 5 to 11 each build a
 * StringResourceKey that pairs a key name with the per-locale strings files listed for it. Any
 * other index yields a drawable reference. Indices 5 and above allocate fresh objects on every
 * call, so two calls never return the same reference object.
 */
package com.fennoria.config_impl.ui;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_compose.tap_menu.BaseStatusTapMenuBottomShortcutButtonPresenter2;
import com.fennoria.pf_bsky.lists.BsListsFragment;
import com.fennoria.pf_bsky.timeline.BsTimelineFragment;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyListMemberPresenter;

import java.util.Set;

import locales.LocaleSets;

import kotlin.jvm.functions.Function0;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

public final class StringResourceSupplier2
implements Function0 {
    // selects which lambda body invoke runs
    public final int index;

    /**
     * No range check happens here. An out-of-range index only shows its effect at invoke time,
     * where it falls through to the drawable result.
     */
    public StringResourceSupplier2(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // There is no captured target: the index alone picks the branch, and the bodies for 0 to 4
        // take no arguments.
        switch (this.index) {
            case 0: {
                // Indices 0 to 4 return whatever those static bodies return; invoke declares
                // Object, so the caller must know the type expected for each index.
                return BottomToolbarConfigFragment.viewModel_delegate$lambda$0();
            }
            case 1: {
                return BaseStatusTapMenuBottomShortcutButtonPresenter2.emptyRowAction$lambda$0();
            }
            case 2: {
                return BsListsFragment.reloadStartLabel$lambda$2$lambda$1();
            }
            case 3: {
                return BsTimelineFragment.reloadStatusListStartMessage$lambda$9$lambda$1();
            }
            case 4: {
                return MkyListMemberPresenter.noopMenuAction$lambda$0();
            }
            case 5: {
                // Each ResourceFileEntry pairs a locale qualifier with a strings file path and two
                // long values. The qualifier is a single language code for es, ja, ko and zh, a
                // language plus region set for zh-HK and zh-TW, and RootLocale.INSTANCE for the
                // unqualified values folder. Within one locale the path is the same for every key,
                // so only the two longs tell the entries of different keys apart. The last
                // argument is the key name.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.singleton("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108538L, 106L), new ResourceFileEntry(LocaleSets.singleton("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139171L, 118L), new ResourceFileEntry(LocaleSets.singleton("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106130L, 106L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94215L, 106L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94681L, 106L), new ResourceFileEntry(LocaleSets.singleton("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94620L, 106L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100392L, 106L)}), "string:label_search_query_guide_until");
            }
            case 6: {
                // This uses the same seven locales as index 5, with different long values for its
                // own key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.singleton("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129381L, 73L), new ResourceFileEntry(LocaleSets.singleton("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163707L, 61L), new ResourceFileEntry(LocaleSets.singleton("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126765L, 65L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113050L, 57L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113612L, 57L), new ResourceFileEntry(LocaleSets.singleton("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113258L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119172L, 57L)}), "string:new_posts_notification_title_mastodon");
            }
            case 7: {
                // Seven locales again; apart from the key name, the long pairs are the only data
                // that differ from index 6.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.singleton("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146479L, 50L), new ResourceFileEntry(LocaleSets.singleton("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 185215L, 50L), new ResourceFileEntry(LocaleSets.singleton("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 144419L, 54L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128548L, 46L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129110L, 46L), new ResourceFileEntry(LocaleSets.singleton("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128684L, 46L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 135076L, 42L)}), "string:publish_movie_cut_edit");
            }
            case 8: {
                // Another seven-entry key built the same way. A locale left out of a branch simply
                // has no entry in that key's set, as index 10 shows.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.singleton("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 172609L, 98L), new ResourceFileEntry(LocaleSets.singleton("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 216975L, 102L), new ResourceFileEntry(LocaleSets.singleton("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 171073L, 98L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 150810L, 90L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151456L, 90L), new ResourceFileEntry(LocaleSets.singleton("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 150906L, 90L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 158768L, 94L)}), "string:subs_guide_item_tortafen_more_accounts");
            }
            case 9: {
                // The set is built before the key, so every entry here is created on each call,
                // even if the caller only reads the key name.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.singleton("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 23395L, 84L), new ResourceFileEntry(LocaleSets.singleton("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 28734L, 88L), new ResourceFileEntry(LocaleSets.singleton("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 24023L, 76L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20811L, 72L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20863L, 72L), new ResourceFileEntry(LocaleSets.singleton("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20661L, 72L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22067L, 80L)}), "string:config_ad_and_subscription_settings_category");
            }
            case 10: {
                // Only five entries here, with no zh-HK or zh-TW file listed. Index 10 therefore
                // yields a key whose set holds the es, ja, ko, zh and root entries alone.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.singleton("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 54155L, 102L), new ResourceFileEntry(LocaleSets.singleton("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 71309L, 82L), new ResourceFileEntry(LocaleSets.singleton("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 53039L, 90L), new ResourceFileEntry(LocaleSets.singleton("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 47161L, 74L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 50130L, 78L)}), "string:config_scroll_pos_after_acquired_new_tweet_top");
            }
            case 11: {
                // This branch returns to all seven locales, and 11 is the highest index with its
                // own case.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.singleton("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88240L, 163L), new ResourceFileEntry(LocaleSets.singleton("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 114149L, 187L), new ResourceFileEntry(LocaleSets.singleton("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85504L, 199L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 75917L, 151L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76367L, 155L), new ResourceFileEntry(LocaleSets.singleton("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76350L, 151L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 80882L, 143L)}), "string:deck_empty_hint");
            }
        }
        // Reached for index 12, any larger index and any negative one. The single entry points at
        // an XML drawable under the shared generated resources, with -1 for both longs. It is
        // passed through ga0.f before going into the DrawableResourceRef, whereas the string keys
        // use SetUtils.setOf.
        return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/outline_history_24.xml", -1L, -1L)), "drawable:outline_history_24");
    }
}
