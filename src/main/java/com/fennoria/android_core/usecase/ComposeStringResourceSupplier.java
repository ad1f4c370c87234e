/*
 * Returns a text resource lazily through a single no-argument invoke, choosing the source by the
 * kind fixed at construction. Kinds 0 to 5 delegate to static providers in other classes. Kinds 6
 * to 12 build a StringResourceKey that ties a string identifier to one compiled strings file per
 * supported locale. Every other kind yields the shared start log message. Each branch is evaluated
 * only when invoke runs, so a key is allocated anew on every call and nothing is cached between
 * calls.
 */
package com.fennoria.android_core.usecase;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenterKt;
import com.fennoria.publish_common.usecase.FileAttachCore;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;

import locale.LocaleSets;

import resources.ResourceFileEntry;
import resources.StringResourceKey;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;

import collections.SetUtils;
import collections.RootLocale;

import logging.StartLogMessage;

import kotlin.jvm.functions.Function0;

/**
 * Holds only the kind, so two instances with the same kind produce the same kind of result and
 * differ only in identity.
 */
public final class ComposeStringResourceSupplier implements Function0 {
    /**
     * Read on each invoke. The constructor accepts any int without a range check, so out-of-range
     * values land in the default branch.
     */
    public final int kind;

    public ComposeStringResourceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // No case falls through, because every branch returns directly.
        switch (this.kind) {
            // Kinds 0 through 5 hand the whole result to another class, so the returned type
            // depends on that callee and is not necessarily a StringResourceKey.
            case 0: return ResetTabDataUseCase.kickedLabel();
            case 1: return BsTimelineScreenListenerImpl.clickVideoLabel();
            case 2: return MkyTimelineScreenListenerImpl.longClickMediaLabel();
            case 3: return MstUserLongClickMenuPresenterKt.noOpDialogAction();
            case 4: return FileAttachCore.defaultValue();
            case 5: return NavigationDrawerComposeFragment.profileSetupLogMessage();
            case 6:
                // Every key-building case lists the same seven files in the same order. es, ja and
                // ko are matched by language alone. zh-HK and zh-TW are matched by a language plus
                // region qualifier set, followed by plain zh. RootLocale covers the unqualified
                // values folder. The key name is passed as the last argument, here
                // string:bluesky_password_login_description.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 10679, 234), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 13042, 302), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 10899, 254), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 9635, 218), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 9651, 218), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 9639, 210), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 10619, 222)}), "string:bluesky_password_login_description");

            case 7:
                // Each file carries its own pair of integers for the same key. For
                // string:menu_page_config the es file has 116907 and 56, while the root file has
                // 108046 and 44, so pairs are not interchangeable between entries.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116907, 56), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 149185, 64), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114395, 52), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101892, 44), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102382, 44), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102174, 44), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108046, 44)}), "string:menu_page_config");

            case 8:
                // The zh-HK and zh-TW entries are built from an explicit LanguageQualifier and
                // RegionQualifier pair rather than LocaleSets.forLanguage. This is how a
                // region-specific file is kept distinct from the plain zh one listed after them.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137275, 49), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174249, 53), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135051, 49), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120424, 45), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121010, 49), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120604, 45), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126510, 45)}), "string:pane_name_search_user");

            case 9:
                // As in the other key cases, every path shares the same composeResources prefix
                // and differs only in the values folder suffix, such as values-ja or
                // values-zh-rTW. Adding a locale therefore means adding one more entry with its
                // own folder and numbers.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 11103, 38), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 13578, 66), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 11383, 54), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10019, 38), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10035, 38), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10019, 38), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 10999, 42)}), "string:bookmarked_message");

            case 10:
                // Uses the same seven-entry layout as the cases above, and only the key name and
                // the per-file numbers change. Here the root file has the pair 166795 and 95.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 181251, 87), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 227057, 103), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 179759, 107), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 158448, 83), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 159183, 83), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 158629, 83), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 166795, 95)}), "string:turn_on_retweet_confirm_message_mst");

            case 11:
                // The numbers vary by locale even within one key. For instance, ja has 44363 and
                // 365, while plain zh has 30608 and 265, so each entry must be kept in step with
                // its own file.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 34902, 337), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 44363, 365), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 35054, 361), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 30758, 265), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 30834, 273), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 30608, 265), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 32704, 297)}), "string:config_gallery_action_summary");

            case 12:
                // This is the last key-building case. Any kind from 13 upward, or below 0, skips
                // all of these and returns the log message instead.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68646, 33), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 89820, 117), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 66510, 33), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 59023, 33), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 59413, 33), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59492, 33), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62897, 33)}), "string:config_thumb_size_summary");

            // Returns an existing shared instance, so unlike the key cases this branch allocates
            // nothing.
            default: return StartLogMessage.INSTANCE;
        }
    }
}
