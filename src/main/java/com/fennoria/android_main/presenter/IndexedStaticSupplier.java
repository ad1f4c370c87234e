/*
 * Maps a fixed integer id to a value on each call, so one class can stand in for many
 * parameterless suppliers that differ only in the id given at construction. Ids 0 to 9 forward to
 * static no-argument methods and return their results as is; ids 10 to 16 build a
 * StringResourceKey naming a string key and the per-locale resource files that hold it; any other
 * id builds a DrawableResourceRef. Nothing is cached: the resource branches construct new objects
 * on every invoke, so repeated calls give distinct instances.
 */
package com.fennoria.android_main.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_bsky.repository.BsGetPostRepository;
import com.fennoria.core_fediverse.repository.MstRelationshipsRepository;
import com.fennoria.login_fediverse.mastodon.MstOAuthActivity;
import com.fennoria.movieplayer.MoviePlayerViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstPinActionUseCase2;
import com.fennoria.publish_common.AfterComposedBannerAdDelegate;
import com.fennoria.publish_common.ui.CharacterCounterRowKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import g2.LocaleSets;

import kq.NoArgFunction;

import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;

import wp.RootLocale;
import wp.SetUtils;

public final class IndexedStaticSupplier implements NoArgFunction {
    /**
     * Set once in the constructor and never changed; it alone decides which branch invoke takes,
     * so the caller's id must match the value it expects back.
     */
    public final int $id;

    public IndexedStaticSupplier(int i) {
        this.$id = i;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        // The checks run in order from 0 upward and return on the first match, so a new id needs a
        // branch before the final return; an unlisted id otherwise silently yields the drawable
        // reference rather than failing.
        int i = this.$id;
        if (i == 0) {
            // Ids 0 through 9 pass nothing to the callee, since the instance holds no state but
            // the id; the return type is whatever each static method gives.
            return ShowDebugMenuPresenter.noOpAction11();
        }
        if (i == 1) {
            return BsGetPostRepository.cacheMissMessage();
        }
        if (i == 2) {
            return MstRelationshipsRepository.describeLoadSource();
        }
        if (i == 3) {
            return MstOAuthActivity.provideDefaultResult();
        }
        if (i == 4) {
            return MoviePlayerViewModel.tappingSpeedModeMessage();
        }
        if (i == 5) {
            return MstTimelineScreenListenerImpl.longClickMediaLabel();
        }
        if (i == 6) {
            return MstPinActionUseCase2.getStartMessage();
        }
        if (i == 7) {
            return AfterComposedBannerAdDelegate.adReadyMessage();
        }
        if (i == 8) {
            return CharacterCounterRowKt.unitCallback();
        }
        if (i == 9) {
            return MisskeyPublishViewModel.createLogger();
        }
        if (i == 10) {
            // Each string branch lists seven ResourceFileEntry values, one per locale variant of
            // the same strings.commonMain.cvr file: Spanish, Japanese, Korean, Chinese for Hong
            // Kong, Chinese for Taiwan, plain Chinese, and the RootLocale default. Language-only
            // variants use LocaleSets.languageSet, while the two regional Chinese variants combine
            // a LanguageQualifier and a RegionQualifier in one set, keeping them distinct from the
            // plain zh entry. The trailing string, here string:logged_in_as, is the key shared by
            // all seven.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 110062L, 44L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140867L, 64L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107634L, 44L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95619L, 44L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 96093L, 44L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 96024L, 44L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101776L, 44L)}), "string:logged_in_as");
        }
        if (i == 11) {
            // Same layout for string:movie_player_track_selection_auto. The two long arguments are
            // literals tied to each file path and are not computed here: in this key every entry's
            // second value is 49 while the first differs per file, for example 161219 for ja and
            // 117500 for the root file.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 127533L, 49L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 161219L, 49L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 124869L, 49L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111350L, 49L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 111900L, 49L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 111578L, 49L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 117500L, 49L)}), "string:movie_player_track_selection_auto");
        }
        if (i == 12) {
            // Per-entry values need not agree across locales: for string:publish_submit_button the
            // ja entry carries 45 as its second value where every other entry carries 37, so each
            // entry has to be checked on its own when one is edited.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 152474L, 37L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191894L, 45L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 150534L, 37L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 133299L, 37L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133861L, 37L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133435L, 37L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 140159L, 37L)}), "string:publish_submit_button");
        }
        if (i == 13) {
            // For string:subs_guide_item_free_more_accounts the second values spread further: es
            // 94, ja 98, ko 90, and 86 for the three Chinese entries and the root entry.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 170635L, 94L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 214869L, 98L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 169123L, 90L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 149136L, 86L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 149782L, 86L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 149232L, 86L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 157006L, 86L)}), "string:subs_guide_item_free_more_accounts");
        }
        if (i == 14) {
            // The root entry need not match any single locale pattern: here its second value 123
            // equals the ja entry's, while es has 135 and ko 107.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 19524L, 135L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 24275L, 123L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 20152L, 107L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 17376L, 111L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 17428L, 111L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 17388L, 111L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 18556L, 123L)}), "string:choose_account_for_bookmark_bluesky");
        }
        if (i == 15) {
            // string:config_show_auto_scroll_button follows the same seven-locale order as the
            // other keys; keeping that order across branches makes a missing or duplicated locale
            // easy to spot when a key is added.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 56976L, 98L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 75206L, 78L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55592L, 74L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 49073L, 70L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49679L, 70L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49534L, 70L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52695L, 70L)}), "string:config_show_auto_scroll_button");
        }
        if (i == 16) {
            // Last string id, string:cross_post_status_error; an id of 17 or more, or any negative
            // id, goes past this check to the drawable fallback below.
            return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 84781L, 39L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 110002L, 43L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 81993L, 39L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 73022L, 39L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 73472L, 39L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 73455L, 39L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 77699L, 39L)}), "string:cross_post_status_error");
        }
        // Fallback for every id not matched above. Unlike the string keys it holds a single entry,
        // for RootLocale only, pointing at an XML file under a drawable directory of a different
        // resource set, with -1L for both long arguments instead of per-file literals, and its key
        // uses the drawable: prefix rather than string:.
        return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/verifier_check.xml", -1L, -1L)), "drawable:verifier_check");
    }
}
