/*
 * Supplies one value per instance through Kotlin's no-argument Function0 interface. The int id
 * fixed at construction chooses which branch invoke runs. Ids 0 to 4 forward to static getters on
 * other classes and return their results unchanged. Ids 5 to 11 each build a fresh
 * StringResourceKey that pairs a "string:" key name with seven ResourceFileEntry objects: one each
 * for the es, ja, ko, zh-HK, zh-TW and zh strings files, plus the unqualified values file. Any
 * other id returns the result of WellKnownOAuthProtectedResourceResponse.a(), and nothing is
 * cached between calls.
 */
package com.fennoria.android_core;

import com.fennoria.login_fediverse.misskey.MkyOAuthActivity;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import java.util.Set;

import collections.RootLocale;
import collections.SetUtils;
import kotlin.jvm.functions.Function0;
import locale.LocaleSets;
import resources.LanguageQualifier;
import resources.Qualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthProtectedResourceResponse;

/**
 * The class is final and holds no state except id, so one instance always takes the same branch.
 * Function0 is used as a raw type, so invoke is declared to return Object. Callers must cast to
 * the type the chosen branch produces, for instance StringResourceKey for ids 5 through 11.
 */
public final class ResourceSupplier5 implements Function0 {
    /**
     * Selector read by the switch in invoke. It is public and final, so the constructor sets it
     * once and other code can read it but not reassign it. Values 0 through 11 have their own
     * branches, and every other value, negatives included, reaches the default branch.
     */
    public final int id;

    /**
     * Stores the selector without checking it. Constructing with an out-of-range id such as 42
     * succeeds, and its effect shows only when invoke runs and takes the default branch.
     */
    public ResourceSupplier5(int i) {
        this.id = i;
    }

    /**
     * Implements Function0.invoke, which takes no arguments. The result depends only on id, and
     * ids 5 to 11 build new objects on every call instead of reusing earlier ones.
     */
    @Override
    public final Object invoke() {
        // Cases 0 to 10 return from inside the switch, and the default branch returns too. Only
        // case 11 leaves with break, so the code after the switch runs for id 11 alone.
        switch (this.id) {
            // Id 0 returns the result of TPIcons.fetchBlueskyUserList as is. No argument is
            // passed, so anything that method needs must already be reachable from it statically.
            case 0:
                return TPIcons.fetchBlueskyUserList();
            // Id 1 returns the value of the static getter on MkyOAuthActivity without wrapping or
            // converting it.
            case 1:
                return MkyOAuthActivity.getNoSavedOAuthMessage();
            // Id 2 forwards to the static method on TabContentViewModel, and its return value
            // becomes this supplier's result.
            case 2:
                return TabContentViewModel.doAutoReloadStartMessage();
            // Id 3 forwards to a static getter on MkyNoteTapMenuPresenterKt and passes its result
            // through unchanged.
            case 3:
                return MkyNoteTapMenuPresenterKt.getSearchAroundFirstUserLabel();
            // Id 4 forwards to the static getter on MstTimelineViewModel. Like ids 0 to 3, this
            // branch builds nothing itself.
            case 4:
                return MstTimelineViewModel.getClickPagerWithScrollPosKey();
            // Id 5 is the first of seven branches that share one shape: six locale-specific
            // entries and one root entry go into a set, which is paired with a key name. Tracing
            // new ResourceSupplier5(5).invoke(): the switch lands here, builds the seven entries,
            // and returns a StringResourceKey named "string:banner_menu".
            case 5:
                // Qualifier set for Spanish. LocaleSets.of receives only the language code, with
                // no region, so this entry is tied to the language as a whole.
                Set resourceEnvironment = LocaleSets.of("es");
                // Each entry ties a qualifier set to a path under composeResources and two long
                // values. The long values are literals taken as given; this class neither
                // validates nor recomputes them.
                ResourceFileEntry regionQualifier = new ResourceFileEntry(
                        resourceEnvironment,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        7575L,
                        43L
                );
                // Japanese entry. The path matches the Spanish one except for the values-ja
                // folder, and its two long values are separate literals.
                Set resourceEnvironment2 = LocaleSets.of("ja");
                ResourceFileEntry regionQualifier2 = new ResourceFileEntry(
                        resourceEnvironment2,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        9664L,
                        51L
                );
                // Korean entry, built the same way. Like the others of this shape, its local
                // variable holds a ResourceFileEntry, not a qualifier, despite its name.
                Set resourceEnvironment3 = LocaleSets.of("ko");
                ResourceFileEntry regionQualifier3 = new ResourceFileEntry(
                        resourceEnvironment3,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        7867L,
                        39L
                );
                // Chinese is split three ways. This Hong Kong entry and the Taiwan entry below
                // carry both a language and a region qualifier, while the plain zh entry further
                // down carries the language alone.
                LanguageQualifier languageQualifier = new LanguageQualifier("zh");
                RegionQualifier regionQualifier4 = new RegionQualifier("HK");
                // The two qualifiers are combined by SetUtils.setOf into one qualifier set. This
                // matches the values-zh-rHK folder, where the r prefix marks the region part of
                // the folder name.
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier, regionQualifier4}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        7043L,
                        35L
                );
                // Taiwan gets its own new LanguageQualifier and RegionQualifier objects rather
                // than reusing the ones made for Hong Kong.
                LanguageQualifier languageQualifier2 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier5 = new RegionQualifier("TW");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier2, regionQualifier5}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        7039L,
                        35L
                );
                // Language-only zh entry. Together with the two region entries above, the final
                // set holds three Chinese entries, each pointing at a different folder.
                Set resourceEnvironment4 = LocaleSets.of("zh");
                ResourceFileEntry regionQualifier6 = new ResourceFileEntry(
                        resourceEnvironment4,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        7039L,
                        35L
                );
                // The last entry passes the RootLocale singleton in the qualifier position and
                // points at the unqualified values folder. It is the only entry of the seven tied
                // to no language.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The key gets a set built from seven entries in the order es, ja, ko, zh-HK,
                // zh-TW, zh, root, plus the name string:banner_menu. The root entry is created
                // inline inside the array, not through a local variable.
                return new StringResourceKey(
                        SetUtils.setOf(new ResourceFileEntry[]{
                                regionQualifier,
                                regionQualifier2,
                                regionQualifier3,
                                resourceFileEntry,
                                resourceFileEntry2,
                                regionQualifier6,
                                new ResourceFileEntry(
                                        rootLocale,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        7785L,
                                        35L
                                )
                        }),
                        "string:banner_menu"
                );
            // Id 6 repeats the shape of id 5 for string:menu_debug_dots, with the same seven
            // folders but different long values for each file.
            case 6:
                Set resourceEnvironment5 = LocaleSets.of("es");
                ResourceFileEntry regionQualifier7 = new ResourceFileEntry(
                        resourceEnvironment5,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        114495L,
                        47L
                );
                Set resourceEnvironment6 = LocaleSets.of("ja");
                ResourceFileEntry regionQualifier8 = new ResourceFileEntry(
                        resourceEnvironment6,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        146293L,
                        43L
                );
                Set resourceEnvironment7 = LocaleSets.of("ko");
                ResourceFileEntry regionQualifier9 = new ResourceFileEntry(
                        resourceEnvironment7,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        112023L,
                        39L
                );
                // Hong Kong entry for id 6, again pairing a language qualifier with a region
                // qualifier in one set.
                LanguageQualifier languageQualifier3 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier10 = new RegionQualifier("HK");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier3, regionQualifier10}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        99704L,
                        35L
                );
                LanguageQualifier languageQualifier4 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier11 = new RegionQualifier("TW");
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier4, regionQualifier11}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        100182L,
                        35L
                );
                Set resourceEnvironment8 = LocaleSets.of("zh");
                ResourceFileEntry regionQualifier12 = new ResourceFileEntry(
                        resourceEnvironment8,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        99986L,
                        35L
                );
                // As in every branch of this shape, the root entry is the last element of the
                // array passed to SetUtils.setOf.
                RootLocale rootLocale2 = RootLocale.INSTANCE;
                // Returns the key for string:menu_debug_dots. For example, its Japanese entry
                // carries 146293 and 43, and its root entry carries 105890 and 35, each copied
                // from the literals above.
                return new StringResourceKey(
                        SetUtils.setOf(new ResourceFileEntry[]{
                                regionQualifier7,
                                regionQualifier8,
                                regionQualifier9,
                                resourceFileEntry3,
                                resourceFileEntry4,
                                regionQualifier12,
                                new ResourceFileEntry(
                                        rootLocale2,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        105890L,
                                        35L
                                )
                        }),
                        "string:menu_debug_dots"
                );
            // Id 7 builds the key string:pane_name_follow. Compared with ids 5 and 6, only the key
            // name and the fourteen long values differ: two per entry across seven entries.
            case 7:
                Set resourceEnvironment9 = LocaleSets.of("es");
                ResourceFileEntry regionQualifier13 = new ResourceFileEntry(
                        resourceEnvironment9,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        136121L,
                        40L
                );
                Set resourceEnvironment10 = LocaleSets.of("ja");
                ResourceFileEntry regionQualifier14 = new ResourceFileEntry(
                        resourceEnvironment10,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        172891L,
                        52L
                );
                Set resourceEnvironment11 = LocaleSets.of("ko");
                ResourceFileEntry regionQualifier15 = new ResourceFileEntry(
                        resourceEnvironment11,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        133937L,
                        52L
                );
                // The Hong Kong and Taiwan entries again get separate qualifier objects, each
                // built just before the entry that uses it.
                LanguageQualifier languageQualifier5 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier16 = new RegionQualifier("HK");
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier5, regionQualifier16}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        119330L,
                        44L
                );
                LanguageQualifier languageQualifier6 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier17 = new RegionQualifier("TW");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier6, regionQualifier17}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        119908L,
                        44L
                );
                Set resourceEnvironment12 = LocaleSets.of("zh");
                ResourceFileEntry regionQualifier18 = new ResourceFileEntry(
                        resourceEnvironment12,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        119510L,
                        44L
                );
                RootLocale rootLocale3 = RootLocale.INSTANCE;
                // A new StringResourceKey is built on each call, so two invocations with id 7
                // yield two separate objects rather than one shared instance.
                return new StringResourceKey(
                        SetUtils.setOf(new ResourceFileEntry[]{
                                regionQualifier13,
                                regionQualifier14,
                                regionQualifier15,
                                resourceFileEntry5,
                                resourceFileEntry6,
                                regionQualifier18,
                                new ResourceFileEntry(
                                        rootLocale3,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        125436L,
                                        40L
                                )
                        }),
                        "string:pane_name_follow"
                );
            // Id 8 builds string:reloaded from the same seven folders, in the same order as the
            // earlier branches.
            case 8:
                Set resourceEnvironment13 = LocaleSets.of("es");
                ResourceFileEntry regionQualifier19 = new ResourceFileEntry(
                        resourceEnvironment13,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        154884L,
                        28L
                );
                Set resourceEnvironment14 = LocaleSets.of("ja");
                ResourceFileEntry regionQualifier20 = new ResourceFileEntry(
                        resourceEnvironment14,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        195024L,
                        48L
                );
                Set resourceEnvironment15 = LocaleSets.of("ko");
                ResourceFileEntry regionQualifier21 = new ResourceFileEntry(
                        resourceEnvironment15,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        152964L,
                        32L
                );
                LanguageQualifier languageQualifier7 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier22 = new RegionQualifier("HK");
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier7, regionQualifier22}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        135469L,
                        36L
                );
                LanguageQualifier languageQualifier8 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier23 = new RegionQualifier("TW");
                ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier8, regionQualifier23}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        136031L,
                        36L
                );
                Set resourceEnvironment16 = LocaleSets.of("zh");
                ResourceFileEntry regionQualifier24 = new ResourceFileEntry(
                        resourceEnvironment16,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        135605L,
                        36L
                );
                RootLocale rootLocale4 = RootLocale.INSTANCE;
                // Returns the string:reloaded key. Its Spanish entry carries 154884 and 28, and
                // its root entry carries 142417 and 28.
                return new StringResourceKey(
                        SetUtils.setOf(new ResourceFileEntry[]{
                                regionQualifier19,
                                regionQualifier20,
                                regionQualifier21,
                                resourceFileEntry7,
                                resourceFileEntry8,
                                regionQualifier24,
                                new ResourceFileEntry(
                                        rootLocale4,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        142417L,
                                        28L
                                )
                        }),
                        "string:reloaded"
                );
            // Id 9 builds string:tooltip_insert_emoji following the same seven-entry pattern.
            case 9:
                Set resourceEnvironment17 = LocaleSets.of("es");
                ResourceFileEntry regionQualifier25 = new ResourceFileEntry(
                        resourceEnvironment17,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        179443L,
                        36L
                );
                Set resourceEnvironment18 = LocaleSets.of("ja");
                ResourceFileEntry regionQualifier26 = new ResourceFileEntry(
                        resourceEnvironment18,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        224921L,
                        40L
                );
                Set resourceEnvironment19 = LocaleSets.of("ko");
                ResourceFileEntry regionQualifier27 = new ResourceFileEntry(
                        resourceEnvironment19,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        177851L,
                        40L
                );
                LanguageQualifier languageQualifier9 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier28 = new RegionQualifier("HK");
                ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier9, regionQualifier28}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        156889L,
                        44L
                );
                LanguageQualifier languageQualifier10 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier29 = new RegionQualifier("TW");
                ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier10, regionQualifier29}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        157539L,
                        44L
                );
                Set resourceEnvironment20 = LocaleSets.of("zh");
                ResourceFileEntry regionQualifier30 = new ResourceFileEntry(
                        resourceEnvironment20,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        156985L,
                        44L
                );
                RootLocale rootLocale5 = RootLocale.INSTANCE;
                // Returns string:tooltip_insert_emoji. Its zh-rTW entry carries 157539 and 44, and
                // its root entry carries 165035 and 36.
                return new StringResourceKey(
                        SetUtils.setOf(new ResourceFileEntry[]{
                                regionQualifier25,
                                regionQualifier26,
                                regionQualifier27,
                                resourceFileEntry9,
                                resourceFileEntry10,
                                regionQualifier30,
                                new ResourceFileEntry(
                                        rootLocale5,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        165035L,
                                        36L
                                )
                        }),
                        "string:tooltip_insert_emoji"
                );
            // Id 10 builds string:config_emoji. It is the last branch that returns from inside the
            // switch.
            case 10:
                Set resourceEnvironment21 = LocaleSets.of("es");
                ResourceFileEntry regionQualifier31 = new ResourceFileEntry(
                        resourceEnvironment21,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        32642L,
                        28L
                );
                Set resourceEnvironment22 = LocaleSets.of("ja");
                ResourceFileEntry regionQualifier32 = new ResourceFileEntry(
                        resourceEnvironment22,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        41459L,
                        32L
                );
                Set resourceEnvironment23 = LocaleSets.of("ko");
                ResourceFileEntry regionQualifier33 = new ResourceFileEntry(
                        resourceEnvironment23,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        32930L,
                        28L
                );
                LanguageQualifier languageQualifier11 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier34 = new RegionQualifier("HK");
                ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier11, regionQualifier34}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        28938L,
                        28L
                );
                LanguageQualifier languageQualifier12 = new LanguageQualifier("zh");
                RegionQualifier regionQualifier35 = new RegionQualifier("TW");
                ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(
                        SetUtils.setOf(new Qualifier[]{languageQualifier12, regionQualifier35}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        28990L,
                        28L
                );
                Set resourceEnvironment24 = LocaleSets.of("zh");
                ResourceFileEntry regionQualifier36 = new ResourceFileEntry(
                        resourceEnvironment24,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        28788L,
                        28L
                );
                RootLocale rootLocale6 = RootLocale.INSTANCE;
                // Returns string:config_emoji. Here the es, ko, zh-rHK, zh-rTW, zh and root
                // entries share the second value 28, and only the Japanese entry differs with 32.
                return new StringResourceKey(
                        SetUtils.setOf(new ResourceFileEntry[]{
                                regionQualifier31,
                                regionQualifier32,
                                regionQualifier33,
                                resourceFileEntry11,
                                resourceFileEntry12,
                                regionQualifier36,
                                new ResourceFileEntry(
                                        rootLocale6,
                                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                        30724L,
                                        28L
                                )
                        }),
                        "string:config_emoji"
                );
            // Id 11 does not build its key inside the switch. The break hands control to the code
            // after the switch, which builds the string:config_side_menu_background_image key.
            case 11:
                break;
            // Any id not matched above, for example 12 or -1, returns
            // WellKnownOAuthProtectedResourceResponse.a() directly and never reaches the code
            // after the switch.
            default:
                return WellKnownOAuthProtectedResourceResponse.a();
        }
        // Reached only with id 11. The steps mirror ids 5 to 10, with the Spanish entry made first
        // and the root entry last.
        Set resourceEnvironment25 = LocaleSets.of("es");
        ResourceFileEntry regionQualifier37 = new ResourceFileEntry(
                resourceEnvironment25,
                "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                63968L,
                61L
        );
        Set resourceEnvironment26 = LocaleSets.of("ja");
        ResourceFileEntry regionQualifier38 = new ResourceFileEntry(
                resourceEnvironment26,
                "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                84874L,
                89L
        );
        Set resourceEnvironment27 = LocaleSets.of("ko");
        ResourceFileEntry regionQualifier39 = new ResourceFileEntry(
                resourceEnvironment27,
                "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                61940L,
                65L
        );
        // The Hong Kong and Taiwan entries for id 11 again pair a LanguageQualifier with a
        // RegionQualifier, each in its own set.
        LanguageQualifier languageQualifier13 = new LanguageQualifier("zh");
        RegionQualifier regionQualifier40 = new RegionQualifier("HK");
        ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(
                SetUtils.setOf(new Qualifier[]{languageQualifier13, regionQualifier40}),
                "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                55013L,
                57L
        );
        LanguageQualifier languageQualifier14 = new LanguageQualifier("zh");
        RegionQualifier regionQualifier41 = new RegionQualifier("TW");
        ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(
                SetUtils.setOf(new Qualifier[]{languageQualifier14, regionQualifier41}),
                "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                55391L,
                57L
        );
        // Language-only Chinese entry, separate from the two region entries above.
        Set resourceEnvironment28 = LocaleSets.of("zh");
        ResourceFileEntry regionQualifier42 = new ResourceFileEntry(
                resourceEnvironment28,
                "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                55482L,
                57L
        );
        // The root entry for id 11 reuses the same RootLocale singleton as every other branch,
        // since INSTANCE is a single shared object.
        RootLocale rootLocale7 = RootLocale.INSTANCE;
        // Returns the id 11 key. Its Japanese entry carries 84874 and 89, the largest second value
        // in this class, and its root entry carries 58799 and 65.
        return new StringResourceKey(
                SetUtils.setOf(new ResourceFileEntry[]{
                        regionQualifier37,
                        regionQualifier38,
                        regionQualifier39,
                        resourceFileEntry13,
                        resourceFileEntry14,
                        regionQualifier42,
                        new ResourceFileEntry(
                                rootLocale7,
                                "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                                58799L,
                                65L
                        )
                }),
                "string:config_side_menu_background_image"
        );
    }
}
