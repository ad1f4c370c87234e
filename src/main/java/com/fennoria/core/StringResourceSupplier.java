/*
 * Maps a fixed integer index to one lazily built value through the Kotlin Function0 interface, so
 * a caller holds a supplier and gets its value only when it calls invoke(). The index is set once
 * in the constructor and read on every call, with no other shared state. Indexes 0 to 3 hand off
 * to static factory methods in other classes, while every other index builds a StringResourceKey
 * from a set of seven ResourceFileEntry objects and a "string:" key name. Each call builds a new
 * result for indexes 4 and up, because the entries and the key are constructed inside the switch
 * rather than cached.
 */
package com.fennoria.core;

import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate;

import java.util.Set;

import collections.RootLocale;
import collections.SetUtils;
import kotlin.jvm.functions.Function0;
import locale.LocaleSets;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Produces a value chosen by index. Cases 4 and above build a string resource key
 * together with the offset and size of its entry in each localized resource file.
 */
public final class StringResourceSupplier implements Function0 {
    /**
     * Selects which branch of invoke() runs; it is final and public, so one instance always yields
     * the same kind of value and callers can read which one it is.
     */
    public final int index;

    /**
     * Takes any int without checking it, since invoke() sends every value outside 0 to 9,
     * negatives included, to the default branch.
     */
    public StringResourceSupplier(int i) {
        this.index = i;
    }

    /**
     * Picks its result with a switch on index and returns it as Object, so callers must cast to
     * the type that index produces, such as StringResourceKey for 4 and above.
     */
    @Override
    public final Object invoke() {
        // Each case returns directly, so no branch falls through into the next one.
        switch (this.index) {
            // Indexes 0 to 3 do no work of their own and return whatever their static method
            // yields, so their result types depend on those methods alone.
            case 0:
                return C.createDesignTweetUrlPattern();
            case 1:
                return MkyChannelLongClickMenuPresenterKt.emptyDebugAction3();
            case 2:
                return MkyTimelineScreenListenerImpl.longClickUserIconLabel();
            case 3:
                return MstSearchDelegate.createFocusSearchAreaEvent();
            // Each of the resource branches repeats one layout: seven entries for es, ja, ko, zh
            // with region HK, zh with region TW, plain zh and the root locale, each naming its
            // values folder's strings.commonMain.cvr file plus two integers that differ per locale
            // and per key.
            case 4:
                // The HK and TW entries are built from a two-element qualifier set, language plus
                // region, while es, ja, ko and plain zh come from LocaleSets.ofLanguage and the
                // fallback uses RootLocale.INSTANCE, so the three zh entries stay distinct. If a
                // new locale is added, it needs an entry in every resource branch.
                Set<ResourceFileEntry> locales = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 95435, 92), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 122804, 100), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92831, 76), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 82320, 72), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82782, 72), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82737, 72), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 87597, 76)});
                // The key name joins the "string:" prefix with the resource name, and the same
                // name labels all seven entries of the set.
                return new StringResourceKey(locales, "string:error_loading_first_post_bluesky");
            case 5:
                // The integers vary by locale here too. For example, the ja entry carries 150683
                // and 59, while the root entry carries 109160 and 47.
                Set<ResourceFileEntry> locales2 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118081, 47), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 150683, 59), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115665, 51), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103002, 43), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103496, 43), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103296, 43), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109160, 47)});
                // Only the name and the per-locale integers set this branch apart from index 4,
                // since the file paths are the same.
                return new StringResourceKey(locales2, "string:menu_remove_retweet");
            case 6:
                // In this branch the second integer is 38 for all seven locales, while the first
                // differs in each file.
                Set<ResourceFileEntry> locales3 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138592, 38), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 175962, 38), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136368, 38), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121733, 38), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122323, 38), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121913, 38), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127811, 38)});
                return new StringResourceKey(locales3, "string:picture1_select_button");
            case 7:
                // The HK entry and the plain zh entry carry the same pair, 12296 and 58, yet they
                // stay separate entries because their qualifier sets differ.
                Set<ResourceFileEntry> locales4 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13696, 66), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 16967, 94), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 14064, 66), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12296, 58), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12312, 58), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12296, 58), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13324, 62)});
                return new StringResourceKey(locales4, "string:browser_url_confirm_copied");
            case 8:
                // Six entries share 319 as the second integer and only ja differs with 211, so no
                // single value can be assumed across locales.
                Set<ResourceFileEntry> locales5 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 183831, 319), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 229841, 211), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 182431, 319), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 160704, 319), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 161439, 319), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 160885, 319), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 169167, 319)});
                return new StringResourceKey(locales5, "string:twitpaneresearch_end_of_development_message");
            case 9:
                // The ja entry's pair, 49833 and 53, is not the same as ko's, 38512 and 45.
                Set<ResourceFileEntry> locales6 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 38556, 53), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 49833, 53), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38512, 45), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33868, 45), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33952, 45), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33718, 45), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35910, 45)});
                return new StringResourceKey(locales6, "string:config_menu_icon_color_config");
            // Catches index 9 as well as anything above 9 or below 0, so an out-of-range index
            // never throws and yields this key.
            default:
                // Built the same way as the numbered resource branches, with its own integers per
                // locale, such as 70528 and 45 for es.
                Set<ResourceFileEntry> locales7 = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70528, 45), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92250, 45), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68316, 45), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 60821, 45), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61199, 45), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61274, 45), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64687, 45)});
                // Any index not matched above resolves to this key, so a caller that passes a
                // wrong index gets this string without an error.
                return new StringResourceKey(locales7, "string:config_title_tab_spacing_wide");
        }
    }
}
