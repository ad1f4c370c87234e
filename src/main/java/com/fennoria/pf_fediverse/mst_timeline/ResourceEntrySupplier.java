/*
 * Maps a fixed integer id to a supplier of one value, so a single class can stand in for many
 * parameterless Kotlin lambdas. The constructor stores the id, and each call to invoke switches on
 * it. Ids 0 to 2 delegate to static createDefaultValue factories, and id 3 returns a shared
 * singleton. Ids 4 to 10, and every other id through the default branch, build a string or
 * string-array resource key. Each key lists one file entry per locale variant of the compiled
 * strings file.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import com.fennoria.pf_fediverse.mst_trend.MstTrendFragment;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import locales.LocaleSets;

import common.SharedInstance;

import kotlin.jvm.functions.Function0;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringArrayResource;
import resources.StringResourceKey;

import sets.RootLocale;
import sets.SetUtils;

/**
 * The class implements the raw Function0 type, so invoke is declared to return Object. Callers
 * must cast the result to the type that matches the id they constructed with. For example, id 4
 * yields a StringArrayResource and id 3 yields whatever SharedInstance.INSTANCE is.
 */
public final class ResourceEntrySupplier implements Function0 {
    /**
     * This id selects the branch in invoke. It is final and set only by the constructor, so a
     * given instance returns the same kind of value on every call.
     */
    public final int $id;

    /**
     * No range check is made on the id. A value outside 0 to 10, including a negative one, is
     * accepted here and later falls to the default branch of invoke.
     */
    public ResourceEntrySupplier(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke() {
        // The switch compares the id against the literal case labels in order of appearance. A new
        // id needs its own case label above default; without one it silently returns the
        // cross_post_status_success key instead of failing.
        switch (this.$id) {
            // Cases 0 to 2 return whatever the named static factories produce, so whether repeated
            // calls share an object depends on those factories.
            case 0:
                return MstTimelineViewModel.createDefaultValue();
            case 1:
                return MstTrendFragment.createDefaultValue();
            case 2:
                return MisskeyPublishViewModel.createDefaultValue();
            // Unlike every other branch, this one allocates nothing: it hands back the same
            // INSTANCE field on each call.
            case 3:
                return SharedInstance.INSTANCE;
            case 4:
                // A fresh StringArrayResource and a fresh set of entries are allocated on every
                // call, so two invocations with id 4 give distinct objects. Seven entries are
                // built, in order: es, ja, ko, zh with region HK, zh with region TW, plain zh, and
                // RootLocale paired with the unqualified values directory. Each entry also carries
                // two integers. In this branch the zh-rHK, zh-rTW and zh entries all pass 984 and
                // 73, while es passes 1008 and 89. The key string uses the string-array prefix to
                // match the StringArrayResource type.
                return new StringArrayResource(SetUtils.setOf(new ResourceFileEntry(LocaleSets.singletonSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 1008, 89), new ResourceFileEntry(LocaleSets.singletonSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 1212, 129), new ResourceFileEntry(LocaleSets.singletonSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 1032, 93), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 984, 73), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 984, 73), new ResourceFileEntry(LocaleSets.singletonSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 984, 73), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 936, 81)), "string-array:config_screen_orientation_entries");
            case 5:
                // This follows the same seven-entry layout as case 4 but builds a
                // StringResourceKey with the string prefix. Each entry points at the same files
                // with different integers, for example 111439 and 35 for es, and 103130 and 35 for
                // the root file.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.singletonSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111439, 35), new ResourceFileEntry(LocaleSets.singletonSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142813, 55), new ResourceFileEntry(LocaleSets.singletonSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109023, 35), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96904, 35), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97378, 35), new ResourceFileEntry(LocaleSets.singletonSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97309, 35), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103130, 35)), "string:menu_about_bluepane");
            case 6:
                // The integers differ per locale file, so each entry must be kept with its own
                // path. Here ja passes 161398 and 75 while every other entry passes 59 as its
                // second integer, so the entries cannot be reordered or shared across files.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.singletonSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 127704, 59), new ResourceFileEntry(LocaleSets.singletonSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 161398, 75), new ResourceFileEntry(LocaleSets.singletonSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125044, 59), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111501, 59), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112051, 59), new ResourceFileEntry(LocaleSets.singletonSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 111729, 59), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 117659, 59)), "string:movie_player_track_selection_data_saver");
            case 7:
                // The regional zh entries combine a LanguageQualifier and a RegionQualifier in one
                // set. Plain zh uses a single-language set, so the three Chinese entries stay
                // distinct even though they share a language.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.singletonSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155143, 84), new ResourceFileEntry(LocaleSets.singletonSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 195375, 108), new ResourceFileEntry(LocaleSets.singletonSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 153271, 112), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 135716, 80), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136278, 80), new ResourceFileEntry(LocaleSets.singletonSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 135852, 80), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 142656, 84)), "string:remove_favorite_confirm_message_favorite_mst");
            case 8:
                // The key name is used exactly as written. Changing any character of a key string
                // would make it a different key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.singletonSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174373, 46), new ResourceFileEntry(LocaleSets.singletonSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 219055, 66), new ResourceFileEntry(LocaleSets.singletonSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172805, 50), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152342, 50), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152988, 50), new ResourceFileEntry(LocaleSets.singletonSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152438, 50), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160372, 46)), "string:theme_date_rt_tortafen");
            case 9:
                // Unlike most branches, the second integers here vary across all seven entries,
                // ranging from 53 for ko and root up to 69 for es and zh-rTW.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.singletonSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 26218, 69), new ResourceFileEntry(LocaleSets.singletonSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 32269, 61), new ResourceFileEntry(LocaleSets.singletonSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 26674, 53), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 22982, 61), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 23034, 69), new ResourceFileEntry(LocaleSets.singletonSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 22832, 61), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 24322, 53)), "string:config_back_to_timeline_title");
            case 10:
                // The key string contains non-ASCII characters after the last underscore. These
                // must be kept byte for byte, so the source file's encoding matters when editing
                // this line.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.singletonSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 58522, 186), new ResourceFileEntry(LocaleSets.singletonSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 77328, 206), new ResourceFileEntry(LocaleSets.singletonSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 56998, 154), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 50383, 146), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 50989, 146), new ResourceFileEntry(LocaleSets.singletonSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 50836, 142), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 53981, 138)), "string:config_show_link_area_summary_ついぺん");
            // This branch covers every id other than 0 to 10, so it is also what an unintended or
            // out-of-range id produces. It returns a newly built key on each call, like cases 4 to
            // 10.
            default:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.singletonSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 84878, 49), new ResourceFileEntry(LocaleSets.singletonSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 110099, 49), new ResourceFileEntry(LocaleSets.singletonSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 82090, 53), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 73115, 45), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 73565, 45), new ResourceFileEntry(LocaleSets.singletonSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 73548, 45), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 77796, 45)), "string:cross_post_status_success");
        }
    }
}
