/*
 * Maps a fixed integer index to one produced value, so a single no-argument function class can
 * serve as many different suppliers. The index is set in the constructor and read by invoke, which
 * switches on it. Indices 0 to 3 delegate to static methods of other classes. Indices 4 to 10
 * build a string resource key from a set of per-locale file entries. Index 11 builds a drawable
 * resource reference, and any other index falls through to a menu action helper. Nothing is
 * cached, so every call builds its result again.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_compose.FennoRiaDialogKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSubMenuPresenterKt;
import g2.LocaleSets;
import kq.NoArgFunction;
import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;

/**
 * Implements NoArgFunction, so callers only see invoke() and never the index. Every instance with
 * the same index returns an equal kind of value, but string and drawable cases allocate new
 * objects on each call.
 */
public final class IndexedSupplier implements NoArgFunction {
    /**
     * Chooses the branch in invoke. Because the field is final, an instance's behaviour is fixed
     * for its whole life, and the field needs no synchronization when shared between threads.
     */
    public final int index;

    /**
     * Accepts any int with no range check. Values outside 0 to 11, negatives included, are not
     * rejected here; they reach the default branch of invoke.
     */
    public IndexedSupplier(int i) {
        this.index = i;
    }

    /**
     * Runs one switch branch per call and returns its result as Object, so callers must already
     * know which type their index yields. Indices 0 to 3 return whatever the delegated method
     * returns. Indices 4 to 10 return a StringResourceKey, 11 returns a DrawableResourceRef, and
     * the rest return the MenuActionType2 result.
     */
    @Override
    public final Object invoke() {
        // Each case returns directly, so no branch falls through into the next one. The default
        // branch means the method always returns a value for any index instead of throwing. For
        // example, new IndexedSupplier(12).invoke() and new IndexedSupplier(-1).invoke() both go
        // to the default branch.
        switch (this.index) {
            // Cases 0 to 3 hold no logic of their own. They forward to a static method and pass
            // its result back unchanged, so any failure or null comes from that method.
            case 0:
                return FennoRia.databaseMigrationCheckedMessage();
            case 1:
                return FennoRiaDialogKt.defaultDialogCallback();
            // The method is called by its full name, including its lambda suffix, exactly as
            // MkyTimelineViewModel declares it.
            case 2:
                return MkyTimelineViewModel.getInitialLoaderLabel$lambda$11();
            case 3:
                return MkyUserSubMenuPresenterKt.doNothingAction();
            case 4:
                // Cases 4 to 10 share one layout of seven entries. There are entries for es, ja,
                // ko, zh-HK, zh-TW and zh, plus one RootLocale entry that points at the unsuffixed
                // values directory. Each entry pairs a qualifier set and a .cvr path with two
                // numbers particular to that string in that file. The same seven paths recur in
                // every string case, so within a case the numbers, not the path, differ from the
                // other cases.
                ResourceFileEntry resourceItem = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103330L, 70L);
                ResourceFileEntry resourceItem2 = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 132901L, 94L);
                ResourceFileEntry resourceItem3 = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101034L, 70L);
                // The Hong Kong and Taiwan entries pass an explicit LanguageQualifier plus
                // RegionQualifier array through SetUtils.setOf. The plain es, ja, ko and zh
                // entries instead take their qualifiers from LocaleSets.languageSet.
                ResourceFileEntry resourceItem4 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89499L, 70L);
                ResourceFileEntry resourceItem5 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89961L, 70L);
                // The plain zh entry is kept separate from the two regional zh entries. Each of
                // the three points at its own directory (values-zh, values-zh-rHK, values-zh-rTW)
                // with its own numbers.
                ResourceFileEntry resourceItem6 = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89912L, 70L);
                // RootLocale is a shared INSTANCE, not a new object, and is used as the qualifier
                // of the only entry here whose path lacks a locale suffix.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The key string names the resource as type prefix, colon and name. Here the
                // returned StringResourceKey holds seven entries under
                // "string:hide_replies_by_unfollowed".
                return new StringResourceKey(SetUtils.setOf(resourceItem, resourceItem2, resourceItem3, resourceItem4, resourceItem5, resourceItem6, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95022L, 70L)), "string:hide_replies_by_unfollowed");
            // Same seven-entry layout as case 4, with numbers for
            // "string:menu_show_video_timeline". Unlike case 4, the second number varies by
            // locale: 84 for es and ja, 76 for ko, 60 for the zh entries and root.
            case 5:
                ResourceFileEntry resourceItem7 = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124317L, 84L);
                ResourceFileEntry resourceItem8 = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157511L, 84L);
                ResourceFileEntry resourceItem9 = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121733L, 76L);
                ResourceFileEntry resourceItem10 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108518L, 60L);
                ResourceFileEntry resourceItem11 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109052L, 60L);
                ResourceFileEntry resourceItem12 = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108746L, 60L);
                RootLocale rootLocale2 = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(resourceItem7, resourceItem8, resourceItem9, resourceItem10, resourceItem11, resourceItem12, new ResourceFileEntry(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114616L, 60L)), "string:menu_show_video_timeline");
            // Follows the same layout for "string:publish_hashtags_bluesky". The root entry's
            // second number (48) matches es but not ja (60) or the zh entries (44), so each
            // locale's numbers must be kept exactly as listed.
            case 6:
                ResourceFileEntry resourceItem13 = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 144724L, 48L);
                ResourceFileEntry resourceItem14 = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183348L, 60L);
                ResourceFileEntry resourceItem15 = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 142592L, 52L);
                ResourceFileEntry resourceItem16 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127097L, 44L);
                ResourceFileEntry resourceItem17 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127659L, 44L);
                ResourceFileEntry resourceItem18 = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127233L, 44L);
                RootLocale rootLocale3 = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(resourceItem13, resourceItem14, resourceItem15, resourceItem16, resourceItem17, resourceItem18, new ResourceFileEntry(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133481L, 48L)), "string:publish_hashtags_bluesky");
            // Same pattern for "string:search_from_only_my_taiitsu". All second numbers are 55
            // except ja, which is 91.
            case 7:
                ResourceFileEntry resourceItem19 = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161295L, 55L);
                ResourceFileEntry resourceItem20 = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 204079L, 91L);
                ResourceFileEntry resourceItem21 = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159815L, 55L);
                ResourceFileEntry resourceItem22 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141308L, 55L);
                ResourceFileEntry resourceItem23 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141910L, 55L);
                ResourceFileEntry resourceItem24 = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141412L, 55L);
                RootLocale rootLocale4 = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(resourceItem19, resourceItem20, resourceItem21, resourceItem22, resourceItem23, resourceItem24, new ResourceFileEntry(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148384L, 55L)), "string:search_from_only_my_taiitsu");
            // Same pattern for "string:tortafen_onboarding_page3_item3". Here the root entry's
            // second number (83) differs from every localized entry (103, 99, 87), so copying one
            // entry's numbers to another locale would not be correct.
            case 8:
                ResourceFileEntry resourceItem25 = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 191846L, 103L);
                ResourceFileEntry resourceItem26 = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 239847L, 99L);
                ResourceFileEntry resourceItem27 = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 190470L, 87L);
                ResourceFileEntry resourceItem28 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 167795L, 87L);
                ResourceFileEntry resourceItem29 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 168550L, 87L);
                ResourceFileEntry resourceItem30 = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 167976L, 87L);
                RootLocale rootLocale5 = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(resourceItem25, resourceItem26, resourceItem27, resourceItem28, resourceItem29, resourceItem30, new ResourceFileEntry(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 176813L, 83L)), "string:tortafen_onboarding_page3_item3");
            // Case 9 builds "string:config_photo_size_hide". Tracing new
            // IndexedSupplier(9).invoke() gives a StringResourceKey with seven entries, the root
            // one holding 44139 and 38.
            case 9:
                ResourceFileEntry resourceItem31 = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 47112L, 42L);
                ResourceFileEntry resourceItem32 = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 61738L, 42L);
                ResourceFileEntry resourceItem33 = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 46528L, 42L);
                ResourceFileEntry resourceItem34 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 40922L, 38L);
                ResourceFileEntry resourceItem35 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 41480L, 38L);
                ResourceFileEntry resourceItem36 = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 41218L, 38L);
                RootLocale rootLocale6 = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(resourceItem31, resourceItem32, resourceItem33, resourceItem34, resourceItem35, resourceItem36, new ResourceFileEntry(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 44139L, 38L)), "string:config_photo_size_hide");
            // Case 10, "string:copy_option_custom_selection_preview", has the largest second
            // numbers of all the string cases, from 128 for zh up to 180 for ja.
            case 10:
                ResourceFileEntry resourceItem37 = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 79690L, 152L);
                ResourceFileEntry resourceItem38 = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 104543L, 180L);
                ResourceFileEntry resourceItem39 = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 76838L, 164L);
                ResourceFileEntry resourceItem40 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 68739L, 128L);
                ResourceFileEntry resourceItem41 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69145L, 132L);
                ResourceFileEntry resourceItem42 = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69176L, 128L);
                RootLocale rootLocale7 = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(resourceItem37, resourceItem38, resourceItem39, resourceItem40, resourceItem41, resourceItem42, new ResourceFileEntry(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73360L, 132L)), "string:copy_option_custom_selection_preview");
            // The only drawable case. It uses a single RootLocale entry, so no per-language
            // variant of this drawable is listed.
            case 11:
                // The path points into a different resources directory than the string cases. Both
                // numbers are -1 rather than the positive values every string entry uses. The
                // entry reaches DrawableResourceRef through ga0.f, with key
                // "drawable:baseline_link_24".
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_link_24.xml", -1L, -1L)), "drawable:baseline_link_24");
            // Catches every index not listed above. This includes 12 and up and all negatives, so
            // a mistyped index silently yields this helper's result instead of an error.
            default:
                return MenuActionType2.getSearchFallbackIcon$lambda$6();
        }
    }
}
