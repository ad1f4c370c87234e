/*
 * Supplies one of several fixed values, chosen by an integer given to the constructor, each time
 * invoke runs. The instance holds no state besides that index. Indexes 0 through 6 forward to
 * static methods on presenter, view-model, fragment and use-case classes. Indexes 7 through 13
 * build localized string resource keys. Any other index yields a drawable resource reference.
 */
package com.fennoria.android_main.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_impl.compose2.BackupSettingsViewModel;
import com.fennoria.login_fediverse.mastodon.MstInstanceListResult;
import com.fennoria.pf_bsky.timeline.BsTimelineFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostActionUseCase;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;

import collections.RootLocale;
import collections.SetUtils;

import kotlin.jvm.functions.Function0;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import sets.LocaleSets;

/**
 * Implements Function0 without a type argument, so invoke returns Object and callers must cast the
 * result to what the chosen index produces: a StringResourceKey for 7 through 13, a
 * DrawableResourceRef for any index outside 0 through 13, and whatever the delegate returns for 0
 * through 6.
 */
public final class MultiValueSupplier implements Function0 {
    /**
     * Read only by invoke. Because it is final, a given instance always takes the same branch. No
     * range check is made, so out-of-range values are accepted and reach the drawable default.
     */
    public final int index;

    /**
     * Stores the index without validation. For example, new MultiValueSupplier(7) yields the
     * loading_first_post_bluesky key on invoke, while new MultiValueSupplier(42) or -1 yields the
     * baseline_show_chart_24 drawable.
     */
    public MultiValueSupplier(int i) {
        this.index = i;
    }

    /**
     * Builds the value on every call rather than caching it, so cases 7 through 13 and the default
     * allocate a fresh key or reference, with its entry set, each time invoke runs.
     */
    @Override
    public final Object invoke() {
        // Every case returns directly, so nothing falls through between cases, and only indexes
        // with no matching case reach the statement after the switch.
        switch (this.index) {
            case 0: {
                // Index 0 and index 6 both call a method named noOpAction, but on different
                // classes: ShowDebugMenuPresenter here and MstTootLongClickMenuPresenterKt at
                // index 6.
                return ShowDebugMenuPresenter.noOpAction();
            }
            case 1: {
                return BackupSettingsViewModel.dismissImportConfirmDialogTag();
            }
            case 2: {
                return MstInstanceListResult.createDefault();
            }
            case 3: {
                return BsTimelineFragment.doReloadCancelMessage();
            }
            case 4: {
                return MstTimelineScreenListenerImpl.simpleLabelClickLabel();
            }
            case 5: {
                return MstBoostActionUseCase.getDoneMessage();
            }
            case 6: {
                return MstTootLongClickMenuPresenterKt.noOpAction();
            }
            case 7: {
                // Builds a string key from a set of seven ResourceFileEntry objects, one per
                // locale variant: es, ja, ko, zh with region HK, zh with region TW, plain zh, and
                // RootLocale.instance for the unqualified values folder. Each entry's qualifiers
                // match the folder in its path; for example, the zh plus HK set goes with
                // values-zh-rHK. Region variants need a two-element qualifier set built with
                // SetUtils.setOf, while single-language entries use LocaleSets.of. The two long
                // arguments differ per entry and are passed through unchanged.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 109877L, 78L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140678L, 74L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107429L, 82L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95438L, 70L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95912L, 70L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95843L, 70L), new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101607L, 62L)}), "string:loading_first_post_bluesky");
            }
            case 8: {
                // Uses the same seven locales and file paths as index 7 but different long
                // arguments, under the key string:no_antennas_found. Each case lists its own copy
                // of the entries, so the locale set is repeated per key rather than shared.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129705L, 61L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 164039L, 85L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127077L, 73L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113338L, 49L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113900L, 49L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113546L, 45L), new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119464L, 49L)}), "string:no_antennas_found");
            }
            case 9: {
                // Key string:publish_settings_opening, built the same way. Here the ja entry's
                // second long is 80 while es and ko carry 84, so these numbers vary per locale
                // even within one key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 152146L, 84L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191610L, 80L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 150202L, 84L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 133051L, 68L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133613L, 68L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133187L, 68L), new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139879L, 68L)}), "string:publish_settings_opening");
            }
            case 10: {
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173240L, 78L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 217706L, 90L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 171644L, 78L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151325L, 70L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151971L, 70L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151421L, 70L), new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159343L, 78L)}), "string:tab_delete_confirm");
            }
            case 11: {
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 24010L, 52L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 29457L, 100L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 24606L, 48L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 21270L, 48L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 21322L, 48L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21120L, 48L), new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22562L, 48L)}), "string:config_adfree_pack_title");
            }
            case 12: {
                // The key name string:config_show_actionbar_tweet_button_たいぺん contains non-ASCII
                // characters and is passed exactly as written.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 56545L, 79L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 74139L, 91L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55217L, 87L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 48710L, 83L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49316L, 83L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49171L, 83L), new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52292L, 75L)}), "string:config_show_actionbar_tweet_button_たいぺん");
            }
            case 13: {
                // Key string:delete_and_edit_warning. Its second long is 167 for most entries and
                // 239 for ja, larger than in the other string cases.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88821L, 167L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 114770L, 239L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 86065L, 167L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 76390L, 167L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76844L, 167L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76823L, 167L), new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 81395L, 167L)}), "string:delete_and_edit_warning");
            }
        }
        // Reached for every index outside 0 through 13, including negatives. Unlike the string
        // cases, it passes a single ResourceFileEntry through ga0.f. That entry pairs
        // RootLocale.instance with a drawable XML path under a different resource package, and
        // both its long arguments are -0x1L, that is -1.
        return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.instance, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_show_chart_24.xml", -0x1L, -0x1L)), "drawable:baseline_show_chart_24");
    }
}
