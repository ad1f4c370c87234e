/*
 * Returns one of sixteen values chosen by the index fixed at construction, and computes it again
 * on every invoke. Indexes 0 to 8 forward to no-argument static methods in other modules and
 * return their result unchanged. Indexes 9 to 15 each build a fresh StringResourceKey that names
 * one string resource and lists the compiled strings file for each of seven locale variants.
 * Nothing is cached or shared between calls, so every call allocates new key and entry objects.
 * Any index outside 0 to 15 makes invoke throw IllegalStateException.
 */
package com.fennoria.android_core.util.adutil;

import com.fennoria.android_main.util.OkHttp3TlsUtil;
import com.fennoria.core.config.TPConfig2;
import com.fennoria.core_compose.announce.ServerAnnouncementsDialogPresenter;
import com.fennoria.main_usecase_impl.MoveTabPresenterImpl;
import com.fennoria.pf_bsky.chat.BsChatListViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter;

import g2.LocaleSets;

import kotlin.jvm.functions.Function0;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;

/**
 * Supplies a value selected by index; cases 9 to 15 build localized string resource keys
 * from their per-locale resource file entries.
 */
public final class IndexedValueSupplier implements Function0 {

    /**
     * Fixed for the life of the instance and the only input to the dispatch, so one instance
     * always yields the same kind of value.
     */
    public final int index;

    /**
     * No range check happens here; an out-of-range index is accepted and fails only when invoke
     * runs.
     */
    public IndexedValueSupplier(int i) {
        this.index = i;
    }

    /**
     * Nothing is memoized, so repeated calls on cases 9 to 15 return distinct key objects each
     * time.
     */
    @Override
    public final Object invoke() {
        // The result is typed Object, so whoever casts it must agree with the case number;
        // renumbering a case silently changes what that index produces.
        switch (this.index) {
            // Indexes 0 to 8 hold no state of their own and return whatever the forwarded static
            // method gives.
            case 0:
                return AdUtil.describeLocale();
            case 1:
                return OkHttp3TlsUtil.createServiceFunctionProvider();
            case 2:
                return TPConfig2.createEnableXModeConfig();
            case 3:
                return ServerAnnouncementsDialogPresenter.showDialogMessage();
            case 4:
                return MoveTabPresenterImpl.otherUserPostsMessage();
            case 5:
                return BsChatListViewModel.getTabChangedLogMessage();
            case 6:
                return LazyColumnFragmentDelegate.getReplyTabScrolledLog();
            case 7:
                return MkyTimelineViewModel.supplyTimelineValue();
            case 8:
                return NotificationPermissionPresenter.checkNotRequiredMessage();
            // Each resource case lists seven entries in the same order: Spanish, Japanese, Korean,
            // Chinese with region HK, Chinese with region TW, plain Chinese, and the unqualified
            // values directory. Every entry pairs a locale qualifier set with the path of that
            // locale's strings.commonMain.cvr file and two long literals. SetUtils.of gathers the
            // entries into the set passed to StringResourceKey together with the key
            // string:emoji_palette_import_step1_misskey.
            case 9:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 93428L, 166L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 120233L, 206L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 90676L, 146L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 80497L, 110L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80955L, 110L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80930L, 110L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 85718L, 146L)), "string:emoji_palette_import_step1_misskey");
            // Same seven-locale layout for string:menu_restore_default. The long literals belong
            // to this case and file, so an entry copied from another case would carry that case's
            // numbers, not these.
            case 10:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118913L, 48L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151615L, 60L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116541L, 40L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103778L, 36L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104272L, 36L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104002L, 36L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109924L, 40L)), "string:menu_restore_default");
            // Builds the key for string:pinned_post_misskey. The two region variants use
            // SetUtils.of over a LocaleQualifier array holding a LanguageQualifier and a
            // RegionQualifier, whereas single-language entries go through LocaleSets.of with just
            // the language tag.
            case 11:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138821L, 43L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 176231L, 59L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136597L, 51L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121938L, 43L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122528L, 43L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122118L, 43L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128016L, 43L)), "string:pinned_post_misskey");
            // Key string:button_toggle_sensitive; here the second long literal is 39 in all seven
            // entries, while the first still varies by file.
            case 12:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14709L, 39L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 18256L, 39L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 15181L, 39L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 13209L, 39L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 13225L, 39L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 13209L, 39L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 14261L, 39L)), "string:button_toggle_sensitive");
            // Key string:unfollow_hashtag_confirm_message, again with the RootLocale.INSTANCE
            // entry last after the six language-qualified ones.
            case 13:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186094L, 140L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 232679L, 172L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 184634L, 168L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 162671L, 136L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163410L, 136L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 162852L, 136L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171373L, 152L)), "string:unfollow_hashtag_confirm_message");
            // Key string:config_image_viewer_back_on_tap_title; every path follows
            // composeResources/fennoria.public_resources.resources/values[-qualifier]/strings.commonMain.cvr,
            // with the region variants written as values-zh-rHK and values-zh-rTW.
            case 14:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 36504L, 77L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 46753L, 73L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 36532L, 77L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 32068L, 61L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 32152L, 61L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 31918L, 61L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 34062L, 61L)), "string:config_image_viewer_back_on_tap_title");
            // Key string:config_tweet_get_limit_summary_R_twitter, the last resource case; another
            // one needs the next free index placed before the default branch.
            case 15:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 71782L, 116L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 93652L, 216L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 69438L, 100L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61867L, 92L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 62241L, 92L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 62320L, 92L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 65749L, 112L)), "string:config_tweet_get_limit_summary_R_twitter");
            // Every other index, including negatives, ends here: invoke throws
            // IllegalStateException with a fixed message instead of returning null, so a wrong
            // index surfaces at the first call.
            default:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
        }
    }
}
