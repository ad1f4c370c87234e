/*
 * Supplies one value on demand, picked by a branch index fixed at construction. Indexes 0 to 8
 * call a static no-argument helper on a screen, presenter or view-model class and return its
 * result as is, whether a label, a message or Unit. Indexes 9 to 14, and every other index through
 * the default branch, each build a new StringResourceKey. The key names one string resource and
 * lists the compiled string files for Spanish, Japanese, Korean, Hong Kong and Taiwan Chinese,
 * plain Chinese and the unqualified base set.
 */
package com.fennoria.android_main.ui;

import com.fennoria.pf_bsky.chat.BsChatListDebugMenuKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_bsky.timeline.presenter.SearchAroundPostsPresenter2;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment;
import com.fennoria.publish_common.picker.MediaPermissionManager;
import com.fennoria.review.ReviewHelper;
import com.fennoria.tab_edit.presenter.EditTabPresenter;

import java.util.Set;

import functions.NoArgFunction;

import kotlin.Unit;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import locales.LocaleSets;

import collections.RootLocale;
import collections.SetUtils;

/**
 * Dispatches to one of several no-argument callbacks chosen by index.
 */
public final class SwitchedSupplier implements NoArgFunction {
    /**
     * Read on every invoke; 0 to 14 select their own case, and every other value, negative or 15
     * and up, falls to the default key.
     */
    public final int index;

    public SwitchedSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(
    ) {
        // Each case returns directly and nothing runs after the switch, so a new index needs its
        // own case label placed before default, which would otherwise answer for it.
        switch (index) {
            case 0: {
                Object label;
                // Cases 0 to 8 keep no state of their own: each invoke calls the helper again, so
                // its value is fetched anew rather than cached here.
                label = SubscriptionGuideBottomSheetProvider.generalDebugToggleLabel();
                return label;
            }
            case 1: {
                // Returned without a local, unlike the other cases; the helper's result is passed
                // through untouched.
                return BsChatListDebugMenuKt.noOpAlt();
            }
            case 2: {
                Object label;
                label = BsTimelineScreenListenerImpl.longClickLinkAreaLabel();
                return label;
            }
            case 3: {
                Object label;
                label = SearchAroundPostsPresenter2.soloCategoryLabel();
                return label;
            }
            case 4: {
                String message;
                // Cases 4 to 6 get a String from their helpers, while cases 0, 2, 3 and 7 receive
                // an Object-typed value; both are returned unchanged as Object.
                message = TabContentViewModel.startInitialLoaderCurrentFragmentMessage();
                return message;
            }
            case 5: {
                String name;
                name = MkyChannelsFragment.channelName();
                return name;
            }
            case 6: {
                String message;
                message = MediaPermissionManager.requestPermissionMessage();
                return message;
            }
            case 7: {
                Object label;
                label = ReviewHelper.showReviewDialogIfNeededLabel();
                return label;
            }
            case 8: {
                Unit unit;
                // Unit is returned so that callers of the no-argument interface receive an object
                // even from a helper with no result of its own.
                unit = EditTabPresenter.doNothing();
                return unit;
            }
            case 9: {
                // Seven entries, one per locale set. Spanish, Japanese and Korean use a
                // language-only qualifier set from LocaleSets.languageSet. The two regional
                // Chinese entries combine a zh language qualifier with an HK or TW region
                // qualifier, and plain Chinese is language-only. The last entry uses
                // RootLocale.INSTANCE for the unqualified values directory. Each entry also
                // carries its .cvr path and two long values that are passed to ResourceFileEntry
                // unchanged.
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 8958L, 95L),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 11225L, 95L),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 9198L, 95L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 8198L, 75L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 8198L, 75L),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 8194L, 75L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 9062L, 79L)
                });
                // A new set and key are built on every invoke, so two calls return distinct
                // objects with the same contents; the text after the prefix is the resource name
                // the key stands for.
                return new StringResourceKey(entries, "string:bluepane_onboarding_page3_item3");
            }
            case 10: {
                // Same seven-entry layout and file paths as case 9; only the two long values per
                // entry and the resource name differ. Those values are not shared between locales,
                // so each entry is written out in full for each key.
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116286L, 32L),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148228L, 36L),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113766L, 28L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101287L, 28L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101769L, 28L),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101569L, 28L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107481L, 32L)
                });
                return new StringResourceKey(entries, "string:menu_move_up");
            }
            case 11: {
                // The file list is repeated in full in each key case, so adding a locale or
                // changing a file path means editing every key case, default included.
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136850L, 38L),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173704L, 58L),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134634L, 38L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120003L, 38L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120581L, 38L),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120183L, 38L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126105L, 38L)
                });
                return new StringResourceKey(entries, "string:pane_name_pinned_toots");
            }
            case 12: {
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160324L, 50L),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 202644L, 50L),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158888L, 50L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140469L, 50L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141067L, 50L),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140573L, 50L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147505L, 50L)
                });
                // Returns the key for same_language_only; as in the other key cases, nothing about
                // the current locale is consulted here, and the choice among the seven entries is
                // left to whatever resolves the key.
                return new StringResourceKey(entries, "string:same_language_only");
            }
            case 13: {
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178918L, 45L),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 224336L, 53L),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177346L, 45L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156443L, 41L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157093L, 41L),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156539L, 41L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164585L, 41L)
                });
                // Key for title_add_account, built with the same qualifier sets as the other key
                // cases; the regional Chinese entries carry both a language and a region
                // qualifier, which makes them more specific than the plain zh entry.
                return new StringResourceKey(entries, "string:title_add_account");
            }
            case 14: {
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 33677L, 292L),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 43010L, 280L),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 33945L, 212L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 29817L, 172L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 29885L, 172L),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 29667L, 172L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 31659L, 192L)
                });
                // Key for config_enable_x_mode_summary; the long values are only stored in the
                // entries, and nothing in this class reads or checks them.
                return new StringResourceKey(entries, "string:config_enable_x_mode_summary");
            }
            default: {
                // Default answers for index 15 and above and for negative indexes, so an
                // out-of-range index yields this key instead of an exception.
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68018L, 67L),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 89200L, 55L),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 65926L, 59L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58519L, 55L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 58909L, 55L),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 58988L, 55L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62353L, 59L)
                });
                // Key for config_tap_menu_change_function, shared by every index that no case
                // claims.
                return new StringResourceKey(entries, "string:config_tap_menu_change_function");
            }
        }
    }
}
