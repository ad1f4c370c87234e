/*
 * Hands out one of fifteen results through the no-argument Kotlin function interface, and the
 * constructor fixes the branch once. Cases 0 to 5 forward to parameterless static helpers in
 * follow-relation, instance-registry, pager, timeline and trend code and return whatever those
 * produce. Cases 6 to 13 each describe a Compose Multiplatform resource by pairing a key with
 * seven entries. Those entries point into the same set of packed strings files, one per locale
 * folder plus the unqualified default. Nothing is cached: every invoke call rebuilds the qualifier
 * sets, the entries and the resource object from scratch.
 */
package com.fennoria.core_fediverse.usecase;

import com.fennoria.login_fediverse.mastodon.repository.MstInstanceClientRegistryRepository;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_trend.MstTrendFragment;

import locale.LocaleSets;

import java.util.Set;

import org.jetbrains.compose.resources.ResourceItem;
import org.jetbrains.compose.resources.StringArrayResource;
import org.jetbrains.compose.resources.StringResource;
import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;

import ui.LocalContextKey;

import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

// Supplier whose result is chosen by index; cases 6 to 13 build string resources with their per-locale file entries.
public final class FediverseResourceSwitch implements Function0 {
    /**
     * Branch selector read on every invoke. Values 0 to 13 pick a specific case, and any other
     * value, including negative numbers, falls through to the default singleton rather than
     * failing.
     */
    public final int index;

    /**
     * Stores the index without checking it, so an out-of-range value is accepted here and only
     * takes effect later as the default result.
     */
    public FediverseResourceSwitch(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Every case returns directly, so no branch falls through into the next. The result is
        // typed Object, so callers must cast it to the type the chosen case produces.
        switch (index) {
            // Cases 0 to 5 use nothing from this object except the index. They return the helper's
            // result with no conversion or caching added here.
            case 0:
                return AutoLoadFediverseFollowRelationUseCase.notAuthenticatedMessage();
            case 1:
                return MstInstanceClientRegistryRepository.describeCreateAppDone();
            case 2:
                // Cases 2 and 3 call pager and timeline helpers with no arguments, so their
                // results depend only on what those helpers do themselves.
                return PagerFragmentImpl.getActivatedMessage();
            case 3:
                return MkyTimelineFragment2.describeDoReloadCancel();
            case 4:
                // Cases 4 and 5 call a method of the same name on two different classes. Each call
                // goes to its own class, so the two results are independent of each other.
                return MstTimelineViewModel.createLazyValue();
            case 5:
                return MstTrendFragment.createLazyValue();
            // Case 6 is the only branch that yields a StringArrayResource. Its block scope keeps
            // its local names, which every later case reuses, from clashing with theirs.
            case 6:
                {
                    // The Spanish entry's qualifiers come from LocaleSets.ofLanguage, the same
                    // helper used for Japanese, Korean and plain Chinese. The two regional Chinese
                    // entries build their qualifier sets inline instead.
                    Set esLocales = LocaleSets.ofLanguage("es");
                    // A ResourceItem names the qualifiers it serves, the packed file to read, and
                    // an offset and size within that file. Here Spanish is read at offset 890 for
                    // 117, while the default entry for the same key sits at 834 for 101, because
                    // each locale folder holds a separate file.
                    ResourceItem esFile = new ResourceItem(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            890L, 117L);
                    // Japanese reads 137 from offset 1074, more than the Spanish 117. Sizes must
                    // therefore be kept per entry and cannot be copied from one locale to another.
                    Set jaLocales = LocaleSets.ofLanguage("ja");
                    ResourceItem jaFile = new ResourceItem(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            1074L, 137L);
                    // Korean reads 113 from offset 918. Its size matches all three Chinese entries
                    // in this case, but its offset does not.
                    Set koLocales = LocaleSets.ofLanguage("ko");
                    ResourceItem koFile = new ResourceItem(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            918L, 113L);
                    // The Hong Kong set holds two qualifiers, language zh and region HK, so this
                    // entry applies only when both match. The plain zh entry below serves Chinese
                    // locales with any other region or none.
                    Set zhHkLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceItem zhHkFile = new ResourceItem(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            870L, 113L);
                    Set zhTwLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceItem zhTwFile = new ResourceItem(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            870L, 113L);
                    // Plain Chinese is added after both regional entries and still sits beside
                    // them in the set, because its path and qualifiers differ. In this case all
                    // three Chinese entries share offset 870 and size 113 but read different
                    // files.
                    Set zhLocales = LocaleSets.ofLanguage("zh");
                    ResourceItem zhFile = new ResourceItem(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            870L, 113L);
                    // The array is sized for exactly six locale entries plus the default. Slots 0
                    // to 5 are filled first and slot 6 only after the empty qualifier set is
                    // fetched. Adding a locale therefore means enlarging the array; otherwise an
                    // unfilled slot would stay null and be put into the set.
                    ResourceItem[] files = new ResourceItem[7];
                    files[0] = esFile;
                    files[1] = jaFile;
                    files[2] = koFile;
                    files[3] = zhHkFile;
                    files[4] = zhTwFile;
                    files[5] = zhFile;
                    // The empty Kotlin set marks the default entry, read from the unqualified
                    // values folder. The resource reader falls back to it when no locale-qualified
                    // entry fits.
                    EmptySet rootLocale = EmptySet.INSTANCE;
                    // The default entry's offset 834 lies below the Spanish 890, but offsets are
                    // only comparable within one file, not across locales.
                    files[6] = new ResourceItem(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 834L,
                            101L);
                    // Kotlin's setOf over the array keeps insertion order and drops equal
                    // duplicates. Nothing is dropped here because all seven paths differ, so the
                    // set ends with seven entries.
                    Set locales = SetsKt.setOf(files);
                    // The key carries a string-array: prefix matching the resource type. The
                    // single-string cases below use a string: prefix instead.
                    return new StringArrayResource(locales, "string-array:config_reply_notification_ticker_type_entries");
                }
            case 7:
                {
                    // Case 7 repeats the same seven-entry layout for a single string, only further
                    // into each file. For example, Spanish starts at 111582 and Japanese at
                    // 143060.
                    Set esLocales = LocaleSets.ofLanguage("es");
                    ResourceItem esFile = new ResourceItem(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            111582L, 26L);
                    Set jaLocales = LocaleSets.ofLanguage("ja");
                    ResourceItem jaFile = new ResourceItem(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            143060L, 46L);
                    Set koLocales = LocaleSets.ofLanguage("ko");
                    ResourceItem koFile = new ResourceItem(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            109166L, 22L);
                    Set zhHkLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceItem zhHkFile = new ResourceItem(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            97047L, 26L);
                    // The Hong Kong and Taiwan entries differ here, 97047 against 97521, although
                    // both have size 26. Regional files therefore cannot be assumed to share
                    // positions, as they happened to in case 6.
                    Set zhTwLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceItem zhTwFile = new ResourceItem(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            97521L, 26L);
                    Set zhLocales = LocaleSets.ofLanguage("zh");
                    ResourceItem zhFile = new ResourceItem(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            97452L, 26L);
                    ResourceItem[] files = new ResourceItem[7];
                    files[0] = esFile;
                    files[1] = jaFile;
                    files[2] = koFile;
                    files[3] = zhHkFile;
                    files[4] = zhTwFile;
                    files[5] = zhFile;
                    EmptySet rootLocale = EmptySet.INSTANCE;
                    files[6] = new ResourceItem(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            103273L, 26L);
                    Set locales = SetsKt.setOf(files);
                    // Returns a StringResource, which names a single string rather than the array
                    // that case 6 yields.
                    return new StringResource(locales, "string:menu_about");
                }
            case 8:
                {
                    // Case 8 uses size 121 for all seven of its entries, while the offsets still
                    // differ per file, for example 131199 for Spanish and 120814 for the default
                    // file.
                    Set esLocales = LocaleSets.ofLanguage("es");
                    ResourceItem esFile = new ResourceItem(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            131199L, 121L);
                    Set jaLocales = LocaleSets.ofLanguage("ja");
                    ResourceItem jaFile = new ResourceItem(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            166509L, 121L);
                    Set koLocales = LocaleSets.ofLanguage("ko");
                    ResourceItem koFile = new ResourceItem(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            128671L, 121L);
                    Set zhHkLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceItem zhHkFile = new ResourceItem(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            114724L, 121L);
                    Set zhTwLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceItem zhTwFile = new ResourceItem(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            115290L, 121L);
                    Set zhLocales = LocaleSets.ofLanguage("zh");
                    ResourceItem zhFile = new ResourceItem(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            114916L, 121L);
                    ResourceItem[] files = new ResourceItem[7];
                    files[0] = esFile;
                    files[1] = jaFile;
                    files[2] = koFile;
                    files[3] = zhHkFile;
                    files[4] = zhTwFile;
                    files[5] = zhFile;
                    EmptySet rootLocale = EmptySet.INSTANCE;
                    // Case 8 is the only case here where every entry has the same size. The sizes
                    // of other keys cannot be inferred from one another.
                    files[6] = new ResourceItem(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            120814L, 121L);
                    Set locales = SetsKt.setOf(files);
                    return new StringResource(locales, "string:no_local_timeline_on_fedibird");
                }
            case 9:
                {
                    // Case 9 uses size 68 for Spanish and Korean and 60 for Japanese, the three
                    // Chinese entries and the default. Equal sizes across locales are not a rule.
                    Set esLocales = LocaleSets.ofLanguage("es");
                    ResourceItem esFile = new ResourceItem(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            153902L, 68L);
                    Set jaLocales = LocaleSets.ofLanguage("ja");
                    ResourceItem jaFile = new ResourceItem(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            193462L, 60L);
                    Set koLocales = LocaleSets.ofLanguage("ko");
                    ResourceItem koFile = new ResourceItem(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            151970L, 68L);
                    Set zhHkLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceItem zhHkFile = new ResourceItem(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            134539L, 60L);
                    Set zhTwLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceItem zhTwFile = new ResourceItem(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            135093L, 60L);
                    Set zhLocales = LocaleSets.ofLanguage("zh");
                    ResourceItem zhFile = new ResourceItem(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            134675L, 60L);
                    ResourceItem[] files = new ResourceItem[7];
                    files[0] = esFile;
                    files[1] = jaFile;
                    files[2] = koFile;
                    files[3] = zhHkFile;
                    files[4] = zhTwFile;
                    files[5] = zhFile;
                    EmptySet rootLocale = EmptySet.INSTANCE;
                    files[6] = new ResourceItem(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            141463L, 60L);
                    Set locales = SetsKt.setOf(files);
                    return new StringResource(locales, "string:quote_approval_policy_public");
                }
            case 10:
                {
                    // In case 10 the default entry's size 42 matches Spanish. Japanese uses 54,
                    // and Korean and all three Chinese entries use 46.
                    Set esLocales = LocaleSets.ofLanguage("es");
                    ResourceItem esFile = new ResourceItem(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            174330L, 42L);
                    Set jaLocales = LocaleSets.ofLanguage("ja");
                    ResourceItem jaFile = new ResourceItem(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            219000L, 54L);
                    Set koLocales = LocaleSets.ofLanguage("ko");
                    ResourceItem koFile = new ResourceItem(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            172758L, 46L);
                    Set zhHkLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    // Each of the three Chinese entries has its own offset here: 152295, 152941
                    // and 152391. Copying one regional entry to make another would read the wrong
                    // bytes.
                    ResourceItem zhHkFile = new ResourceItem(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            152295L, 46L);
                    Set zhTwLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceItem zhTwFile = new ResourceItem(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            152941L, 46L);
                    Set zhLocales = LocaleSets.ofLanguage("zh");
                    ResourceItem zhFile = new ResourceItem(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            152391L, 46L);
                    ResourceItem[] files = new ResourceItem[7];
                    files[0] = esFile;
                    files[1] = jaFile;
                    files[2] = koFile;
                    files[3] = zhHkFile;
                    files[4] = zhTwFile;
                    files[5] = zhFile;
                    EmptySet rootLocale = EmptySet.INSTANCE;
                    files[6] = new ResourceItem(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            160329L, 42L);
                    Set locales = SetsKt.setOf(files);
                    return new StringResource(locales, "string:theme_date_rt_fennoria");
                }
            case 11:
                {
                    // Case 11 points near the start of each file, at offsets between 22768 and
                    // 32137. Japanese is again the largest entry, at 131.
                    Set esLocales = LocaleSets.ofLanguage("es");
                    ResourceItem esFile = new ResourceItem(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            26102L, 115L);
                    Set jaLocales = LocaleSets.ofLanguage("ja");
                    ResourceItem jaFile = new ResourceItem(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            32137L, 131L);
                    Set koLocales = LocaleSets.ofLanguage("ko");
                    ResourceItem koFile = new ResourceItem(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            26590L, 83L);
                    Set zhHkLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceItem zhHkFile = new ResourceItem(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            22918L, 63L);
                    Set zhTwLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceItem zhTwFile = new ResourceItem(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            22970L, 63L);
                    Set zhLocales = LocaleSets.ofLanguage("zh");
                    ResourceItem zhFile = new ResourceItem(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            22768L, 63L);
                    ResourceItem[] files = new ResourceItem[7];
                    files[0] = esFile;
                    files[1] = jaFile;
                    files[2] = koFile;
                    files[3] = zhHkFile;
                    files[4] = zhTwFile;
                    files[5] = zhFile;
                    EmptySet rootLocale = EmptySet.INSTANCE;
                    // The default entry of case 11 shares size 63 with the three Chinese entries
                    // but has its own offset, 24258.
                    files[6] = new ResourceItem(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            24258L, 63L);
                    Set locales = SetsKt.setOf(files);
                    return new StringResource(locales, "string:config_back_to_timeline_summary");
                }
            case 12:
                {
                    // Case 12 holds the largest size in this switch, 206 for Japanese. Its
                    // smallest is 142, for the default entry.
                    Set esLocales = LocaleSets.ofLanguage("es");
                    ResourceItem esFile = new ResourceItem(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            58335L, 186L);
                    Set jaLocales = LocaleSets.ofLanguage("ja");
                    ResourceItem jaFile = new ResourceItem(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            77121L, 206L);
                    Set koLocales = LocaleSets.ofLanguage("ko");
                    ResourceItem koFile = new ResourceItem(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            56839L, 158L);
                    Set zhHkLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceItem zhHkFile = new ResourceItem(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            50232L, 150L);
                    Set zhTwLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceItem zhTwFile = new ResourceItem(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            50838L, 150L);
                    Set zhLocales = LocaleSets.ofLanguage("zh");
                    // The plain Chinese size 146 differs from the 150 of both regional Chinese
                    // entries, so the three Chinese files need separate entries even for one key.
                    ResourceItem zhFile = new ResourceItem(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            50689L, 146L);
                    ResourceItem[] files = new ResourceItem[7];
                    files[0] = esFile;
                    files[1] = jaFile;
                    files[2] = koFile;
                    files[3] = zhHkFile;
                    files[4] = zhTwFile;
                    files[5] = zhFile;
                    EmptySet rootLocale = EmptySet.INSTANCE;
                    files[6] = new ResourceItem(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            53838L, 142L);
                    Set locales = SetsKt.setOf(files);
                    // The key keeps its escaped non-ASCII characters exactly as written. Any edit
                    // to them changes which key this resource names.
                    return new StringResource(locales, "string:config_show_link_area_summary_\u305f\u3044\u307a\u3093");
                }
            case 13:
                {
                    // Case 13 is the last resource case. Its sizes run from 82 for the Chinese
                    // entries to 130 for Japanese, and the default reads 98 from offset 83279.
                    Set esLocales = LocaleSets.ofLanguage("es");
                    ResourceItem esFile = new ResourceItem(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            90813L, 98L);
                    Set jaLocales = LocaleSets.ofLanguage("ja");
                    ResourceItem jaFile = new ResourceItem(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            117206L, 130L);
                    Set koLocales = LocaleSets.ofLanguage("ko");
                    ResourceItem koFile = new ResourceItem(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            88033L, 102L);
                    Set zhHkLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceItem zhHkFile = new ResourceItem(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            78142L, 82L);
                    Set zhTwLocales = SetsKt.setOf(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceItem zhTwFile = new ResourceItem(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            78596L, 82L);
                    Set zhLocales = LocaleSets.ofLanguage("zh");
                    ResourceItem zhFile = new ResourceItem(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            78575L, 82L);
                    ResourceItem[] files = new ResourceItem[7];
                    files[0] = esFile;
                    files[1] = jaFile;
                    files[2] = koFile;
                    files[3] = zhHkFile;
                    files[4] = zhTwFile;
                    files[5] = zhFile;
                    EmptySet rootLocale = EmptySet.INSTANCE;
                    // This fills the last slot of the array; the set and the resource are then
                    // built the same way as in the cases above.
                    files[6] = new ResourceItem(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83279L,
                            98L);
                    Set locales = SetsKt.setOf(files);
                    // Builds a new StringResource on every call, so callers comparing results by
                    // identity get a distinct object each time.
                    return new StringResource(locales, "string:destroy_block_user_confirm_message");
                }
            // Any index other than 0 to 13 returns the same shared instance every time, unlike the
            // resource cases, which build a new object per call.
            default:
                return LocalContextKey.INSTANCE;
        }
    }
}
