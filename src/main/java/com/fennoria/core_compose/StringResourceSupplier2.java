/*
 * Returns a value chosen by caseIndex on each invoke. Cases 0 to 3 return what a static member of
 * a screen or listener class gives, and cases 4 to 10 build a StringResourceKey. Case 11 builds a
 * new ResourceSetBuilder, and any other index returns a shared unit instance. Each key pairs a
 * resource name with seven file entries, one for each locale qualifier set: es, ja, ko, zh with
 * region HK, zh with region TW, plain zh, and the root locale. Keys are built with new on every
 * call, so two calls give distinct objects.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_bsky.chat.BsChatListFragment;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;

import sets.LocaleSets;

import kotlin.jvm.functions.Function0;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.ResourceSetBuilder;
import collections.RootLocale;
import collections.SetUtils;

import holder.UnitHolder;

// caseIndex に応じて各画面の値や、言語ごとのファイル位置を持つ文字列リソース定義を返す。
public final class StringResourceSupplier2 implements Function0 {
    /**
     * The only state. invoke reads nothing else, so one instance always takes the same branch.
     */
    public final int caseIndex;

    public StringResourceSupplier2(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // Returns whatever the SearchArea singleton getter gives; nothing is built here.
                return ComposableSingletons$SearchAreaKt.getLambda2();
            case 1:
                // Calls the static method with no arguments and returns its result unchanged.
                return BsChatListFragment.onOptionsItemSelected();
            case 2:
                // Asks the Bluesky timeline listener class for its favorite action title. Case 3
                // does the same with the Misskey class, and the two cases differ only in which
                // class answers.
                return BsTimelineScreenListenerImpl.getActionTitleFavorite();
            case 3:
                // Result is returned as is, with no conversion or caching.
                return MkyTimelineScreenListenerImpl.getActionTitleFavorite();
            case 4:
                // Each entry gives its locale set, a path to a strings file under
                // composeResources, and two long literals. The HK and TW entries combine a
                // LanguageQualifier with a RegionQualifier, while plain zh has only the language,
                // so region-specific files sit beside the generic Chinese one. RootLocale marks
                // the unqualified values folder. The two longs belong to both the file and the
                // key, because the same path carries different pairs in other cases.
                // SetUtils.toSet turns the array into a set, and the key name comes last.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 10603L, 75L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 12954L, 87L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 10815L, 83L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 9555L, 79L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 9571L, 79L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 9559L, 79L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 10539L, 79L)}), "string:bluesky_oauth_username_hint");
            case 5:
                // Reuses the seven paths of case 4; only the long pairs and the key name differ,
                // here menu_open_with_official_app. Adding a locale means adding an entry to every
                // case that should cover it.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116727L, 71L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148717L, 67L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114223L, 67L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101728L, 67L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102218L, 67L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102010L, 67L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107890L, 59L)}), "string:menu_open_with_official_app");
            case 6:
                // Same structure for the search edition home pane name. The pairs must be edited
                // per entry, since each locale file has its own values for the same key.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137229L, 45L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174199L, 49L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135005L, 45L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120378L, 45L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120964L, 45L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120558L, 45L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126464L, 45L)}), "string:pane_name_search_edition_home");
            case 7:
                // Builds the key for the Misskey favorite-removal confirmation message, with the
                // same seven locale entries and per-file long pairs.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155054L, 88L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 195266L, 108L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 153158L, 112L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 135639L, 76L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136201L, 76L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 135775L, 76L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 142575L, 80L)}), "string:remove_favorite_confirm_message_favorite_misskey");
            case 8:
                // Builds the key for the retweet confirmation message ending in mky, again one
                // entry for each of the seven locale sets.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 181159L, 91L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 226961L, 95L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 179651L, 107L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 158364L, 83L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 159099L, 83L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 158545L, 83L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 166699L, 95L)}), "string:turn_on_retweet_confirm_message_mky");
            case 9:
                // Builds the key for the gallery config action label; the path for each locale is
                // unchanged from the other cases.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 35240L, 53L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 44729L, 77L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 35416L, 45L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 31024L, 45L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 31108L, 45L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 30874L, 45L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 33002L, 45L)}), "string:config_gallery_action");
            case 10:
                // Builds the key for the thumbnail size setting. The HK and TW entries carry
                // different pairs from plain zh, so they cannot be merged into one entry.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68680L, 49L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 89938L, 69L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 66544L, 49L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 59057L, 45L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 59447L, 41L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59526L, 45L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62931L, 45L)}), "string:config_thumb_size");
            case 11:
                // Builds a new builder on every call rather than sharing one, so what one caller
                // adds is not seen by the next.
                return new ResourceSetBuilder();
            default:
                // Every index above 11, and any negative index, returns the shared
                // UnitHolder.INSTANCE.
                return UnitHolder.INSTANCE;
        }
    }
}
