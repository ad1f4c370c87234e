/*
 * Maps a fixed integer index to one zero-argument result, so a single Function0 class serves
 * several distinct calls. Indexes 0 to 4 and 13 delegate to static methods and return whatever
 * those return. Indexes 5 to 12 build a StringResourceKey that names one string and lists, per
 * locale, the compiled strings file that carries it. Every other index returns getValue() of the
 * static ResourceLazyHolder.lazyValue field. The index is fixed when the object is built, so an
 * instance takes the same branch on every invoke.
 */
package com.fennoria.emoji_impl_fediverse;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyFollowRequestConsumeUseCase;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_trend.repository.MstTrendRepository;

import locale.LocaleSets;

import resources.ResourceFileEntry;
import resources.StringResourceKey;
import resources.ResourceLazyHolder;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;

import collections.SetUtils;
import collections.RootLocale;

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedGeneratorsResponse;

import kotlin.jvm.functions.Function0;

/**
 * Holds no state besides the index, so two instances with the same index behave the same way.
 * Nothing checks the range of the index, and an unmatched value falls through to the default
 * branch instead of failing.
 */
public final class IndexedInvokeSupplier implements Function0 {
    public final int index;

    /**
     * Accepts any int without validation. An index outside 0 to 13 is not an error here; it only
     * shows up as the default result once invoke runs.
     */
    public IndexedInvokeSupplier(int index) {
        this.index = index;
    }

    /**
     * For indexes 5 to 12 each call runs new StringResourceKey, so every invocation returns a
     * distinct object. Callers that compare results by identity will see them differ, and any
     * caching has to happen outside this method.
     */
    @Override
    public final Object invoke() {
        // 0 = logSaveStart()
        // 1 = scrollToTopActionTitle()
        // 2 = getStartLogMessage()
        // 3 = showFavoritedUsersLabel()
        // 4 = loadSourceLabel()
        // 5 = string:added_note_to_clip_message
        // 6 = string:menu_boost_renote_repost
        // 7 = string:notification_like_via_repost
        // 8 = string:reply_button
        // 9 = string:theme_tab_indicator
        // 10 = string:config_custom_emoji_animation_enabled
        // 11 = string:config_show_remain_tweet_length_ぞーぺん
        // 12 = string:emoji_add_reaction
        // 13 = FeedGetFeedGeneratorsResponse.a()
        // else = getValue()

        switch (index) {
            // Cases 0 to 4 pass no arguments and add nothing to the result. Changing what they
            // return means changing the called static method, not this switch.
            case 0: {
                return MisskeyEmojiImageSizeRepositoryImpl.logSaveStart();
            }
            case 1: {
                return MkyNoteLongClickMenuPresenterKt.scrollToTopActionTitle();
            }
            // Like case 1, this reaches into a class outside this package, so a change to that
            // method's signature breaks this case.
            case 2: {
                return MkyFollowRequestConsumeUseCase.getStartLogMessage();
            }
            case 3: {
                return MstTootTapMenuPresenterKt.showFavoritedUsersLabel();
            }
            // This is the last plain delegation; from index 5 on, the switch builds its values
            // itself.
            case 4: {
                return MstTrendRepository.loadSourceLabel();
            }
            // Each StringResourceKey pairs a set of ResourceFileEntry values, built with
            // SetUtils.setOf, with the key name passed last, which keeps the string: prefix used
            // by every key in this switch. Every entry pairs locale qualifiers with a path to that
            // locale's strings.commonMain.cvr and two numbers that hold for this string in that
            // file alone. Here es uses 4973 and 62 while ja uses 6441 and 94, so one locale's
            // numbers cannot be reused for another.
            case 5: {
                // string:added_note_to_clip_message
                return new StringResourceKey(
                    SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 4973L, 62L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 6441L, 94L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 5305L, 74L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 4689L, 70L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 4685L, 70L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 4685L, 70L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 5262L, 58L),
                    }),
                    "string:added_note_to_clip_message"
                );
            }
            // The seven entries follow the same locale order as in case 5: es, ja, ko, zh with
            // region HK, zh with region TW, plain zh, then the root locale. The regional zh
            // entries are built from a set of a LanguageQualifier plus a RegionQualifier, while
            // the single-language ones come from LocaleSets.forLanguage. Adding a region-specific
            // locale therefore means copying the qualifier-set form, not the forLanguage call.
            case 6: {
                // string:menu_boost_renote_repost
                return new StringResourceKey(
                    SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 112709L, 60L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 144311L, 84L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 110257L, 60L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 98086L, 60L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 98560L, 60L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 98491L, 60L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 104260L, 60L),
                    }),
                    "string:menu_boost_renote_repost"
                );
            }
            // Equal numbers across entries do not make the entries duplicates. In case 5 the
            // zh-rTW and zh entries both carry 4685 and 70 yet name different files. Here every
            // locale has its own pair, for example 116376 and 72 for zh-rHK against 116950 and 72
            // for zh-rTW.
            case 7: {
                // string:notification_like_via_repost
                return new StringResourceKey(
                    SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 132947L, 72L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 168873L, 120L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 130491L, 112L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 116376L, 72L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 116950L, 72L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 116560L, 68L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 122462L, 68L),
                    }),
                    "string:notification_like_via_repost"
                );
            }
            // The second numbers need not differ between locales: here six of the seven entries
            // carry 28 and only es carries 32. When editing one entry, do not expect a per-locale
            // pattern to fill in the others.
            case 8: {
                // string:reply_button
                return new StringResourceKey(
                    SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 156735L, 32L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 197699L, 28L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 155219L, 28L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 137252L, 28L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 137818L, 28L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 137364L, 28L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 144176L, 28L),
                    }),
                    "string:reply_button"
                );
            }
            // The root-locale entry uses RootLocale.INSTANCE in place of a qualifier set and names
            // the values folder with no suffix, the same file for every key in this switch. For
            // this key it carries 162372 and 47.
            case 9: {
                // string:theme_tab_indicator
                return new StringResourceKey(
                    SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 176513L, 55L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 221563L, 59L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 175001L, 47L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 154250L, 47L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 154896L, 47L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 154346L, 47L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 162372L, 47L),
                    }),
                    "string:theme_tab_indicator"
                );
            }
            // All seven entries of this key share the second number 69, while the first numbers
            // still differ per file, ranging from 26222 for zh to 36963 for ja.
            case 10: {
                // string:config_custom_emoji_animation_enabled
                return new StringResourceKey(
                    SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 29952L, 69L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 36963L, 81L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 30300L, 69L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 26372L, 69L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 26424L, 69L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 26222L, 69L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 27792L, 69L),
                    }),
                    "string:config_custom_emoji_animation_enabled"
                );
            }
            case 11: {
                // string:config_show_remain_tweet_length_ぞーぺん
                return new StringResourceKey(
                    SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 60963L, 112L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 80837L, 80L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 59155L, 92L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 52524L, 84L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 53130L, 84L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 52993L, 84L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 56190L, 88L),
                    }),
                    "string:config_show_remain_tweet_length_\u305e\u30fc\u307a\u3093"
                );
            }
            // This is the last string-key case. Like the others, it runs the seven
            // ResourceFileEntry constructors and the StringResourceKey constructor again on every
            // invoke with index 12.
            case 12: {
                // string:emoji_add_reaction
                return new StringResourceKey(
                    SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92502L, 42L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119251L, 62L),
                        new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 89714L, 42L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 79603L, 42L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80061L, 42L),
                        new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80036L, 42L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 84840L, 42L),
                    }),
                    "string:emoji_add_reaction"
                );
            }
            // Index 13 returns the result of FeedGetFeedGeneratorsResponse.a() unchanged, with no
            // arguments and no wrapping.
            case 13: {
                return FeedGetFeedGeneratorsResponse.a();
            }
            // Every index not matched above lands here, including negatives and anything past 13.
            // It returns the getValue() result of the static lazyValue field on
            // ResourceLazyHolder, so a mistyped index yields this value instead of an exception.
            default: {
                return ResourceLazyHolder.lazyValue.getValue();
            }
        }
    }
}
