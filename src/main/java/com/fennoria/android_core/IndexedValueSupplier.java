/*
 * Returns a value chosen by an integer fixed at construction, with no argument at all. Selectors 0
 * through 7 each forward to a no-argument static call and return its result. Selector 8 and above
 * build a string key that pairs a name such as "string:blocking" with seven entries, one per
 * locale file, each giving a locale qualifier set, a file path and two numbers. Nothing is cached,
 * so each invoke call builds fresh objects.
 */
package com.fennoria.android_core;

import com.fennoria.android_main.ui.IntentAccepterForText;
import com.fennoria.config_impl.ui.SubscriptionSettingsFragment;
import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;
import com.fennoria.login_fediverse.misskey.MkyServerNodes;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_common.picker.CameraPicker;

import collections.RootLocale;
import collections.SetBuilders;
import kotlin.jvm.functions.Function0;
import locales.LocaleSets;
import resources.LanguageCode;
import resources.LocaleQualifier;
import resources.RegionCode;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Implementing Kotlin's Function0 lets an instance be passed wherever a no-argument lambda is
 * expected, and the Object return lets one class hand back unrelated result types.
 */
public final class IndexedValueSupplier implements Function0 {
    /**
     * Set once and never changed, so every invoke on an instance takes the same branch.
     */
    public final int selector;

    public IndexedValueSupplier(int selector) {
        // No range check is done here or in invoke; any int is accepted.
        this.selector = selector;
    }

    /**
     * For selector 8 and above, each call allocates a new StringResourceKey, new ResourceFileEntry
     * objects and new qualifier sets, so a caller that needs the same object twice must keep the
     * first result.
     */
    @Override
    public final Object invoke() {
        // Values above 13 or below 0 reach the default case rather than failing.
        switch (this.selector) {
            // Cases 0 to 7 pass nothing in and return whatever the static call returns, so any
            // side effects or exceptions come from those callees.
            case 0:
                return TPIcons.fetchPinnedTweet();
            case 1:
                return IntentAccepterForText.finishAction();
            case 2:
                return SubscriptionSettingsFragment.billingStartLabel();
            case 3:
                return UniversalPostView2Kt.initFromAttributes2();
            case 4:
                return MkyServerNodes.createQuerySerializer();
            case 5:
                return BsTimelineScreenListenerImpl.longClickStatusLabel();
            case 6:
                return MkyNoteTapMenuPresenterKt.getSearchAroundNotesLabel();
            case 7:
                // Last delegating case; from selector 8 on, the value is built inline in this
                // method.
                return CameraPicker.videoCopyFailedMessage();
            // string resources with one entry per locale variant, the root locale last
            case 8:
                // Key "string:blocking". The entries run es, ja, ko, then the three Chinese
                // variants. For example, the ja entry points at values-ja/strings.commonMain.cvr
                // with 10288 and 52, and the root entry at values/strings.commonMain.cvr with 8249
                // and 28.
                return new StringResourceKey(SetBuilders.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 8025L, 32L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 10288L, 52L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 8297L, 28L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7421L, 32L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7421L, 32L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7417L, 32L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 8249L, 28L)
                }), "string:blocking");
            // Key "string:menu_list_edit". It lists the same seven file paths as case 8, so a path
            // alone does not single out a string; only the two numbers differ between keys, as es
            // has 8025 and 32 for blocking but 115868 and 30 here.
            case 9:
                // HK and TW entries take a two-element qualifier set, a LanguageCode plus a
                // RegionCode, while plain zh uses LocaleSets.forLanguage. Each region therefore
                // has its own entry, path and numbers, as 100925 for HK against 101407 for TW
                // here.
                return new StringResourceKey(SetBuilders.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115868L, 30L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147778L, 46L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113384L, 30L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100925L, 30L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101407L, 30L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101207L, 30L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107131L, 30L)
                }), "string:menu_list_edit");
            // Key "string:pane_name_lists_memberships". Each case lists its entries by hand, so
            // adding a locale to a key means adding a matching ResourceFileEntry in that case;
            // nothing here shares the locale list between cases.
            case 10:
                return new StringResourceKey(SetBuilders.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136411L, 63L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173237L, 75L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134219L, 63L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119596L, 59L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120174L, 59L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119776L, 59L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125702L, 59L)
                }), "string:pane_name_lists_memberships");
            // Key "string:retweeted_by_user". The numbers follow no fixed step across locales: ja
            // has 201867 and 81, ko has 158299 and 61, and root has 147008 and 49.
            case 11:
                return new StringResourceKey(SetBuilders.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 159775L, 53L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 201867L, 81L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158299L, 61L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 139964L, 45L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140562L, 45L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140068L, 45L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147008L, 49L)
                }), "string:retweeted_by_user");
            // Key "string:title_activity_tweet_select". ja and es share 59 as the second number,
            // while the first numbers differ (224276 and 178858), so no entry can be copied from
            // another locale.
            case 12:
                return new StringResourceKey(SetBuilders.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178858L, 59L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 224276L, 59L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177290L, 55L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156391L, 51L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157041L, 51L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156487L, 51L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164533L, 51L)
                }), "string:title_activity_tweet_select");
            // Key "string:config_enable_fast_scroll". Its seven entries follow the same locale
            // order as every other resource case.
            case 13:
                return new StringResourceKey(SetBuilders.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 33033L, 65L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 42158L, 77L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 33317L, 57L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 29301L, 49L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 29353L, 49L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 29151L, 49L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 31087L, 53L)
                }), "string:config_enable_fast_scroll");
            // Adding an explicit case 14 would take selector 14 away from this key, so any caller
            // passing 14 or more for this key would get something else.
            default:
                // Key "string:config_tap_ex_action_left_long_summary". Its second numbers are the
                // largest in this method, 114 to 162; for example, es has 66190 and 162.
                return new StringResourceKey(SetBuilders.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 66190L, 162L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 87456L, 122L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 64178L, 138L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 57067L, 114L),
                        new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 57461L, 114L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 57536L, 114L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 60809L, 126L)
                }), "string:config_tap_ex_action_left_long_summary");
        }
    }
}
