/*
 * Builds a value on each invoke, chosen by caseIndex alone, with no stored arguments. Cases 0 to 3
 * return the result of a no-argument static call on a presenter or use case. Cases 4 to 10 each
 * construct a StringResourceKey, which pairs a resource identifier with a set of ResourceFileEntry
 * objects, one per locale variant. Every other index returns a DrawableResourceRef for a single
 * drawable. Each entry holds locale qualifiers, the path of a compiled strings file under
 * composeResources, and two numbers given literally. Fresh objects are created on every call, and
 * nothing is cached between calls.
 */
package com.fennoria.android_main.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddFavoriteActionUseCase;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowRequestConsumeUseCase2;

import common.LocaleSets;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.DrawableResourceRef;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

import functions.NoArgFunction;

public final class StringResourceSupplier implements NoArgFunction {

    /**
     * Fixed at construction and read only by invoke. Values 0 to 10 are explicit cases. Any other
     * value, including a negative one, yields the drawable reference from the default branch.
     */
    public final int caseIndex;
    public StringResourceSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }
    @Override
    public Object invoke() {
        switch (caseIndex) {
            // Cases 0 through 3 take no input and return exactly what the named static method
            // returns. Their result type therefore depends on those methods, not on this class.
            case 0: {
                return ShowDebugMenuPresenter.noOpAction28();
            }
            case 1: {
                return MkyAddFavoriteActionUseCase.startMessage();
            }
            case 2: {
                return MstTimelineScreenListenerImpl.longClickVideoLabel();
            }
            case 3: {
                return MstFollowRequestConsumeUseCase2.getDoneMessage();
            }
            // Each set follows the same pattern. A language-only variant is built with
            // LocaleSets.languageSet. A regional variant combines a LanguageQualifier and a
            // RegionQualifier in one qualifier set, which keeps the zh-rHK and zh-rTW entries
            // distinct from the plain zh entry. The unqualified values folder is covered by
            // RootLocale.INSTANCE. The two numbers are not shared between entries: for example, es
            // has 108236 and 106 here, while ja has 138841 and 118. Adding a locale means adding
            // an entry with its own path and its own pair of numbers.
            case 4: {
                // es, ja, ko, zh-rHK, zh-rTW, zh, <default>
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108236L, 106),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 138841L, 118),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 105828L, 106),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 93913L, 106),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94379L, 106),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94318L, 106),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100090L, 106)
                }), "string:label_search_query_guide_since");
            }
            // This case uses the same seven paths as case 4, so several keys point into one
            // strings file per locale, and only the numbers and the identifier change. For
            // example, es here is 129278 and 29, against 108236 and 106 in case 4. Copying an
            // entry from another case without replacing both numbers would therefore describe the
            // wrong key.
            case 5: {
                // es, ja, ko, zh-rHK, zh-rTW, zh, <default>
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129278L, 29),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163608L, 37),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126670L, 29),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112963L, 29),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113525L, 29),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113171L, 29),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119085L, 29)
                }), "string:new_notes");
            }
            // Unlike cases 4 and 5, the second number is not uniform here. It is 76 for es and ko,
            // 80 for ja, and 68 for the three zh variants and the root entry. Each pair has to be
            // kept exactly as written, not derived from a sibling locale.
            case 6: {
                // es, ja, ko, zh-rHK, zh-rTW, zh, <default>
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151442L, 76),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 190850L, 80),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149482L, 76),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132427L, 68),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 132989L, 68),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132563L, 68),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139251L, 68)
                }), "string:publish_select_image_gallery");
            }
            // In this case the root entry's second number, 78, differs from the 66 shared by all
            // three zh variants. The root file is therefore independent of the zh files even for
            // the same key, and ko (90) differs from es (86) as well.
            case 7: {
                // es, ja, ko, zh-rHK, zh-rTW, zh, <default>
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161640L, 86),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 204468L, 94),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160164L, 90),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141613L, 66),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142219L, 66),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141717L, 66),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148693L, 78)
                }), "string:select_items_to_delete");
            }
            // The first numbers here are far lower than in the other string cases, around 20000 to
            // 28000 against 46000 to 204000 elsewhere, while the paths are unchanged. The position
            // of a key among the cases says nothing about its numbers, which are given per entry.
            case 8: {
                // es, ja, ko, zh-rHK, zh-rTW, zh, <default>
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 23120L, 63),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 28411L, 63),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23752L, 55),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20576L, 59),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20628L, 59),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20426L, 59),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21824L, 55)
                }), "string:config_account_on_title");
            }
            // The identifier keeps its non-ASCII suffix exactly as written. It is a plain Java
            // string literal, passed to StringResourceKey without escaping or normalization, so
            // any change to it must keep every character. Its second numbers are the largest in
            // this class and vary widely, for example 207 for ja against 127 for each zh variant.
            case 9: {
                // es, ja, ko, zh-rHK, zh-rTW, zh, <default>
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 53679L, 163),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 70669L, 207),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 52599L, 147),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 46319L, 127),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 46917L, 127),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 46773L, 127),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 49734L, 131)
                }), "string:config_scroll_pos_after_acquired_new_tweet_summary_ぞーぺん");
            }
            // This is the last string key. Like every string case, it builds new qualifier sets
            // and entries on each invoke instead of reusing those from earlier cases, so two calls
            // return distinct objects with equal contents.
            case 10: {
                // es, ja, ko, zh-rHK, zh-rTW, zh, <default>
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{
                        new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88034L, 47),
                        new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 113915L, 55),
                        new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85302L, 51),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 75731L, 47),
                        new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76181L, 47),
                        new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76164L, 47),
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 80700L, 47)
                }), "string:debug_mode_send_debug_log_short");
            }
            // Any index outside 0 to 10 returns this reference. Its single entry uses only
            // RootLocale.INSTANCE and points at an XML drawable in a different resource package
            // from the string cases. It passes -1 for both numbers, where every string entry
            // passes positive values. The entry collection is built with ga0.f, not
            // SetUtils.setOf.
            default: {
                return new DrawableResourceRef(ga0.f(
                        new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/outline_check_box_24.xml", -1L, -1)
                ), "drawable:outline_check_box_24");
            }
        }
    }
}
