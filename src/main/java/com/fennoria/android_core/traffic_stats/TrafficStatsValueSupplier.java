/*
 * Maps an integer variant to a no-argument callback, so one class serves sixteen different
 * branches. Variants 0 through 8 forward to a static method in another module and return whatever
 * it returns. Variants 9 through 14 and the default each build a StringResourceKey that names one
 * string resource and lists, for seven locale qualifier sets, the strings file and position
 * holding its text. Nothing is cached: every invoke call allocates new entries and a new set, so
 * repeated calls give distinct objects.
 */
package com.fennoria.android_core.traffic_stats;

import com.fennoria.core_compose.TPComposeUtil;
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2;
import com.fennoria.imageviewer.ImageViewerActivity;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2Kt;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;

import collections.RootLocale;
import collections.SetUtils;
import kotlin.jvm.functions.Function0;
import locales.LocaleSets;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

// One no-argument callback per variant; variants 9 and up build string resources
// from the offset and length of the entry in each locale's strings file.
public final class TrafficStatsValueSupplier implements Function0 {
    /**
     * Set once at construction and never changed; invoke reads it on every call to pick the
     * branch, so a given instance always yields the same kind of result.
     */
    public final int variant;

    public TrafficStatsValueSupplier(int variant) {
        // Any int is accepted and no range check happens here, so an unknown variant shows up only
        // as the default result from invoke.
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Values 0 through 14 have their own case; 15 and every other int, negative ones included,
        // reach the default branch, which builds the config_tap_menu_shortcut_button_edit key, so
        // an out-of-range variant returns that key instead of failing.
        switch (this.variant) {
            case 0:
                // Variants 0 to 8 take no input and pass the callee's return value through
                // unchanged, so the Object returned depends entirely on that callee.
                return TrafficStatsRepository.loadStartMessage();
            case 1:
                return TPComposeUtil.actionIconNoOpCallback();
            case 2:
                return FediverseMakeNewPagerUseCase2.zeroSinceLimitLogMessage();
            case 3:
                return ImageViewerActivity.noOpAction();
            case 4:
                return BsTimelineScreenListenerImpl.clickSimpleLabelLabel();
            case 5:
                return MkyTimelineScreenListenerImpl.pagerLabel();
            case 6:
                return MkyNoteTapMenuPresenterKt.runNoOp();
            case 7:
                return MstEmojiReactionMenuPresenter2Kt.getAddReactionLabel();
            case 8:
                return BsProfileEditViewModel.createShowBannerMenuState();
            case 9:
                // Each key lists seven ResourceFileEntry values: es, ja and ko by language alone;
                // zh-HK and zh-TW as a LanguageQualifier plus a RegionQualifier; plain zh by
                // language; and the file under the unqualified values directory paired with
                // RootLocale.EMPTY. For account_list the es text starts at 2536 and spans 44, so
                // it occupies positions 2536 through 2579 of values-es/strings.commonMain.cvr.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 2536L, 44L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 3508L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 3024L, 40L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 2620L, 36L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 2616L, 36L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 2620L, 36L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 3169L, 36L)}), "string:account_list");
            case 10:
                // Offsets are per file, not shared: for this key es begins at 116413 while ja
                // begins at 148367, and the lengths differ too (65 against 77), so each pair must
                // come from the file named beside it.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116413L, 65L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148367L, 77L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113889L, 77L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101402L, 77L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101884L, 85L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101684L, 77L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107596L, 65L)}), "string:menu_no_tap_ex_action");
            case 11:
                // The zh, zh-HK and zh-TW entries point at three separate files with different
                // offsets (120296, 120116, 120694) even though all three have length 46, so the
                // region-qualified sets are distinct entries rather than aliases of plain zh.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136955L, 46L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173849L, 62L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134743L, 46L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120116L, 46L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120694L, 46L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120296L, 46L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126214L, 46L)}), "string:pane_name_quoted_posts");
            case 12:
                // The string after the set is the resource id with a string: prefix; it names the
                // key independently of the positions, which for screen_name_select range from
                // 140744 in zh-HK up to 202999 in ja.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160699L, 70L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 202999L, 58L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159227L, 62L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140744L, 50L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141342L, 54L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140848L, 50L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147824L, 54L)}), "string:screen_name_select");
            case 13:
                // Lengths for one key need not match between locales: es and the unqualified file
                // use 64, ja uses 60, and ko and all three zh files use 68.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178383L, 64L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 223789L, 60L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 176847L, 68L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 155988L, 68L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156638L, 68L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156084L, 68L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164126L, 64L)}), "string:title_activity_plus1");
            case 14:
                // Every locale stores this entry with length 112, the longest of the keys here,
                // yet the offsets still vary, from 23766 for zh up to 33403 for ja.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 27196L, 112L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 33403L, 128L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 27608L, 112L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 23916L, 112L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 23976L, 112L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 23766L, 112L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 25252L, 112L)}), "string:config_bluesky_replies_filter_like_threshold");
            default:
                // Reached for variant 15 and for any value without its own case; the unqualified
                // file entry here starts at 62575 with length 72, so it ends just before 62647.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68268L, 88L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 89414L, 96L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 66172L, 80L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58713L, 68L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 59103L, 68L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59182L, 68L), new ResourceFileEntry(RootLocale.EMPTY, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62575L, 72L)}), "string:config_tap_menu_shortcut_button_edit");
        }
    }
}
