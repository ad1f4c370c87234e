/*
 * Maps a fixed integer id to one zero-argument supplier, so that one class can serve as many
 * different Function0 values. The id is set at construction and read by invoke, which switches on
 * it. Ids 0 through 5 delegate to static methods on other classes and return what those produce.
 * Ids 6 through 12 each build a StringResourceKey naming one string key and listing one
 * ResourceFileEntry per locale variant. Every other id yields a DrawableResourceRef for a single
 * drawable file, and the class holds no state besides the id.
 */
package com.fennoria.core_bsky.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.db_impl.UserInfoDataStoreImpl;
import com.fennoria.login_fediverse.mastodon.MstOAuthActivity;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_common.ui.CharacterCounterRowKt;
import com.fennoria.publish_cross.compose.AccountSelectorKt;

import g2.LocaleSets;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;

/**
 * Implements the raw Function0 type, so invoke returns Object and callers must cast the result to
 * what their id produces, for example StringResourceKey for ids 6 to 12.
 */
public final class ComposeResourceSupplier2 implements Function0 {
    /**
     * Selector read on every invoke call; it is final, so it cannot change after construction, and
     * no range is enforced, so any value outside 0 to 12 falls through to the drawable case.
     */
    public final int $id;

    /**
     * Accepts any int without checking: new ComposeResourceSupplier2(6) later yields the log_in
     * key, while 13 or -1 both yield the verified_check drawable.
     */
    public ComposeResourceSupplier2(int i10) {
        this.$id = i10;
    }

    // Each id selects one supplier; cases 6 and up build resource descriptors with per-locale file offsets
    @Override
    public final Object invoke() {
        // Nothing is cached, so every call runs the chosen branch again: cases 6 and up allocate a
        // fresh entry set and descriptor each time, and cases 0 to 5 repeat their static call.
        switch (this.$id) {
            // Cases 0 to 5 pass straight through to static members of other modules, so their
            // result type and any side effect come from those methods, not from this class.
            case 0:
                return BsGetPostRepository.apiLoadMessage();
            case 1:
                return UserInfoDataStoreImpl.deleteOldUserInfoStartMessage();
            case 2:
                return MstOAuthActivity.defaultValue();
            case 3:
                return MstTimelineScreenListenerImpl.longClickStatusLabel();
            case 4:
                return CharacterCounterRowKt.defaultCallback();
            case 5:
                return AccountSelectorKt.getHistoryPageCount();
            // Cases 6 to 12 share one shape: seven entries pointing at the strings.commonMain.cvr
            // file for es, ja, ko, zh-HK, zh-TW, zh and the root values folder, each with its own
            // pair of numbers, plus the string key name passed last.
            case 6:
                // The zh-HK and zh-TW entries pair a LanguageQualifier with a RegionQualifier,
                // plain zh uses the language alone, and the root entry uses RootLocale, so each of
                // the seven entries carries a different qualifier set.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 110039, 22), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140836, 30), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107611, 22), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95596, 22), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 96070, 22), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 96001, 22), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101753, 22)}), "string:log_in");
            case 7:
                // Same seven file paths as case 6; only the number pairs and the key differ, and
                // each pair belongs to the file named beside it, so a change to one locale leaves
                // the other six entries untouched.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129897, 57), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 164451, 93), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127281, 57), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113518, 57), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 114080, 57), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113722, 57), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119644, 57)}), "string:no_boosted_users_mastodon");
            case 8:
                // The numbers are specific to each file even within one key: here the es file gets
                // 152424 and 49 while the ja file gets 152424's counterpart 191828 and 65, so
                // values cannot be copied from one locale to another.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 152424, 49), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191828, 65), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 150484, 49), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 133249, 49), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133811, 49), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133385, 49), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 140109, 49)}), "string:publish_spoiler_label");
            case 9:
                // Both numbers vary across locales within one case, for example 245 for es, 273
                // for ja and 173 for each of the three zh entries, so each pair must match its own
                // file rather than its neighbours.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173319, 245), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 217797, 273), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 171723, 233), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151396, 173), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152042, 173), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151492, 173), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159422, 205)}), "string:tab_jump_introduction");
            case 10:
                // The ja entry here has 363 as its second number against 91 to 131 for the others,
                // another case where a single key gets different values in each file.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 24227, 111), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 29822, 363), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 24839, 131), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 21479, 99), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 21531, 99), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21329, 99), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22751, 91)}), "string:config_adfree_video_confirm_message");
            case 11:
                // The ja entry's second number, 599, is far larger than the 59 used by the other
                // six files, which again shows that these values are set per file and not shared
                // across a key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 56705, 59), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 74323, 599), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55389, 59), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 48870, 59), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49476, 59), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49331, 59), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52452, 59)}), "string:config_show_after_published_banner_ad_title_summary");
            case 12:
                // Last string case: any id above 12, or below 0, skips it and reaches the default
                // branch.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 89262, 170), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 115411, 214), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 86514, 170), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 76811, 118), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 77265, 118), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 77244, 118), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 81824, 154)}), "string:delete_attachment_with_description_confirm_message");
            // The default covers every id not matched above, including negatives, so an unknown id
            // never raises an error and always produces the drawable descriptor.
            default:
                // Unlike the string cases, this descriptor has a single entry under RootLocale,
                // pointing at a drawable XML in a different resource folder, passes -1 for both
                // numeric arguments instead of file-specific numbers, and wraps the entry with
                // ga0.f rather than SetUtils.setOf.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/verified_check.xml", -1, -1)), "drawable:verified_check");
        }
    }
}
