/*
 * Returns, from one Function0, a result chosen by a selector that is fixed at construction.
 * Selectors 0 to 3 forward to static methods in other classes. Selectors 4 to 11 each build a
 * StringResourceKey for one named string from seven locale-qualified file entries. Any other
 * selector returns null after reading Factory.holder. Nothing is cached, so every invoke with a
 * resource selector constructs new entry objects, a new set and a new key.
 */
package com.fennoria.core_fediverse.usecase;

import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import locales.LocaleSets;

import runtime.BooleanHolder;

import java.util.Set;

import resources.ResourceFileEntry;
import resources.StringResourceKey;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;

import factories.Factory;

import kotlin.jvm.functions.Function0;

import collections.SetUtils;
import collections.RootLocale;

// Shared no-arg callback; the selector picks which body runs.
public final class DeferredResultProvider implements Function0 {
    /**
     * Chooses the branch of invoke and is set once in the constructor, so one instance always
     * yields the same kind of result. Handled values run from 0 to 11. There is no range check:
     * any other int, including a negative one, is accepted and falls through to the default
     * branch.
     */
    public final int selector;

    /**
     * Stores the selector as given, with no validation, so an out-of-range value shows up only
     * later, as a null result from invoke.
     */
    public DeferredResultProvider(int selector) {
        this.selector = selector;
    }

    /**
     * Returns Object because Function0 is used raw here. A caller that needs a concrete type must
     * cast it, for example to StringResourceKey for selectors 4 to 11, and a wrong cast fails only
     * at the caller.
     */
    @Override
    public final Object invoke() {
        // Every case returns directly, so no case falls through into the next; a new case needs
        // its own return.
        switch (this.selector) {
            case 0:
                // Selectors 0 to 3 only forward to a static method elsewhere and return its value
                // unchanged, whatever it is.
                return LoadMastodonAnnouncementsUseCase.buildUnauthenticatedMessage();
            case 1:
                return MkyListLongClickMenuPresenterKt.noOpMenuAction();
            case 2:
                return MkyPostItemKt.unitAction();
            case 3:
                // Like the three cases above, this one does no work of its own and hands back the
                // getter's value as is.
                return MstTimelineViewModel.getEmojiPropertyPresenter2();
            case 4:
                // Cases 4 to 11 share one layout. They build one entry each for es, ja, ko, zh
                // with region HK, zh with region TW, plain zh and the root values folder, then a
                // set of those seven entries, then a key naming the string. Between cases only the
                // long values and the key name change.
                Set stringsEs = LocaleSets.forLanguage("es");
                // Each entry pairs a qualifier set with the path of the matching values folder,
                // and the two must agree, here es with values-es. The two long values belong to
                // this entry alone: 4102 and 66 here, against 5434 and 66 for ja in the same case.
                ResourceFileEntry stringsEsCommonMain = new ResourceFileEntry(stringsEs, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 4102L, 66L);
                Set stringsJa = LocaleSets.forLanguage("ja");
                ResourceFileEntry stringsJaCommonMain = new ResourceFileEntry(stringsJa, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5434L, 66L);
                Set stringsKo = LocaleSets.forLanguage("ko");
                ResourceFileEntry stringsKoCommonMain = new ResourceFileEntry(stringsKo, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4498L, 62L);
                // The region variants cannot come from LocaleSets.forLanguage, because they need a
                // second qualifier. The set is built by hand from a language qualifier and a
                // region qualifier, and the folder suffix is written as zh-rHK.
                Set stringsZhRhK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry stringsZhrhKCommonMain = new ResourceFileEntry(stringsZhRhK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3934L, 62L);
                Set stringsZhRtw = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry stringsZhrtwCommonMain = new ResourceFileEntry(stringsZhRtw, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3930L, 62L);
                // Plain zh gets only a language qualifier, which keeps it distinct from the two
                // region sets above even though all three share the language zh.
                Set stringsZh = LocaleSets.forLanguage("zh");
                ResourceFileEntry stringsZhCommonMain = new ResourceFileEntry(stringsZh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3934L, 58L);
                // The default-folder entry takes RootLocale.INSTANCE instead of a set from
                // LocaleSets, and its path is the values folder with no suffix.
                RootLocale not_root = RootLocale.INSTANCE;
                ResourceFileEntry stringsCommonMain = new ResourceFileEntry(not_root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4527L, 54L);
                // All seven entries go into one set that is handed to the key. An entry left out
                // here is simply absent from the key, and nothing checks that every locale is
                // present.
                Set files = SetUtils.setOf(new ResourceFileEntry[]{stringsEsCommonMain, stringsJaCommonMain, stringsKoCommonMain, stringsZhrhKCommonMain, stringsZhrtwCommonMain, stringsZhCommonMain, stringsCommonMain});
                // The key name carries the string: prefix and is paired with exactly the entries
                // built above. For example, selector 4 yields a key named
                // string:add_saved_search_title over seven entries, and its es entry holds 4102
                // and 66.
                return new StringResourceKey(files, "string:add_saved_search_title");
            // Same layout as case 4, for string:list_member_added. The long values differ from
            // case 4 even for the same file: es has 109402 and 65 here but 4102 and 66 there.
            case 5:
                Set stringsEs2 = LocaleSets.forLanguage("es");
                ResourceFileEntry stringsEsCommonMain2 = new ResourceFileEntry(stringsEs2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 109402L, 65L);
                Set stringsJa2 = LocaleSets.forLanguage("ja");
                ResourceFileEntry stringsJaCommonMain2 = new ResourceFileEntry(stringsJa2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140111L, 65L);
                Set stringsKo2 = LocaleSets.forLanguage("ko");
                ResourceFileEntry stringsKoCommonMain2 = new ResourceFileEntry(stringsKo2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106958L, 57L);
                Set stringsZhRhK2 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry stringsZhrhKCommonMain2 = new ResourceFileEntry(stringsZhRhK2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94983L, 53L);
                Set stringsZhRtw2 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry stringsZhrtwCommonMain2 = new ResourceFileEntry(stringsZhRtw2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95457L, 53L);
                Set stringsZh2 = LocaleSets.forLanguage("zh");
                ResourceFileEntry stringsZhCommonMain2 = new ResourceFileEntry(stringsZh2, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95388L, 53L);
                RootLocale not_root2 = RootLocale.INSTANCE;
                ResourceFileEntry stringsCommonMain2 = new ResourceFileEntry(not_root2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101176L, 49L);
                Set files2 = SetUtils.setOf(new ResourceFileEntry[]{stringsEsCommonMain2, stringsJaCommonMain2, stringsKoCommonMain2, stringsZhrhKCommonMain2, stringsZhrtwCommonMain2, stringsZhCommonMain2, stringsCommonMain2});
                return new StringResourceKey(files2, "string:list_member_added");
            // Builds string:no_users. The second long value varies more across locales here than
            // in most cases, from 28 for the root entry up to 52 for both ja and ko.
            case 6:
                Set stringsEs3 = LocaleSets.forLanguage("es");
                ResourceFileEntry stringsEsCommonMain3 = new ResourceFileEntry(stringsEs3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131904L, 36L);
                Set stringsJa3 = LocaleSets.forLanguage("ja");
                ResourceFileEntry stringsJaCommonMain3 = new ResourceFileEntry(stringsJa3, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 167466L, 52L);
                Set stringsKo3 = LocaleSets.forLanguage("ko");
                ResourceFileEntry stringsKoCommonMain3 = new ResourceFileEntry(stringsKo3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 129428L, 52L);
                Set stringsZhRhK3 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry stringsZhrhKCommonMain3 = new ResourceFileEntry(stringsZhRhK3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 115373L, 32L);
                Set stringsZhRtw3 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry stringsZhrtwCommonMain3 = new ResourceFileEntry(stringsZhRtw3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115943L, 36L);
                Set stringsZh3 = LocaleSets.forLanguage("zh");
                ResourceFileEntry stringsZhCommonMain3 = new ResourceFileEntry(stringsZh3, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115557L, 32L);
                RootLocale not_root3 = RootLocale.INSTANCE;
                ResourceFileEntry stringsCommonMain3 = new ResourceFileEntry(not_root3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121435L, 28L);
                Set files3 = SetUtils.setOf(new ResourceFileEntry[]{stringsEsCommonMain3, stringsJaCommonMain3, stringsKoCommonMain3, stringsZhrhKCommonMain3, stringsZhrtwCommonMain3, stringsZhCommonMain3, stringsCommonMain3});
                return new StringResourceKey(files3, "string:no_users");
            // Builds string:quote_approval_policy_title. As in every resource case, the root entry
            // comes last in the array and uses the suffix-free values path, here with 141524 and
            // 63.
            case 7:
                Set stringsEs4 = LocaleSets.forLanguage("es");
                ResourceFileEntry stringsEsCommonMain4 = new ResourceFileEntry(stringsEs4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 153971L, 79L);
                Set stringsJa4 = LocaleSets.forLanguage("ja");
                ResourceFileEntry stringsJaCommonMain4 = new ResourceFileEntry(stringsJa4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 193523L, 51L);
                Set stringsKo4 = LocaleSets.forLanguage("ko");
                ResourceFileEntry stringsKoCommonMain4 = new ResourceFileEntry(stringsKo4, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 152039L, 63L);
                Set stringsZhRhK4 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry stringsZhrhKCommonMain4 = new ResourceFileEntry(stringsZhRhK4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 134600L, 59L);
                Set stringsZhRtw4 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry stringsZhrtwCommonMain4 = new ResourceFileEntry(stringsZhRtw4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 135154L, 59L);
                Set stringsZh4 = LocaleSets.forLanguage("zh");
                ResourceFileEntry stringsZhCommonMain4 = new ResourceFileEntry(stringsZh4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 134736L, 59L);
                RootLocale not_root4 = RootLocale.INSTANCE;
                ResourceFileEntry stringsCommonMain4 = new ResourceFileEntry(not_root4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 141524L, 63L);
                Set files4 = SetUtils.setOf(new ResourceFileEntry[]{stringsEsCommonMain4, stringsJaCommonMain4, stringsKoCommonMain4, stringsZhrhKCommonMain4, stringsZhrtwCommonMain4, stringsZhCommonMain4, stringsCommonMain4});
                return new StringResourceKey(files4, "string:quote_approval_policy_title");
            // Builds string:theme_name_url_hashtag. The ko, zh-HK, zh-TW and plain zh entries all
            // share 66 as their second value, while the first values differ, for example 153095,
            // 153741 and 153191 for the three zh entries.
            case 8:
                Set stringsEs5 = LocaleSets.forLanguage("es");
                ResourceFileEntry stringsEsCommonMain5 = new ResourceFileEntry(stringsEs5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 175222L, 58L);
                Set stringsJa5 = LocaleSets.forLanguage("ja");
                ResourceFileEntry stringsJaCommonMain5 = new ResourceFileEntry(stringsJa5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 220072L, 78L);
                Set stringsKo5 = LocaleSets.forLanguage("ko");
                ResourceFileEntry stringsKoCommonMain5 = new ResourceFileEntry(stringsKo5, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 173662L, 66L);
                Set stringsZhRhK5 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry stringsZhrhKCommonMain5 = new ResourceFileEntry(stringsZhRhK5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 153095L, 66L);
                Set stringsZhRtw5 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry stringsZhrtwCommonMain5 = new ResourceFileEntry(stringsZhRtw5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153741L, 66L);
                Set stringsZh5 = LocaleSets.forLanguage("zh");
                ResourceFileEntry stringsZhCommonMain5 = new ResourceFileEntry(stringsZh5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 153191L, 66L);
                RootLocale not_root5 = RootLocale.INSTANCE;
                ResourceFileEntry stringsCommonMain5 = new ResourceFileEntry(not_root5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 161145L, 58L);
                Set files5 = SetUtils.setOf(new ResourceFileEntry[]{stringsEsCommonMain5, stringsJaCommonMain5, stringsKoCommonMain5, stringsZhrhKCommonMain5, stringsZhrtwCommonMain5, stringsZhCommonMain5, stringsCommonMain5});
                return new StringResourceKey(files5, "string:theme_name_url_hashtag");
            // Builds string:config_color_label_description. Every entry's second value here is 250
            // except ja, with 302, and ko, with 290.
            case 9:
                Set stringsEs6 = LocaleSets.forLanguage("es");
                ResourceFileEntry stringsEsCommonMain6 = new ResourceFileEntry(stringsEs6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 28471L, 250L);
                Set stringsJa6 = LocaleSets.forLanguage("ja");
                ResourceFileEntry stringsJaCommonMain6 = new ResourceFileEntry(stringsJa6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 35198L, 302L);
                Set stringsKo6 = LocaleSets.forLanguage("ko");
                ResourceFileEntry stringsKoCommonMain6 = new ResourceFileEntry(stringsKo6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 28819L, 290L);
                Set stringsZhRhK6 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry stringsZhrhKCommonMain6 = new ResourceFileEntry(stringsZhRhK6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 25039L, 250L);
                Set stringsZhRtw6 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry stringsZhrtwCommonMain6 = new ResourceFileEntry(stringsZhRtw6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 25091L, 250L);
                Set stringsZh6 = LocaleSets.forLanguage("zh");
                ResourceFileEntry stringsZhCommonMain6 = new ResourceFileEntry(stringsZh6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 24889L, 250L);
                RootLocale not_root6 = RootLocale.INSTANCE;
                // The root entry is built the same way as the six localized ones, and nothing in
                // this method ranks it above or below them; the set simply holds it alongside the
                // rest.
                ResourceFileEntry stringsCommonMain6 = new ResourceFileEntry(not_root6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 26407L, 250L);
                Set files6 = SetUtils.setOf(new ResourceFileEntry[]{stringsEsCommonMain6, stringsJaCommonMain6, stringsKoCommonMain6, stringsZhrhKCommonMain6, stringsZhrtwCommonMain6, stringsZhCommonMain6, stringsCommonMain6});
                return new StringResourceKey(files6, "string:config_color_label_description");
            // Builds a key whose name starts with string:config_set_read_after_shown_. Its es
            // entry has the largest second value in this case, 96, while the other entries range
            // from 80 to 88.
            case 10:
                Set stringsEs7 = LocaleSets.forLanguage("es");
                ResourceFileEntry stringsEsCommonMain7 = new ResourceFileEntry(stringsEs7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 55671L, 96L);
                Set stringsJa7 = LocaleSets.forLanguage("ja");
                ResourceFileEntry stringsJaCommonMain7 = new ResourceFileEntry(stringsJa7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 73085L, 84L);
                Set stringsKo7 = LocaleSets.forLanguage("ko");
                ResourceFileEntry stringsKoCommonMain7 = new ResourceFileEntry(stringsKo7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 54411L, 88L);
                Set stringsZhRhK7 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry stringsZhrhKCommonMain7 = new ResourceFileEntry(stringsZhRhK7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 47924L, 84L);
                Set stringsZhRtw7 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry stringsZhrtwCommonMain7 = new ResourceFileEntry(stringsZhRtw7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 48530L, 84L);
                Set stringsZh7 = LocaleSets.forLanguage("zh");
                ResourceFileEntry stringsZhCommonMain7 = new ResourceFileEntry(stringsZh7, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 48389L, 80L);
                RootLocale not_root7 = RootLocale.INSTANCE;
                ResourceFileEntry stringsCommonMain7 = new ResourceFileEntry(not_root7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 51522L, 84L);
                Set files7 = SetUtils.setOf(new ResourceFileEntry[]{stringsEsCommonMain7, stringsJaCommonMain7, stringsKoCommonMain7, stringsZhrhKCommonMain7, stringsZhrtwCommonMain7, stringsZhCommonMain7, stringsCommonMain7});
                // The key name ends in Unicode escapes after config_set_read_after_shown_.
                // Changing or normalising any of those characters produces a different name in the
                // returned key.
                return new StringResourceKey(files7, "string:config_set_read_after_shown_\u3064\u3044\u307a\u3093");
            // Builds string:dm_not_allowed_and_re_authorize_confirm_message. The ja entry's second
            // value, 351, is the largest in this case; the other entries range from 139 to 191.
            case 11:
                Set stringsEs8 = LocaleSets.forLanguage("es");
                ResourceFileEntry stringsEsCommonMain8 = new ResourceFileEntry(stringsEs8, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 91399L, 191L);
                Set stringsJa8 = LocaleSets.forLanguage("ja");
                ResourceFileEntry stringsJaCommonMain8 = new ResourceFileEntry(stringsJa8, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117924L, 351L);
                Set stringsKo8 = LocaleSets.forLanguage("ko");
                ResourceFileEntry stringsKoCommonMain8 = new ResourceFileEntry(stringsKo8, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 88659L, 191L);
                Set stringsZhRhK8 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry stringsZhrhKCommonMain8 = new ResourceFileEntry(stringsZhRhK8, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78676L, 139L);
                Set stringsZhRtw8 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry stringsZhrtwCommonMain8 = new ResourceFileEntry(stringsZhRtw8, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 79130L, 143L);
                Set stringsZh8 = LocaleSets.forLanguage("zh");
                ResourceFileEntry stringsZhCommonMain8 = new ResourceFileEntry(stringsZh8, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 79109L, 139L);
                RootLocale not_root8 = RootLocale.INSTANCE;
                ResourceFileEntry stringsCommonMain8 = new ResourceFileEntry(not_root8, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83829L, 191L);
                Set files8 = SetUtils.setOf(new ResourceFileEntry[]{stringsEsCommonMain8, stringsJaCommonMain8, stringsKoCommonMain8, stringsZhrhKCommonMain8, stringsZhrtwCommonMain8, stringsZhCommonMain8, stringsCommonMain8});
                return new StringResourceKey(files8, "string:dm_not_allowed_and_re_authorize_confirm_message");
            // Catches every selector outside 0 to 11, negatives included, so an unknown selector
            // never throws here; the caller just receives null.
            default:
                // Reading the field makes sure Factory is initialised.
                BooleanHolder holder = Factory.holder;
                // Null is the only result of this branch, so a caller using a selector outside the
                // handled range has to cope with a null return.
                return null;
        }
    }
}
