/*
 * Produces one of several values on demand through the NoArgFunction interface, choosing the value
 * by an integer fixed when the instance is built. Kinds 0 to 7 forward to a static method in
 * another module and hand back its result unchanged. Kinds 8 to 14 each build a StringResourceKey
 * that pairs a string id with seven locale-qualified resource file entries. Any other kind goes to
 * the default branch. Nothing is stored between calls, so every invoke redoes the work and returns
 * whatever that branch yields at that moment.
 */
package com.fennoria.android_shared_impl;

import com.fennoria.core_compose.announce.ServerAnnouncementsDialogPresenter;
import com.fennoria.core_fediverse.MstEmojisRepository;
import com.fennoria.db_impl.AndroidDatabaseRepositoryImpl;
import com.fennoria.imageviewer.ImageViewerFragment$onCreateView$4;
import com.fennoria.pf_bsky.chat.BsChatMessageTapMenuKt;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;

import locales.LocaleSets;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import functions.NoArgFunction;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

/**
 * Each instance stands for exactly one deferred computation, the one chosen by kind. Holding a
 * LazyValueProvider therefore costs nothing until invoke runs, and the work happens again on every
 * later call.
 */
public final class LazyValueProvider implements NoArgFunction {
    /**
     * Selects the branch in invoke. It is set once in the constructor and never changes, so a
     * given instance always follows the same branch.
     */
    public final int kind;

    /**
     * Accepts any int without checking it. Values outside 0 to 14, negative ones included, are not
     * rejected here; invoke sends them to the default branch.
     */
    public LazyValueProvider(int index) {
        kind = index;
    }

    /**
     * Returns Object, so callers must know which kind they built to cast the result correctly.
     * Kinds 8 to 14 return StringResourceKey, while the other branches return whatever their
     * static target returns.
     */
    @Override
    public final Object invoke() {
        // Dispatches on the final field alone. For example, new LazyValueProvider(9).invoke()
        // always takes the case 9 branch and yields the key for "string:menu_search".
        switch (kind) {
            // Kinds 0 to 7 call straight through with no arguments. Any exception thrown by the
            // target propagates out of invoke, because nothing here catches it.
            case 0: return SharedUtilProviderImpl.fontSizeSetupLogMessage();
            case 1: return ServerAnnouncementsDialogPresenter.debugMenuMessage();
            case 2: return MstEmojisRepository.buildNoCurrentEmojisLog();
            case 3: return AndroidDatabaseRepositoryImpl.startTaskMessage();
            case 4: return ImageViewerFragment$onCreateView$4.getVerticalMoveMessage();
            case 5: return BsChatMessageTapMenuKt.noOpDebugDismiss();
            // Unlike its neighbours, this branch returns the result of the profile screen's
            // onBannerClick, so calling invoke for kind 6 runs that method every time.
            case 6: return BsProfileScreenKt.onBannerClick();
            case 7: return LazyColumnFragmentDelegate.getSetupEventsLog();
            // Each string key lists seven entries in the same order: es, ja, ko, zh with region
            // HK, zh with region TW, plain zh, then RootLocale.ROOT with the unqualified values
            // directory. The two long arguments differ from entry to entry, even for the same key
            // in different files. The last constructor argument is the "string:"-prefixed id that
            // names the resource.
            case 8: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92854L, 64L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119611L, 72L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 90066L, 56L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 79955L, 52L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80413L, 52L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80388L, 52L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 85192L, 56L)}), "string:emoji_category_recently_used");
            // The same seven-entry pattern is used for menu_search. Here every entry's second long
            // is 27, while the first long changes per file, from 104692 for zh-rHK up to 152697
            // for ja.
            case 9: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119915L, 27L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152697L, 27L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117487L, 27L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104692L, 27L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105190L, 27L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104924L, 27L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110846L, 27L)}), "string:menu_search");
            // The zh-rHK and zh-rTW entries build their qualifier set explicitly from a
            // LanguageQualifier plus a RegionQualifier. The plain zh entry instead uses
            // LocaleSets.forLanguage("zh"), so the region-specific files are distinguished only by
            // that extra RegionQualifier.
            case 10: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141234L, 55L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179308L, 43L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139014L, 51L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124059L, 47L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124657L, 47L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124243L, 47L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130225L, 47L)}), "string:profile_edit_field_name");
            // Values are not shared across locales even when the text length might be. Here zh-rHK
            // and plain zh share 10748 and 30, but zh-rTW uses 10764, so each entry has to be
            // taken from its own file.
            case 11: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 12000L, 30L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 14811L, 34L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12272L, 30L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10748L, 30L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10764L, 30L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10748L, 30L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11752L, 30L)}), "string:browser_dialog_yes");
            // The id is passed exactly as written, including its spelling. Lookup goes by this
            // string, so changing it would stop the key from matching its resource.
            case 12: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186361L, 93L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 233062L, 101L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 184929L, 97L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 162934L, 61L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163673L, 61L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163115L, 61L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171652L, 69L)}), "string:unscribe_list_confirm_message");
            // Every StringResourceKey built here allocates a new set and seven new entries on each
            // invoke call. Callers that need the same instance repeatedly must keep the returned
            // value themselves.
            case 13: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 35857L, 80L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 45646L, 76L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 36017L, 76L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 31609L, 68L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 31693L, 68L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 31459L, 68L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 33587L, 68L)}), "string:config_hide_tab_bar_on_landscape");
            // The id contains Unicode escapes and must be copied byte for byte, since a re-encoded
            // or retyped version would be a different key.
            case 14: return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 72447L, 85L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 94877L, 81L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 70023L, 77L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 62420L, 81L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 62794L, 81L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 62873L, 81L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 66358L, 81L)}), "string:config_tweet_get_limit_title_\u3064\u3044\u307a\u3093");
            // This branch catches every kind that no case matches, so a mistyped or out-of-range
            // kind silently yields this value rather than failing.
            default: return MfmTokenParser.createLazyValue();
        }
    }
}
