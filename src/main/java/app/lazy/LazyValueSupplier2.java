/*
 * Maps an integer kind, fixed at construction, to one value produced each time invoke is called,
 * through a single switch over that kind. Kinds 0 to 5 and 14 hand back whatever a static
 * initialValue method of another class returns, kind 6 returns a shared unit instance, and kinds
 * 15 and any unmatched number fall through to calls on other classes. Kinds 7 to 13 each build a
 * string resource key: seven locale-qualified file entries (Spanish, Japanese, Korean, Chinese for
 * Hong Kong, Chinese for Taiwan, plain Chinese and the root locale) wrapped in a set together with
 * a "string:" identifier. No state is shared between calls apart from the immutable kind, so calls
 * may come in any order and as often as needed.
 */
package app.lazy;

import com.fennoria.core_compose.ComposableSingletons$SearchAreaKt;
import com.fennoria.domain_bsky.TokimekiPoll;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFavoriteConfirmPresenterKt;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.repository.AccountSelectionHistoryRepository;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;

import locales.LocaleSets;

import java.util.Set;

import torvanix.api.entity.Announcement;

import values.UnitValue;

import resources.ResourceFileEntry;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsStarterPackView;

// Supplies one of several values, chosen by the kind given at construction.
public final class LazyValueSupplier2 implements functions.NoArgFunction {
    /**
     * Selector read by invoke on every call; it is final and public, set once by the constructor
     * and never range-checked, so any int is accepted and values outside 0 to 15 reach the default
     * branch.
     */
    public final int kind;

    /**
     * Stores the selector as given without validation; choosing a kind that has no dedicated case
     * is not an error here but silently selects the default value.
     */
    public LazyValueSupplier2(int kind) {
        this.kind = kind;
    }

    /**
     * Resolves the value by switching on kind each time it runs, so nothing is memoised: for kinds
     * 7 to 13 a new StringResourceKey and new ResourceFileEntry objects are built on every call,
     * while other kinds return whatever the called static method or constant yields.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Dispatch is purely by integer value; for example a supplier built with kind 9 always
        // ends at the branch returning the key for "string:pane_name_toots", and one built with
        // kind 42 ends at the default branch.
        switch (this.kind) {
            // Kinds 0 through 5 each delegate to a static initialValue method on a different class
            // and return its result unchanged, so what they yield and whether it is shared depends
            // entirely on those methods.
            case 0:
                return CrossPostUiState.initialValue();
            case 1:
                return AccountSelectionHistoryRepository.initialValue();
            case 2:
                return ComposableSingletons$SearchAreaKt.initialValue();
            case 3:
                return MstProfileUserOtherMenuPresenterKt.initialValue();
            case 4:
                return MstFavoriteConfirmPresenterKt.initialValue();
            case 5:
                return NavigationDrawerComposeFragment.initialValue();
            case 6:
                // Returns the single shared UnitValue instance, so callers that compare results by
                // identity get the same object on every call with kind 6.
                return UnitValue.INSTANCE;
            case 7: // string resources: one entry per locale file
                // Declared as a raw Set so the same variable can first hold a set of locale
                // qualifiers for each entry and finally the set of ResourceFileEntry objects
                // passed to StringResourceKey; a typed set could not hold both.
                Set qualifiers;
                // A language-only qualifier set, so this entry is keyed by language alone, unlike
                // the Chinese entries below that add a region.
                qualifiers = LocaleSets.ofLanguage("es");
                // Each entry pairs the qualifier set with a resource file path and two long values
                // that are passed through unchanged; the path's folder suffix (values-es here)
                // matches the qualifiers built on the line before.
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(qualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94263L, 69L);
                qualifiers = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(qualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 121248L, 101L);
                qualifiers = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(qualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 91559L, 89L);
                // The Hong Kong variant needs two qualifiers, a language and a region, so the set
                // is built directly from a LocaleQualifier array rather than through
                // LocaleSets.ofLanguage.
                qualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81208L, 73L);
                qualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 81670L, 73L);
                // Plain Chinese gets its own language-only entry alongside the two regional ones,
                // so the key covers Chinese with no region or with a region other than HK or TW as
                // well.
                qualifiers = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(qualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 81641L, 65L);
                // The root locale entry takes RootLocale.INSTANCE in place of a qualifier set and
                // points at the unsuffixed values folder, giving the key an entry with no language
                // or region attached.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // At this point qualifiers is reassigned from a locale set to the set of all seven
                // file entries, six built above plus the root one created inline, which becomes
                // the first argument of the key.
                qualifiers = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 86473L, 65L)});
                // The key combines the entry set with a resource identifier carrying a "string:"
                // prefix; every string case below follows the same two-argument form.
                return new StringResourceKey(qualifiers, "string:emoji_reaction_added_mastodon");
            case 8:
                // Uses qualifiers2 and new entry variable names because a local declared in one
                // case of a switch without braces stays in scope for the following cases, so
                // reusing qualifiers or resourceFileEntry would be a duplicate declaration and
                // fail to compile.
                Set qualifiers2;
                // Same seven-entry layout as kind 7, same file paths, but different long values
                // per file, so entries for different keys are told apart by those numbers rather
                // than by path.
                qualifiers2 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(qualifiers2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114900L, 43L);
                qualifiers2 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(qualifiers2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146686L, 47L);
                qualifiers2 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(qualifiers2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112388L, 39L);
                qualifiers2 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(qualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100045L, 39L);
                qualifiers2 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(qualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100523L, 39L);
                qualifiers2 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(qualifiers2, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100327L, 39L);
                RootLocale rootLocale2 = RootLocale.INSTANCE;
                qualifiers2 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, resourceFileEntry11, resourceFileEntry12, new ResourceFileEntry(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106239L, 39L)});
                return new StringResourceKey(qualifiers2, "string:menu_delete_message");
            // Here every entry passes 31L as its second long value, while the first differs per
            // file, for example 137603L for Spanish and 174645L for Japanese; the structure is
            // otherwise identical to the previous string cases.
            case 9:
                Set qualifiers3;
                qualifiers3 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(qualifiers3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137603L, 31L);
                qualifiers3 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(qualifiers3, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174645L, 31L);
                qualifiers3 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry15 = new ResourceFileEntry(qualifiers3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135375L, 31L);
                qualifiers3 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry16 = new ResourceFileEntry(qualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120748L, 31L);
                qualifiers3 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry17 = new ResourceFileEntry(qualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121338L, 31L);
                qualifiers3 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry18 = new ResourceFileEntry(qualifiers3, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120928L, 31L);
                RootLocale rootLocale3 = RootLocale.INSTANCE;
                qualifiers3 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, new ResourceFileEntry(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126826L, 31L)});
                return new StringResourceKey(qualifiers3, "string:pane_name_toots");
            // In this case the Hong Kong and plain Chinese entries carry the same pair 11302L and
            // 35L, yet they remain distinct entries because their paths (values-zh-rHK versus
            // values-zh) and qualifier sets differ.
            case 10:
                Set qualifiers4;
                qualifiers4 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry19 = new ResourceFileEntry(qualifiers4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 12618L, 35L);
                qualifiers4 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry20 = new ResourceFileEntry(qualifiers4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 15525L, 43L);
                qualifiers4 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry21 = new ResourceFileEntry(qualifiers4, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12886L, 35L);
                qualifiers4 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry22 = new ResourceFileEntry(qualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11302L, 35L);
                qualifiers4 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry23 = new ResourceFileEntry(qualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11318L, 35L);
                qualifiers4 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry24 = new ResourceFileEntry(qualifiers4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11302L, 35L);
                RootLocale rootLocale4 = RootLocale.INSTANCE;
                qualifiers4 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry19, resourceFileEntry20, resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, new ResourceFileEntry(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12318L, 35L)});
                return new StringResourceKey(qualifiers4, "string:browser_menu_button");
            // Same pattern for "string:fennoria_onboarding_page1_item1"; the second long value
            // varies per locale here, from 99L for the three Chinese files up to 171L for Japanese
            // and 151L for the root file.
            case 11:
                Set qualifiers5;
                qualifiers5 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry25 = new ResourceFileEntry(qualifiers5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 181765L, 131L);
                qualifiers5 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry26 = new ResourceFileEntry(qualifiers5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 227647L, 171L);
                qualifiers5 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry27 = new ResourceFileEntry(qualifiers5, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 180337L, 111L);
                qualifiers5 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry28 = new ResourceFileEntry(qualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 158906L, 99L);
                qualifiers5 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry29 = new ResourceFileEntry(qualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 159641L, 99L);
                qualifiers5 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry30 = new ResourceFileEntry(qualifiers5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 159087L, 99L);
                RootLocale rootLocale5 = RootLocale.INSTANCE;
                qualifiers5 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry25, resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new ResourceFileEntry(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 167285L, 151L)});
                return new StringResourceKey(qualifiers5, "string:fennoria_onboarding_page1_item1");
            // Only the Japanese entry differs in its second long value (113L against 69L for the
            // other six), so a change to any one locale's numbers affects only that locale's entry
            // in the returned key.
            case 12:
                Set qualifiers6;
                qualifiers6 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry31 = new ResourceFileEntry(qualifiers6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 37221L, 69L);
                qualifiers6 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry32 = new ResourceFileEntry(qualifiers6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 47878L, 113L);
                qualifiers6 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry33 = new ResourceFileEntry(qualifiers6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 37297L, 69L);
                qualifiers6 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry34 = new ResourceFileEntry(qualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 32733L, 69L);
                qualifiers6 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry35 = new ResourceFileEntry(qualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 32817L, 69L);
                qualifiers6 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry36 = new ResourceFileEntry(qualifiers6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 32583L, 69L);
                RootLocale rootLocale6 = RootLocale.INSTANCE;
                qualifiers6 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, resourceFileEntry36, new ResourceFileEntry(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 34751L, 69L)});
                return new StringResourceKey(qualifiers6, "string:config_initial_max_lines_of_body_text");
            // The last string case follows the same order of locales as kinds 7 to 12; adding a
            // locale to any of these keys means adding an entry to both the local variables and
            // the final setOf array.
            case 13:
                Set qualifiers7;
                qualifiers7 = LocaleSets.ofLanguage("es");
                ResourceFileEntry resourceFileEntry37 = new ResourceFileEntry(qualifiers7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 64603L, 255L);
                qualifiers7 = LocaleSets.ofLanguage("ja");
                ResourceFileEntry resourceFileEntry38 = new ResourceFileEntry(qualifiers7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 85593L, 279L);
                qualifiers7 = LocaleSets.ofLanguage("ko");
                ResourceFileEntry resourceFileEntry39 = new ResourceFileEntry(qualifiers7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 62619L, 279L);
                qualifiers7 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry40 = new ResourceFileEntry(qualifiers7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 55544L, 211L);
                qualifiers7 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry41 = new ResourceFileEntry(qualifiers7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 55922L, 211L);
                qualifiers7 = LocaleSets.ofLanguage("zh");
                ResourceFileEntry resourceFileEntry42 = new ResourceFileEntry(qualifiers7, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 56013L, 211L);
                RootLocale rootLocale7 = RootLocale.INSTANCE;
                qualifiers7 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry37, resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, resourceFileEntry41, resourceFileEntry42, new ResourceFileEntry(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 59362L, 223L)});
                return new StringResourceKey(qualifiers7, "string:config_snackbar_for_like_rt_notice_summary_tortafen");
            // Kind 14 delegates to TokimekiPoll.initialValue and returns its result as is, like
            // kinds 0 to 5.
            case 14:
                return TokimekiPoll.initialValue();
            // Kind 15 returns the result of a static call on Announcement without further
            // handling.
            case 15:
                return Announcement.e();
            // Reached for every kind not matched above, including negative numbers and anything
            // from 16 upward, so an out-of-range kind never throws here but yields the result of
            // this static call.
            default:
                return GraphDefsStarterPackView.b();
        }
    }
}
