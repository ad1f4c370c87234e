/*
 * Maps a stored integer to a fixed result and produces that result each time invoke is called, so
 * one class can stand in for many no-argument factories. Cases 0 to 6 delegate to static methods
 * on other classes and return whatever those give back. Cases 7 to 13 each build a string resource
 * key that names one string across seven locale-qualified resource files. Every other index yields
 * a drawable reference to a single logo image. Instances share no state; each keeps only its
 * immutable index.
 */
package com.fennoria.android_main.presenter;

import com.google.android.gms.internal.ads.ImmutableSetHelper;
import com.fennoria.core_bsky.repository.BsFileChatListRepository;
import com.fennoria.core_compose.tap_menu.BaseStatusTapMenuBottomShortcutButtonPresenter2;
import com.fennoria.pf_core.ListDelegate;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyActionButtonAreaKt;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository2;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import locale.LocaleSets;

import functions.NoArgFunction;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

/**
 * Returns the result of one of several no-argument factories, chosen by index.
 */
public final class IndexedStaticFactoryDispatcher implements NoArgFunction {
    /**
     * Set at construction and never reassigned, so an instance always takes the same branch of
     * invoke. Values outside 0 to 13, including negatives, are not rejected and select the default
     * drawable.
     */
    public final int index;

    /**
     * Accepts any int without checking it. Unknown values are handled only by the switch in
     * invoke, where they fall through to the default case rather than failing.
     */
    public IndexedStaticFactoryDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Dispatches on the index on every call. No branch reads any other state, so the result
        // depends only on the index and on what the called methods or constructors return.
        switch (this.index) {
            case 0:
                // Cases 0 through 6 return the callee's result unchanged, so the returned type
                // differs from case to case. Callers must know which index they built the instance
                // with before using the result.
                return ShowDebugMenuPresenter.noOpAction$lambda$19$lambda$18$lambda$17();
            case 1:
                return BsFileChatListRepository.loadFromApiLabel$lambda$9();
            case 2:
                return BaseStatusTapMenuBottomShortcutButtonPresenter2.menuButton$lambda$6();
            case 3:
                return ListDelegate.updateListNameLog$lambda$39();
            case 4:
                return MkyActionButtonAreaKt.noOpPlaceholderActionC$lambda$1$lambda$0();
            case 5:
                return SearchAroundNotesRepository2.findPostIdAroundSearch$lambda$21();
            case 6:
                return MastodonPublishViewModel.UiState.createAttachedMediasSerializer$lambda$0();
            case 7:
                // Cases 7 through 13 construct a new StringResourceKey on every call instead of
                // reusing one, so two calls on the same instance give distinct objects. Each key
                // pairs a set of seven ResourceFileEntry values with an identifier of the form
                // string:name. The entries cover es, ja, ko, zh with region HK, zh with region TW,
                // plain zh, and RootLocale.INSTANCE for the unqualified values directory.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101483L, 43L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 130618L, 51L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98983L, 43L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87752L, 43L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88214L, 43L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88173L, 43L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 93295L, 43L)), "string:followed_by");
            case 8:
                // The same seven file paths appear in every string case; only the two long values
                // per entry and the key name change. Editing or adding a string case therefore
                // means supplying its own pair of long values in all seven entries.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128955L, 59L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 162993L, 79L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126351L, 55L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112652L, 47L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113214L, 47L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112860L, 47L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118778L, 43L)), "string:mute_word_added");
            case 9:
                // The HK and TW entries build their qualifier set from a LanguageQualifier and a
                // RegionQualifier together. The es, ja, ko and plain zh entries go through
                // LocaleSets.ofLanguage with only the language code. Both forms fill the first
                // constructor argument of ResourceFileEntry.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151094L, 46L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 190366L, 42L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149122L, 50L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132099L, 46L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 132661L, 46L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132235L, 46L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 138927L, 42L)), "string:publish_reply_to_label");
            case 10:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 168836L, 63L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 213030L, 59L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 167372L, 59L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 147737L, 55L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 148371L, 55L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 147833L, 55L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 155411L, 63L)), "string:subs_guide_ios_restore_purchase");
            case 11:
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22566L, 22L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27705L, 26L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23230L, 22L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20090L, 22L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20142L, 22L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20106L, 22L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21370L, 22L)), "string:common_yes");
            case 12:
                // Here the ja entry's second value is 176, while the other six entries share 44.
                // The second long is therefore set per file and cannot be assumed equal across
                // locales.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 44389L, 44L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 58267L, 176L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44005L, 44L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 38435L, 44L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 38997L, 44L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 38767L, 44L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 41736L, 44L)), "string:config_notification_category_summary");
            case 13:
                // This case follows the same seven-entry pattern, so a new string case should be
                // built the same way, with its key name after the string: prefix.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 86989L, 62L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 112658L, 82L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 84121L, 62L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 74886L, 54L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 75336L, 54L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 75319L, 54L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 79719L, 50L)), "string:debug_mode_entered");
            default:
                // Any index not matched above, including negative ones, reaches this branch and
                // gets a DrawableResourceRef instead of a string key. It wraps a one-element set
                // holding one root-locale ResourceFileEntry for a png in the drawable directory.
                // Both long arguments are -1, unlike the non-negative values used in the string
                // entries.
                return new DrawableResourceRef(ImmutableSetHelper.singletonSet(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/logo_tortafen512.png", -1L, -1L)), "drawable:logo_tortafen512");
        }
    }
}
