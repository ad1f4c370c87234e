/*
 * Supplies one of ten fixed UI resource values through a no-argument Kotlin function, picked by an
 * index fixed at construction. invoke switches on that index. Two cases delegate to static
 * accessors elsewhere, seven build a string resource key from per-locale file entries, and one
 * builds a drawable reference. Any other index yields Unit. The final index is the only state, so
 * one instance can be invoked repeatedly, and cases 1 to 8 build new objects on every call.
 */
package com.fennoria.publish_cross;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;

import locale.LocaleSets;

import kotlin.Unit;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import kotlin.jvm.functions.Function0;
import collections.RootLocale;
import collections.SetUtils;

// Builds the resource reference or value selected by the index given at construction.
public final class ResourceSupplier implements Function0 {
    /**
     * Returns Object because the raw Function0 interface is implemented, so callers must cast the
     * result to the type their index produces: StringResourceKey for 1 through 7 and
     * DrawableResourceRef for 8.
     */
    @Override
    public final Object invoke() {
        // The index is final, so every call on a given instance takes the same branch.
        switch (this.index) {
            // Passes through unchanged whatever the static accessor on
            // CrossPostViewModel.ScreenListenerImpl returns.
            case 0:
                return CrossPostViewModel.ScreenListenerImpl.onPostClickLabel();
            // Each string case lists seven entries in this order: Spanish, Japanese, Korean,
            // Chinese with region HK, Chinese with region TW, plain Chinese, and the root locale.
            // Each entry points at the strings file in its locale's directory, and the key name
            // after the set names the string. Here the es entry carries 105719 and 43 while the
            // root entry carries 97817 and 43, so the first integer differs per locale even for
            // one key.
            case 1:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 105719, 43), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136308, 79), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103455, 43), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 91688, 43), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92150, 43), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 92101, 43), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 97817, 43)}), "string:known_followers");
            // Same seven-entry layout as case 1. Here the second integers also differ across
            // locales, for example 93 for ko against 77 for the root entry, so neither integer is
            // shared between entries.
            case 2:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 126335, 81), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 160045, 81), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123803, 93), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 110356, 65), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110906, 65), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110584, 65), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 116446, 77)}), "string:migration_from_free_edition_title");
            // The Chinese region variants combine a LanguageQualifier and a RegionQualifier in one
            // qualifier set. The plain zh entry is instead built from the language code alone
            // through LocaleSets.forLanguage, so the three Chinese entries stay distinct.
            case 3:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 149163, 115), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 188191, 171), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 147071, 139), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130608, 91), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 131170, 91), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130744, 91), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137296, 95)}), "string:publish_quote_not_found");
            // Each language directory appears once per key. Supporting another locale here means
            // adding one more ResourceFileEntry with its own qualifier set, path and integer pair.
            case 4:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166718, 31), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210616, 35), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 165290, 39), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 146095, 35), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146721, 35), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 146191, 35), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 153305, 31)}), "string:source_from");
            // The entry array and the set built from it by SetUtils.setOf are created anew on each
            // invoke. Callers therefore get a separate StringResourceKey instance every time.
            case 5:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21832, 32), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26851, 28), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22508, 36), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19464, 28), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19516, 28), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19480, 28), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20720, 28)}), "string:color_picker_new");
            // The key name, including its trailing non-ASCII segment, is passed exactly as
            // written. Changing any character produces a different key string.
            case 6:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 50694, 178), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 67024, 302), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 49914, 150), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 43988, 134), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 44550, 134), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 44276, 134), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 47281, 134)}), "string:config_save_record_count_for_timeline_summary_たいぺん");
            // Same seven-entry pattern as the other string cases, for the cross-post interruption
            // key.
            case 7:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 83424, 98), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 108525, 86), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 80596, 90), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 71953, 66), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72403, 66), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72394, 66), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 76538, 86)}), "string:cross_post_process_interrupted");
            // Unlike the string cases, the drawable has a single root-locale entry whose two
            // integers are both -1, and it is passed through ga0.f before wrapping. Its path lies
            // under a different resource directory than the string files.
            case 8:
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_swipe_vertical_24.xml", -1, -1)), "drawable:baseline_swipe_vertical_24");
            // Returns, as is, the result of the static getter on MenuActionType2.
            case 9:
                return MenuActionType2.getTrashRemoveIcon();
            // Any index outside 0 to 9, negative ones included, lands here and yields Kotlin's
            // Unit singleton rather than throwing. A bad index therefore surfaces only when a
            // caller casts the result.
            default:
                return Unit.INSTANCE;
        }
    }

    /**
     * Selects the branch of invoke. The constructor sets it once, and it never changes afterwards.
     */
    public final int index;

    /**
     * Accepts any int without a range check. Only 0 through 9 map to a resource.
     */
    public ResourceSupplier(int i) {
        this.index = i;
    }
}
