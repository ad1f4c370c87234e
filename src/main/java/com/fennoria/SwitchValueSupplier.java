/*
 * Maps an integer index, fixed at construction, to one of fifteen value producers plus a fallback,
 * so one NoArgFunction class can serve many call sites. The index is stored once and read on every
 * invoke. Indices 0 to 6 forward to static members of other modules. Indices 7 to 13 build
 * localized string resource keys, 14 builds a drawable reference, and any other index falls
 * through to a default. Calls share no state and need no order, and each invocation computes its
 * result again.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.main_usecase_impl.usecase.ShowUrlSubMenuPresenter;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenterKt;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate_androidKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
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

// Supplies one of several lazily created values, selected by the index given at construction.
public final class SwitchValueSupplier implements NoArgFunction {
    /**
     * Selects the branch taken in invoke. It is final and assigned only in the constructor, so a
     * given instance returns the same kind of value on every call. Values outside 0 to 14 are
     * still accepted and route to the default branch.
     */
    public final int switching_field;

    /**
     * Performs no range check on i10. For example, new SwitchValueSupplier(9) yields the
     * publish_picture_property key on every invoke, while new SwitchValueSupplier(-1) or new
     * SwitchValueSupplier(15) yields the default label icon.
     */
    public SwitchValueSupplier(int i10) {
        this.switching_field = i10;
    }

    /**
     * Dispatches on switching_field and returns the selected value. Nothing is cached in this
     * class, so repeated calls for cases 7 to 14 construct new entry objects, new sets and a new
     * key each time.
     */
    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            // Cases 0 through 6 delegate entirely to static members of other classes and return
            // whatever those produce unchanged. Their result types and any side effects are
            // defined there, not here.
            case 0:
                return FennoRia.setContentViewDoneMessage();
            case 1:
                return ShowUrlSubMenuPresenter.createServiceFunctionProviderDelegate();
            case 2:
                return BsChatViewModel.getChatRefetchedLogMessage();
            case 3:
                return MkyClipLongClickMenuPresenterKt.noOpDebugDialogThree();
            case 4:
                return BlueskyPublishDelegate_androidKt.logMessage();
            case 5:
                return CrossPostViewModel.ScreenListenerImpl.onCancelPublishingLabel();
            case 6:
                return MastodonPublishViewModel.selectImagesFromFolderLabel();
            case 7:
                // Cases 7 to 13 share one shape: seven ResourceFileEntry objects, for es, ja, ko,
                // zh with region HK, zh with region TW, plain zh, and the root locale. Each names
                // that locale's strings.commonMain.cvr path plus two numbers. Only the numbers and
                // the final key name change between cases, so a new string key follows this block
                // with values of its own.
                ResourceFileEntry resourceFileEntryA = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104548L, 160L);
                ResourceFileEntry resourceFileEntryA2 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 134323L, 184L);
                ResourceFileEntry resourceFileEntryA3 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 102300L, 136L);
                // A regional Chinese variant needs both a language and a region qualifier. Its
                // qualifier set is therefore built directly with SetUtils.setOf, while
                // LocaleSets.ofLanguage is used here only for a bare language.
                ResourceFileEntry resourceFileEntryA4 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90581L, 124L);
                ResourceFileEntry resourceFileEntryA5 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 91043L, 124L);
                // Plain zh has its own entry beside the HK and TW ones. The three point at
                // different directories and carry different numbers, so each must be kept in step
                // when the string changes.
                ResourceFileEntry resourceFileEntryA6 = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90994L, 124L);
                // The root-locale entry points at the unqualified values directory. It goes into
                // the same set as the six localized entries, giving the key seven entries in all.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The key pairs the entry set with an identifier of the form string:name, here
                // string:import_theme_color_overwrite_warning. The order of the array passed to
                // setOf matches the order of the locals above.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntryA, resourceFileEntryA2, resourceFileEntryA3, resourceFileEntryA4, resourceFileEntryA5, resourceFileEntryA6, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 96184L, 144L)}), "string:import_theme_color_overwrite_warning");
            case 8:
                // Index 8 repeats the seven-locale layout with its own pair of numbers per locale.
                // The paths are identical to case 7, so only the numbers distinguish this string's
                // entries from that one's.
                ResourceFileEntry resourceFileEntryA7 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125474L, 61L);
                ResourceFileEntry resourceFileEntryA8 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 158900L, 97L);
                ResourceFileEntry resourceFileEntryA9 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122870L, 81L);
                ResourceFileEntry resourceFileEntryA10 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109619L, 53L);
                ResourceFileEntry resourceFileEntryA11 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110165L, 53L);
                ResourceFileEntry resourceFileEntryA12 = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109847L, 53L);
                RootLocale rootLocale2 = RootLocale.INSTANCE;
                // Returns the key identified as string:menu_user_reply_search_tweets, with the
                // root entry placed last, as in every string case.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntryA7, resourceFileEntryA8, resourceFileEntryA9, resourceFileEntryA10, resourceFileEntryA11, resourceFileEntryA12, new ResourceFileEntry(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115677L, 57L)}), "string:menu_user_reply_search_tweets");
            case 9:
                // Index 9 reuses the same path list. Each locale's numbers differ from the
                // neighbouring cases, so editing one locale here does not affect the other keys.
                ResourceFileEntry resourceFileEntryA13 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148037L, 44L);
                ResourceFileEntry resourceFileEntryA14 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187037L, 52L);
                ResourceFileEntry resourceFileEntryA15 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145881L, 40L);
                ResourceFileEntry resourceFileEntryA16 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129750L, 40L);
                ResourceFileEntry resourceFileEntryA17 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130312L, 40L);
                ResourceFileEntry resourceFileEntryA18 = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129886L, 40L);
                RootLocale rootLocale3 = RootLocale.INSTANCE;
                // Produces string:publish_picture_property. Any edit to the identifier text must
                // keep the string: prefix used by every key in this switch.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntryA13, resourceFileEntryA14, resourceFileEntryA15, resourceFileEntryA16, resourceFileEntryA17, resourceFileEntryA18, new ResourceFileEntry(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136382L, 44L)}), "string:publish_picture_property");
            case 10:
                // Index 10 again builds seven locale entries. As in the other string cases, the ja
                // entry carries the largest first number of the localized files, consistent with
                // each language file having its own layout.
                ResourceFileEntry resourceFileEntryA19 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 165480L, 69L);
                ResourceFileEntry resourceFileEntryA20 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 209138L, 93L);
                ResourceFileEntry resourceFileEntryA21 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163996L, 69L);
                ResourceFileEntry resourceFileEntryA22 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145033L, 73L);
                ResourceFileEntry resourceFileEntryA23 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145655L, 77L);
                ResourceFileEntry resourceFileEntryA24 = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145129L, 73L);
                RootLocale rootLocale4 = RootLocale.INSTANCE;
                // Produces string:showcase_menu_summary from the seven entries built just above.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntryA19, resourceFileEntryA20, resourceFileEntryA21, resourceFileEntryA22, resourceFileEntryA23, resourceFileEntryA24, new ResourceFileEntry(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 152227L, 61L)}), "string:showcase_menu_summary");
            case 11:
                // Index 11 follows the same pattern with comparatively small numbers. These are
                // read per locale from this code alone and have no meaning across languages.
                ResourceFileEntry resourceFileEntryA25 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21171L, 45L);
                ResourceFileEntry resourceFileEntryA26 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26126L, 57L);
                ResourceFileEntry resourceFileEntryA27 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21847L, 49L);
                ResourceFileEntry resourceFileEntryA28 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18851L, 41L);
                ResourceFileEntry resourceFileEntryA29 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18903L, 41L);
                ResourceFileEntry resourceFileEntryA30 = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18867L, 41L);
                RootLocale rootLocale5 = RootLocale.INSTANCE;
                // Produces string:color_name_lightgreen. The root entry's numbers here are 20115
                // and 45, distinct from each localized pair.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntryA25, resourceFileEntryA26, resourceFileEntryA27, resourceFileEntryA28, resourceFileEntryA29, resourceFileEntryA30, new ResourceFileEntry(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20115L, 45L)}), "string:color_name_lightgreen");
            case 12:
                // Index 12 builds the entries for string:config_premium_summary. For example, the
                // ja pair 65003 and 238 differs from the es pair 49273 and 102, so locales cannot
                // share one entry.
                ResourceFileEntry resourceFileEntryA31 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 49273L, 102L);
                ResourceFileEntry resourceFileEntryA32 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 65003L, 238L);
                ResourceFileEntry resourceFileEntryA33 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 48569L, 126L);
                ResourceFileEntry resourceFileEntryA34 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 42787L, 102L);
                ResourceFileEntry resourceFileEntryA35 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 43341L, 102L);
                ResourceFileEntry resourceFileEntryA36 = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 43075L, 102L);
                RootLocale rootLocale6 = RootLocale.INSTANCE;
                // Returns a new StringResourceKey on each call, as in all string cases, because no
                // field holds a previous result.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntryA31, resourceFileEntryA32, resourceFileEntryA33, resourceFileEntryA34, resourceFileEntryA35, resourceFileEntryA36, new ResourceFileEntry(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46084L, 98L)}), "string:config_premium_summary");
            case 13:
                // Index 13 builds the last string key in the switch. Adding another string case
                // means inserting a new index before 14, or changing the index used by existing
                // callers.
                ResourceFileEntry resourceFileEntryA37 = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 82025L, 55L);
                ResourceFileEntry resourceFileEntryA38 = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 107194L, 51L);
                ResourceFileEntry resourceFileEntryA39 = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 79109L, 51L);
                ResourceFileEntry resourceFileEntryA40 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 70826L, 47L);
                ResourceFileEntry resourceFileEntryA41 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 71276L, 47L);
                ResourceFileEntry resourceFileEntryA42 = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 71267L, 47L);
                RootLocale rootLocale7 = RootLocale.INSTANCE;
                // Produces string:cross_post_error_detail. The root-locale entry is always
                // included so the set covers the unqualified values file too.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntryA37, resourceFileEntryA38, resourceFileEntryA39, resourceFileEntryA40, resourceFileEntryA41, resourceFileEntryA42, new ResourceFileEntry(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 75451L, 47L)}), "string:cross_post_error_detail");
            case 14:
                // Index 14 differs from the string cases. It uses a single root-locale entry under
                // the shared.domain generated drawable folder, and both numbers are -1 rather than
                // the distinct pairs used by string entries.
                RootLocale rootLocale8 = RootLocale.INSTANCE;
                // The lone entry passes through ga0.f before being wrapped in a
                // DrawableResourceRef identified as drawable:baseline_play_arrow_24. Unlike the
                // string keys, the drawable uses the drawable: prefix and an .xml path instead of
                // a .cvr file.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(rootLocale8, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_play_arrow_24.xml", -1L, -1L)), "drawable:baseline_play_arrow_24");
            default:
                // Reached for every index other than 0 to 14, including negatives. A mistyped
                // index therefore returns the label icon rather than raising an exception, so
                // index errors show up only in the value a caller receives.
                return MenuActionType2.getLabelIcon();
        }
    }
}
