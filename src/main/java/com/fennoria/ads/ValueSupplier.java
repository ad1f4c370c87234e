/*
 * Supplies one of fifteen values chosen by the index fixed at construction, so one class can stand
 * behind many separate no-argument functions. Indexes 0 to 6 forward to static methods on other
 * classes. Index 7 assembles a two-field composite format. Indexes 8 to 13, and every other index,
 * build a StringResourceKey that lists, for one string identifier, the locale-qualified resource
 * files that hold it. Nothing is cached: each invoke call runs the selected branch again, so the
 * object-building branches return a new instance every time.
 */
package com.fennoria.ads;

import com.fennoria.core_fediverse.repository.NewEmojiHistory;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenterKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import collections.RootLocale;
import collections.SetUtils;

import format.CompositeFormat;
import format.FormatField;
import format.ModuleRegistry;

import functions.NoArgFunction;

import locale.LocaleSets;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import structure.BuiltSettings;
import structure.Holder;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView;

/**
 * Holds no state beyond index, so two instances created with the same index select the same branch
 * on every call.
 */
public final class ValueSupplier implements NoArgFunction {
    /**
     * Set once in the constructor and read only by invoke; any int is accepted, and every value
     * outside 0 to 13 selects the default branch.
     */
    public final int index;

    /**
     * The return type is Object, so each caller must cast to the type that its index produces; a
     * wrong cast fails at the caller, not here.
     */
    @Override
    public final Object invoke() {
        // Each index selects which value this supplier produces
        switch (this.index) {
            case 0:
                // Indexes 0 through 6 add no logic of their own, so whatever the called method
                // returns is passed straight back.
                return AdGenerationWrapper.getCreateAdViewLogMessage();
            case 1:
                return NewEmojiHistory.entriesSerializer();
            case 2:
                return PagerFragmentImpl.getStartElapsedMessage();
            case 3:
                return MstTimelineViewModel.getDesignConfigDialogPresenter3();
            case 4:
                return MstCardLongClickMenuPresenterKt.thumbnailSizeLabel();
            case 5:
                return MisskeyPublishViewModel.editMediaDownloadTag();
            case 6:
                return ConvoDefsMessageView.a();
            case 7: {
                // Two fields separated by '-'
                Holder<FormatField> holder = new Holder<>();
                CompositeFormat.Builder builder = new CompositeFormat.Builder(holder);
                // The three appends must stay in this order: leading field, then the separator,
                // then the trailing field; swapping any two changes the order of parts in the
                // resulting format.
                builder.appendLeadingField();
                // The separator is added through a static helper that takes the builder as its
                // first argument, not through a method on the builder itself.
                ModuleRegistry.appendChar(builder, '-');
                builder.appendTrailingField();
                // build turns the appended parts into a BuiltSettings, and the CompositeFormat
                // constructor wraps that result; the builder is not used after this point.
                BuiltSettings<FormatField> built = builder.build();
                return new CompositeFormat(built);
            }
            case 8:
                // Each StringResourceKey pairs a string identifier with a set of ResourceFileEntry
                // values; each entry gives a locale qualifier, a file path and two numbers that
                // differ per file and per string. This key lists only the ja file and the
                // RootLocale entry, while the later keys also list es, ko and zh files.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142525, 60L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 102862, 48L)}), "string:low_packet_mode_text");
            case 9:
                // This key and each one after it lists seven entries: es, ja, ko, zh with region
                // HK, zh with region TW, plain zh, and RootLocale. The two regional zh entries use
                // a set that holds a LanguageQualifier plus a RegionQualifier, whereas the other
                // languages use LocaleSets.setOf with a single language code.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 130864, 70L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 165982, 78L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128312, 74L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114453, 50L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115015, 54L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114649, 50L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120559, 42L)}), "string:no_liked_users");
            case 10:
                // Same seven file paths as the key above; only the pair of numbers in each entry
                // and the string identifier change, so a path edited in one branch must be edited
                // in every branch that repeats it.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 153367, 71L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 192939, 75L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 151471, 67L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 134072, 63L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 134626, 63L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 134208, 63L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 140968, 63L)}), "string:quote_approval_policy_default_short");
            case 11:
                // For each language, the two numbers here differ from those in the neighbouring
                // keys even though the path is the same, so entries cannot be copied between
                // branches without changing both numbers.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174024, 43L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218610, 55L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172448, 43L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151997, 47L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152643, 47L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152093, 47L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160035, 39L)}), "string:theme_body_read");
            case 12:
                // The plain zh entry and the two regional zh entries point to three different
                // files, so a lookup for zh with region HK or TW has its own entry rather than
                // falling through to plain zh.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20719, 29L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25562, 25L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21371, 29L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18399, 29L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18451, 29L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18415, 29L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19667, 29L)}), "string:clip_name");
            case 13:
                // The RootLocale entry always comes last in each array, but the values are passed
                // to SetUtils.setOf, so this array order need not match the order that a lookup
                // uses.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 57828, 67L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 76310, 163L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 56368, 67L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 49789, 63L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 50395, 63L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 50250, 63L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 53403, 67L)}), "string:config_show_followers_count_bar_summary");
            default:
                // Catches every index not listed above, including negative values and anything
                // from 14 up. A new case must use a number that is not yet taken; giving it a
                // number of 14 or more takes that index away from this fallback.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.setOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90470, 110L), new ResourceFileEntry(LocaleSets.setOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 116747, 122L), new ResourceFileEntry(LocaleSets.setOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87678, 94L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 77827, 86L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78281, 86L), new ResourceFileEntry(LocaleSets.setOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78260, 86L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 82956, 102L)}), "string:delete_hashtag_confirm");
        }
    }

    /**
     * Stores the selector without any check. No branch runs until invoke is called, so
     * constructing an instance triggers none of the static calls or resource keys above.
     */
    public ValueSupplier(int i) {
        this.index = i;
    }
}
