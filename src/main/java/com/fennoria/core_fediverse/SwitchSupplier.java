/*
 * Produces a value on each call from the index fixed at construction: indexes 0 to 3 return values
 * from static helpers, 4 to 10 each build a new StringResourceKey for one string across seven
 * locale-specific files, 11 returns a new empty LinkedHashMap, and any other index returns
 * Instance.c(). Nothing is cached, so every call allocates fresh objects. Each resource key pairs
 * a set of ResourceFileEntry records with a "string:" key name; the records cover Spanish,
 * Japanese, Korean, Hong Kong and Taiwan Chinese, plain Chinese, and a root entry.
 */
package com.fennoria.core_fediverse;

import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

import java.util.LinkedHashMap;

import collections.RootLocale;
import collections.SetUtils;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Instance;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import util.LocaleSets;

// Supplies one of several values, chosen by $caseIndex; string resources list
// their per-locale file, byte offset and length
public final class SwitchSupplier implements Function0 {

    /**
     * Set once in the constructor and read on every invoke, so one instance always yields the same
     * kind of value.
     */
    public final int $caseIndex;

    /**
     * No range check here: any int is accepted, and values outside 0 to 11 later fall through to
     * the default branch.
     */
    public SwitchSupplier(int i) {
        this.$caseIndex = i;
    }

    @Override
    public final Object invoke() {
        switch ($caseIndex) {
            case 0:
                // Indexes 0 to 3 call their helper with no argument and return whatever it
                // returns.
                return MastodonAutoLoadPreRequirementInfoLauncher.getInstanceInfoMessage();
            case 1:
                return MkyProfileFragment2.getNotifyEmptyLabel();
            case 2:
                return MkyTimelineScreenListenerImpl.longClickUrlCardLabel();
            case 3:
                return MkyNoteTapMenuPresenterKt.getOpenBrowserLabel();
            case 4:
                // Entries are listed as es, ja, ko, zh-HK, zh-TW, zh, then root. The two regional
                // Chinese entries carry both a language and a region qualifier, plain zh only a
                // language, and root uses RootLocale.INSTANCE instead of a qualifier set. Offsets
                // and lengths are literals, not computed, so they stay correct only while they
                // match the named file; here the Spanish entry covers bytes 94902 up to 95000
                // (94902 + 98).
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94902L, 98L),
                        new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 122163L, 134L),
                        new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92314L, 98L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81847L, 98L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82309L, 98L),
                        new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82264L, 98L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 87096L, 98L)}),
                        "string:enter_username_or_mail_address");
            case 5:
                // Same seven-entry layout as index 4. Lengths differ by locale, so each entry
                // keeps its own pair: the Japanese one spans 77 bytes from 150126, ending at
                // 150203, while each of the three Chinese entries and the root entry span 61.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117612L, 65L),
                        new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 150126L, 77L),
                        new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115136L, 81L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102569L, 61L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103063L, 61L),
                        new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102851L, 61L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108711L, 61L)}),
                        "string:menu_remove_favorite_favorite_misskey");
            case 6:
                // Japanese is 79 bytes here and every other entry 67; the root record reads from
                // 123251 up to 123318.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 133768L, 67L),
                        new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 169950L, 79L),
                        new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 131512L, 67L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117173L, 67L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 117747L, 67L),
                        new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 117353L, 67L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123251L, 67L)}),
                        "string:notification_poll_ended");
            case 7:
                // The plain zh and zh-HK entries share offset 11963 and length 115, yet they point
                // into different files, so editing one pair must not change the other. The root
                // entry spans 12987 up to 13110 (123 bytes), and Japanese is the longest at 163.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13343L, 131L),
                        new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 16530L, 163L),
                        new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 13707L, 143L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11963L, 115L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11979L, 115L),
                        new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11963L, 115L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12987L, 123L)}),
                        "string:browser_share_by_browser_confirm_dialog_message");
            case 8:
                // Spanish is the longest entry here at 143 bytes; Japanese starts at 228707 and
                // ends at 228826 after 119 bytes, so entry lengths do not follow any one locale's
                // ordering across keys.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 182809L, 143L),
                        new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 228707L, 119L),
                        new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 181441L, 135L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 159782L, 123L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 160517L, 123L),
                        new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 159963L, 123L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 168217L, 127L)}),
                        "string:fennoria_onboarding_page4_item1");
            case 9:
                // The key name is passed exactly as written, escapes included. Spanish spans 38147
                // up to 38232 (85 bytes), and the ja and root entries are both 69 bytes long.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 38147L, 85L),
                        new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 49436L, 69L),
                        new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38099L, 81L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33487L, 73L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33571L, 73L),
                        new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33337L, 73L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35545L, 69L)}),
                        "string:config_live_tweet_mode_title_\u305e\u30fc\u307a\u3093");
            case 10:
                // Lengths here are 60 for es and ja and 56 for the other five; Korean, for
                // example, covers 67798 up to 67854.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 69958L, 60L),
                        new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 91652L, 60L),
                        new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 67798L, 56L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60335L, 56L),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 60717L, 56L),
                        new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 60804L, 56L),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64201L, 56L)}),
                        "string:config_title_display_style_name_only");
            case 11:
                // A new map on every call, so no two callers share one instance; LinkedHashMap
                // keeps insertion order when iterated.
                return new LinkedHashMap();
            default:
                // Every index above 11, and any negative index, reaches this branch and returns
                // the result of Instance.c().
                return Instance.c();
        }
    }
}
