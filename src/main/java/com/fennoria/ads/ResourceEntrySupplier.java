/*
 * Maps an integer, fixed when the object is built, to one value produced on demand by invoke.
 * Indexes 0 to 6 call a static method on another class and pass its result back. Indexes 7 to 13
 * each build a string resource key from seven per-locale file entries. Every other index, negative
 * ones included, yields a drawable reference. The index is the only state and no call order is
 * needed; for indexes 7 and up, each call builds new entry sets and a new key.
 */
package com.fennoria.ads;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.db_impl.UserPinnedTweetDataStoreImpl;
import com.fennoria.pf_bsky.lists.BsListsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddTabConfigMenuItemsCmpUseCase;
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.PublishActivityBase;

import locales.LocaleSets;

import functions.NoArgFunction;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

/**
 * With the same index, every call takes the same branch, so one instance can be invoked
 * repeatedly. For indexes 7 and up it returns newly built objects each time rather than a shared
 * one.
 */
public final class ResourceEntrySupplier implements NoArgFunction {

    /**
     * invoke reads this on every call to pick a branch. It is final and assigned only in the
     * constructor, so it cannot change between calls.
     */
    public final int index;

    /**
     * No range check is done here, so any int is accepted. For example, new
     * ResourceEntrySupplier(7) later yields the login_with_another_account key, while 14 or -1
     * both reach the default drawable branch.
     */
    public ResourceEntrySupplier(int index) {
        this.index = index;
    }

    // Each index yields one deferred value; 7 and above build resource references
    // with per-locale offsets and lengths into the packed string files.
    @Override
    public final Object invoke() {
        // The switch has fourteen explicit cases, 0 through 13, plus a default. Every branch
        // returns, so no case falls through into the next.
        switch (index) {
            case 0:
                // Indexes 0 to 6 return the called method's result unchanged, so the value's type
                // and any side effects come from those methods, not from this class.
                return AdGenerationWrapper.getStartLogMessage();
            case 1:
                return UserPinnedTweetDataStoreImpl.mainDatabase();
            case 2:
                return BsListsViewModel.createListLongClickMenuPresenter();
            case 3:
                return MkyAddTabConfigMenuItemsCmpUseCase.returnMuteToActiveLabel();
            case 4:
                return MstProfileFragment2.startReloadLabel();
            case 5:
                return MstTimelineViewModel.getRefreshMessage();
            case 6:
                return PublishActivityBase.getPrepareOptionsMenuTag();
            case 7: {
                // Each entry pairs a qualifier set with that locale's packed strings file and two
                // numbers locating this key in it. Here the Spanish file places the text at 111060
                // with length 70.
                ResourceFileEntry file1 = new ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        111060L, 70L);
                // The Japanese entry has a longer span, 114 against 70 for most others, so spans
                // must be read per entry and not assumed equal across locales.
                ResourceFileEntry file2 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        142317L, 114L);
                ResourceFileEntry file3 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        108640L, 70L);
                // The Hong Kong entry carries both a language and a region qualifier, built
                // directly rather than through LocaleSets.forLanguage. This keeps it separate from
                // the language-only zh entry below.
                ResourceFileEntry file4 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        96549L, 70L);
                // The same key sits at different offsets in different files: 97023 here against
                // 96549 for zh-HK. Each locale has its own file with its own positions.
                ResourceFileEntry file5 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        97023L, 70L);
                // Language-only Chinese entry; unlike the two entries before it, it has no region
                // qualifier.
                ResourceFileEntry file6 = new ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        96954L, 70L);
                // The root-locale entry points at the unqualified values folder. It appears in
                // every string case, so each key has one entry without a language qualifier.
                ResourceFileEntry file7 = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        102718L, 70L);
                // All seven entries go into one set. Leaving any entry out would leave that locale
                // with no location for this key in the returned object.
                java.util.Set locales = SetUtils.setOf(new ResourceFileEntry[]{file1, file2, file3, file4, file5, file6, file7});
                // The key name carries a string: prefix, in the same form as the drawable: prefix
                // used by the default branch.
                return new StringResourceKey(locales, "string:login_with_another_account");
            }
            // Same seven-locale layout as case 7. The Japanese span is 134, while the other six
            // are 98.
            case 8: {
                ResourceFileEntry file1 = new ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        127434L, 98L);
                ResourceFileEntry file2 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        161084L, 134L);
                ResourceFileEntry file3 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        124770L, 98L);
                ResourceFileEntry file4 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        111251L, 98L);
                ResourceFileEntry file5 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        111801L, 98L);
                ResourceFileEntry file6 = new ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        111479L, 98L);
                ResourceFileEntry file7 = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        117401L, 98L);
                java.util.Set locales = SetUtils.setOf(new ResourceFileEntry[]{file1, file2, file3, file4, file5, file6, file7});
                // The three Chinese entries share the span 98 but sit at offsets 111251, 111801
                // and 111479, so each file needs its own offset.
                return new StringResourceKey(locales, "string:movie_player_track_selection_auto_desc");
            }
            // Case 9 repeats the layout, with spans of 66 everywhere except Japanese at 90.
            case 9: {
                ResourceFileEntry file1 = new ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        153148L, 66L);
                ResourceFileEntry file2 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        192676L, 90L);
                ResourceFileEntry file3 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        151240L, 66L);
                ResourceFileEntry file4 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        133857L, 66L);
                ResourceFileEntry file5 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        134411L, 66L);
                ResourceFileEntry file6 = new ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        133993L, 66L);
                ResourceFileEntry file7 = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        140765L, 66L);
                java.util.Set locales = SetUtils.setOf(new ResourceFileEntry[]{file1, file2, file3, file4, file5, file6, file7});
                return new StringResourceKey(locales, "string:put_emoji_reaction_confirm");
            }
            // Here the Spanish span, 30, is the longest. Japanese, Korean, the three Chinese
            // entries and root all use 26.
            case 10: {
                ResourceFileEntry file1 = new ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        174174L, 30L);
                ResourceFileEntry file2 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        218780L, 26L);
                ResourceFileEntry file3 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        172598L, 26L);
                ResourceFileEntry file4 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        152139L, 26L);
                ResourceFileEntry file5 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        152785L, 26L);
                ResourceFileEntry file6 = new ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        152235L, 26L);
                ResourceFileEntry file7 = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        160173L, 26L);
                java.util.Set locales = SetUtils.setOf(new ResourceFileEntry[]{file1, file2, file3, file4, file5, file6, file7});
                // The theme_body key gets the same seven-entry set as the other string cases; only
                // the offsets and spans differ.
                return new StringResourceKey(locales, "string:theme_body");
            }
            // Case 11 spans vary more: es 45, ja 53, ko and all Chinese 49, root 41. Its Spanish
            // offset of 25437 is lower than case 7's 111060, so case numbers do not follow
            // position in the files.
            case 11: {
                ResourceFileEntry file1 = new ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        25437L, 45L);
                ResourceFileEntry file2 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        31400L, 53L);
                ResourceFileEntry file3 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        26001L, 49L);
                ResourceFileEntry file4 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        22433L, 49L);
                ResourceFileEntry file5 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        22485L, 49L);
                ResourceFileEntry file6 = new ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        22283L, 49L);
                ResourceFileEntry file7 = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        23753L, 41L);
                java.util.Set locales = SetUtils.setOf(new ResourceFileEntry[]{file1, file2, file3, file4, file5, file6, file7});
                return new StringResourceKey(locales, "string:config_auto_pager");
            }
            // Case 12 has the widest spread of spans: 108 at root, 112 for each Chinese file, 132
            // Korean, 148 Spanish and 200 Japanese.
            case 12: {
                ResourceFileEntry file1 = new ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        57598L, 148L);
                ResourceFileEntry file2 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        76020L, 200L);
                ResourceFileEntry file3 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        56150L, 132L);
                ResourceFileEntry file4 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        49607L, 112L);
                ResourceFileEntry file5 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        50213L, 112L);
                ResourceFileEntry file6 = new ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        50068L, 112L);
                ResourceFileEntry file7 = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        53225L, 108L);
                java.util.Set locales = SetUtils.setOf(new ResourceFileEntry[]{file1, file2, file3, file4, file5, file6, file7});
                // The summary key is the longest entry in every locale among the cases here. For
                // example, the root span is 108 against 98 at most elsewhere.
                return new StringResourceKey(locales, "string:config_show_follow_count_on_timeline_summary");
            }
            // Case 13 splits into two groups: Spanish, Korean and root use 56, while Japanese and
            // the three Chinese files use 52.
            case 13: {
                ResourceFileEntry file1 = new ResourceFileEntry(
                        LocaleSets.forLanguage("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        84821L, 56L);
                ResourceFileEntry file2 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        110046L, 52L);
                ResourceFileEntry file3 = new ResourceFileEntry(
                        LocaleSets.forLanguage("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        82033L, 56L);
                ResourceFileEntry file4 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        73062L, 52L);
                ResourceFileEntry file5 = new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        73512L, 52L);
                ResourceFileEntry file6 = new ResourceFileEntry(
                        LocaleSets.forLanguage("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        73495L, 52L);
                ResourceFileEntry file7 = new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        77739L, 56L);
                java.util.Set locales = SetUtils.setOf(new ResourceFileEntry[]{file1, file2, file3, file4, file5, file6, file7});
                return new StringResourceKey(locales, "string:cross_post_status_publishing");
            }
            // Reached for any index outside 0 to 13, including negatives. Unlike the string cases,
            // it builds one root-locale entry for an XML file under a drawable folder and passes
            // -1 for both numeric fields.
            default: {
                java.util.Set locales = ga0.f(new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_star_border_24.xml",
                        -1L, -1L));
                // The reference key uses the drawable: prefix, and each call builds a new entry
                // and a new reference object.
                return new DrawableResourceRef(locales, "drawable:baseline_star_border_24");
            }
        }
    }
}
