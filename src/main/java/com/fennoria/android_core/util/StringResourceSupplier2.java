/*
 * Packs fourteen no-argument suppliers into one Function0 class, chosen by the integer given to
 * the constructor. Ids 0 through 6 forward to static lambda bodies in other classes and return
 * whatever those give back. Ids 7 through 12, and every other id through the default branch, build
 * a StringResourceKey that pairs a resource name with the set of per-locale compiled string files
 * it can be read from. The class holds no state beyond the id, so one instance can be invoked any
 * number of times, and each call recomputes its result.
 */
package com.fennoria.android_core.util;

import collections.RootLocale;
import collections.SetUtils;
import com.fennoria.shared_core.BottomToolbarConfig;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnForceReloadUseCase2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import kotlin.jvm.functions.Function0;
import localeutil.LocaleSets;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import java.util.Set;

public final class StringResourceSupplier2 implements Function0 {
    // Selects which of the grouped bodies invoke() runs
    public final int $id;

    /**
     * The id is fixed at construction because the field is final; any int is accepted, and values
     * outside 0 to 12 fall to the default branch of invoke() instead of failing.
     */
    public StringResourceSupplier2(int i10) {
        this.$id = i10;
    }

    /**
     * Implements the raw Function0 invoke, so the result is typed Object and a caller needing a
     * specific type must cast it: ids 7 and up give a StringResourceKey, while 0 to 6 give
     * whatever the forwarded method returns.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Every branch returns, so there is no fallthrough; for example $id 3 returns the result
        // of LazyColumnForceReloadUseCase2.invoke$lambda$2() and no other branch runs.
        switch (this.$id) {
            // Ids 0 through 6 do nothing here beyond the call, so any result, side effect or
            // exception comes from the target static method and passes through unchanged.
            case 0:
                // MediaDownloadDelegate has no import, so it resolves to a class in this same
                // package.
                return MediaDownloadDelegate.invoke_an_4$lambda$13$lambda$12();
            case 1:
                return BottomToolbarConfig.buttonInfoList_delegate$lambda$0();
            case 2:
                return BsTimelineViewModel.disposables_delegate$lambda$1();
            case 3:
                return LazyColumnForceReloadUseCase2.invoke$lambda$2();
            case 4:
                return MkyTimelineScreenListenerImpl.invoke_umkHy8i$lambda$13$lambda$12();
            case 5:
                return MstSearchDelegate.onStartSearchActivity$lambda$1();
            case 6:
                return BlueskyPublishViewModel.disposables_delegate$lambda$2();
            // Ids 7 through 12 and the default all repeat one shape: seven ResourceFileEntry
            // objects for Spanish, Japanese, Korean, Chinese with the HK region, Chinese with the
            // TW region, plain Chinese and the root locale, each naming the strings.commonMain.cvr
            // file in its values folder and carrying two long numbers that differ per key and per
            // file.
            case 7:
                // Region-specific Chinese entries put a LanguageQualifier and a RegionQualifier in
                // one set, single-language entries come from LocaleSets.languageSetOf, and the
                // root entry passes RootLocale.INSTANCE directly; the folder names follow the same
                // split, values-zh-rHK against values-zh against values.
                Set n10 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSetOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 95238L, 66L), new ResourceFileEntry(LocaleSets.languageSetOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 122539L, 86L), new ResourceFileEntry(LocaleSets.languageSetOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92634L, 66L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 82143L, 66L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82605L, 66L), new ResourceFileEntry(LocaleSets.languageSetOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82560L, 66L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 87404L, 66L)});
                // The name passed with the set is the resource name prefixed by string:, so $id 7
                // yields a key for error_dialog_unknown_error backed by the seven files just
                // built.
                return new StringResourceKey(n10, "string:error_dialog_unknown_error");
            case 8:
                // A fresh set and fresh entries are built on every invoke and nothing is cached,
                // so two calls with $id 8 return two distinct StringResourceKey objects.
                Set n11 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSetOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115376L, 85L), new ResourceFileEntry(LocaleSets.languageSetOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147206L, 89L), new ResourceFileEntry(LocaleSets.languageSetOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112872L, 85L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100485L, 85L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100967L, 85L), new ResourceFileEntry(LocaleSets.languageSetOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100767L, 85L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106679L, 85L)});
                return new StringResourceKey(n11, "string:menu_fedibird_follow_subscribe_management");
            case 9:
                // Here the Japanese entry's second number, 104, differs from the 76 shared by the
                // other six files, so these numbers cannot be assumed equal across locales when an
                // entry is edited.
                Set n12 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSetOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138320L, 76L), new ResourceFileEntry(LocaleSets.languageSetOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 175598L, 104L), new ResourceFileEntry(LocaleSets.languageSetOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136096L, 76L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121461L, 76L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122051L, 76L), new ResourceFileEntry(LocaleSets.languageSetOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121641L, 76L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127539L, 76L)});
                return new StringResourceKey(n12, "string:periodic_update_worker_saving_event_logs");
            case 10:
                // The HK and plain Chinese entries here share the first number 12180 yet name
                // different files, so the numbers alone do not identify a file; each path must
                // stay matched to its own qualifier set.
                Set n13 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSetOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13580L, 33L), new ResourceFileEntry(LocaleSets.languageSetOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 16815L, 45L), new ResourceFileEntry(LocaleSets.languageSetOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 13956L, 33L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12180L, 37L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12196L, 37L), new ResourceFileEntry(LocaleSets.languageSetOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12180L, 37L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13212L, 33L)});
                return new StringResourceKey(n13, "string:browser_show_url_menu");
            case 11:
                // Every case lists the same seven locales in the same order and no branch shares
                // its set with another, so adding a locale means adding an entry to each case
                // separately.
                Set n14 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSetOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 183277L, 307L), new ResourceFileEntry(LocaleSets.languageSetOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 229135L, 379L), new ResourceFileEntry(LocaleSets.languageSetOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 181877L, 307L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 160150L, 307L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 160885L, 307L), new ResourceFileEntry(LocaleSets.languageSetOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 160331L, 307L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 168613L, 307L)});
                return new StringResourceKey(n14, "string:fennoria_research_guide");
            case 12:
                // As in the other cases, the root entry comes last, after the six locale-specific
                // files, and its numbers need not match any of theirs: here its second number is
                // 63 while Spanish has 67.
                Set n15 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSetOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 38431L, 67L), new ResourceFileEntry(LocaleSets.languageSetOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 49700L, 63L), new ResourceFileEntry(LocaleSets.languageSetOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38395L, 55L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33759L, 51L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33843L, 51L), new ResourceFileEntry(LocaleSets.languageSetOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33609L, 51L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35793L, 63L)});
                return new StringResourceKey(n15, "string:config_manage_subscriptions");
            // Any id not matched above lands here, negatives and values from 13 up alike, so new
            // StringResourceSupplier2(-1) and new StringResourceSupplier2(99) both yield the
            // config_swipe_refresh_trigger_distance key rather than an error.
            default:
                Set n16 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSetOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 65812L, 77L), new ResourceFileEntry(LocaleSets.languageSetOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 86846L, 85L), new ResourceFileEntry(LocaleSets.languageSetOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 63856L, 65L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 56617L, 77L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 57003L, 85L), new ResourceFileEntry(LocaleSets.languageSetOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 57086L, 77L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 60495L, 69L)});
                // Callers that construct this class with a given id rely on this fixed mapping;
                // renumbering a case or moving a key into or out of the default changes what
                // existing ids return.
                return new StringResourceKey(n16, "string:config_swipe_refresh_trigger_distance");
        }
    }
}
