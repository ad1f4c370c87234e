/*
 * Maps a fixed integer index to one lazily produced value, so a single NoArgFunction
 * implementation can serve many call sites. The constructor sets the index once, and invoke reads
 * it on every call. Nothing else is stored, so calls may come in any order and may repeat. Indexes
 * 0 to 5 pass on values from other classes, and index 6 forces a class to load and answers TRUE.
 * Indexes 7 to 13 each build a new StringResourceKey that lists one named string across seven
 * per-locale strings.commonMain.cvr files, and any other index falls through to Announcement.c().
 */
package app.lazy;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.repository.AccountSelectionHistoryItem;
import com.fennoria.publish_cross.usecase.CrossPostFileAttachAdapter;
import com.fennoria.ui_core.NotificationConfig;

import app.compose.lambdas.ComposeResources;

import locale.LocaleSets;

import state.BooleanHolder;

import java.util.Set;

import function.NoArgFunction;

import torvanix.api.entity.Announcement;

import resource.LanguageQualifier;
import resource.LocaleQualifier;
import resource.RegionQualifier;
import resource.ResourceFileEntry;
import resource.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

/**
 * The index is the only state, so one instance per index is enough. Two instances with the same
 * index give the same inputs for cases 7 to 13, but each call builds separate objects from them,
 * because every branch there uses new.
 */
public final class ResourceSupplier implements NoArgFunction {
    /**
     * Selects the branch in invoke. It is final, so it cannot change after construction. No range
     * check is made, so a value such as 14 or -1 is accepted here and only shows its effect in
     * invoke, where it reaches the default branch.
     */
    public final int index;

    /**
     * Stores the index without validation, so the caller alone decides which value invoke will
     * produce.
     */
    public ResourceSupplier(int index) {
        this.index = index;
    }

    /**
     * Returns Object because the branches yield unrelated types: serializers, values from getValue
     * calls, a Boolean and StringResourceKey instances. Each caller must cast the result to the
     * type its own index produces.
     */
    @Override
    public final Object invoke() {
        // Each case returns directly, so no case falls through into the next. Reordering the case
        // blocks changes nothing, but renumbering a label changes which value every holder of that
        // index receives.
        switch (this.index) {
            // Cases 0 and 1 delegate to factory methods that create serializers. Whether those
            // methods make a new object per call is up to them, since nothing is cached here.
            case 0:
                return CrossPostUiState.createCrossPostModeSerializer();
            case 1:
                return AccountSelectionHistoryItem.createChildSerializer();
            case 2:
                // Cases 2 to 5 return whatever the named classes hand back, without wrapping or
                // caching it.
                return MkyTimelineScreenListenerImpl.getValue();
            case 3:
                return MediaPicker.getValue();
            case 4:
                return CrossPostFileAttachAdapter.getValue();
            case 5:
                return NotificationConfig.createDelegateValue();
            // This case is kept for its side effect rather than for a meaningful result.
            case 6: {
                // Reading the field makes sure the holder class is initialised.
                BooleanHolder holder = ComposeResources.holder;
                // The holder's value is never consulted. TRUE is returned whatever the holder
                // contains, so the result only signals that the field read has happened.
                return Boolean.TRUE;
            }
            // Cases 7 to 13 share one shape: six locale-specific entries plus one root entry,
            // grouped into a set and tagged with a string key. Only the two numbers in each entry
            // and the key name differ between cases; the file paths repeat exactly from case to
            // case.
            case 7: {
                // The es, ja, ko and plain zh sets come from LocaleSets.forLanguage, which
                // receives only a language code, so these entries carry no region qualifier.
                Set esLocales = LocaleSets.forLanguage("es");
                // Each entry pairs a locale set with a path under composeResources and two long
                // values. Here the Spanish file for string:emoji_property is given 94220 and 42.
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94220L, 42L);
                Set jaLocales = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 121193L, 54L);
                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 91516L, 42L);
                // Hong Kong and Taiwan Chinese get sets built from a LanguageQualifier and a
                // RegionQualifier together. This keeps them apart from the language-only zh set
                // built below, matching the zh-rHK and zh-rTW folder names in their paths.
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81165L, 42L);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 81627L, 42L);
                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 81598L, 42L);
                // The root entry is handed RootLocale.INSTANCE directly rather than a Set, and it
                // points at the unqualified values folder instead of a language-suffixed one.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // setOf receives seven entries in the order es, ja, ko, zh-HK, zh-TW, zh, root,
                // and the resulting set is bound to the name string:emoji_property in the returned
                // key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 86430L, 42L)}), "string:emoji_property");
            }
            // Same layout as case 7, for string:menu_pin_to_tab_bluesky. For example, the ja entry
            // carries 149382 and 59 while the root entry carries 108159 and 47, so each locale
            // file is described by its own pair.
            case 8: {
                Set esLocales = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117032L, 55L);
                Set jaLocales = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 149382L, 59L);
                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114516L, 51L);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102005L, 55L);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102495L, 51L);
                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102287L, 55L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108159L, 47L)}), "string:menu_pin_to_tab_bluesky");
            }
            // Builds the key for string:pane_name_thread_list. Four of its entries, es, ko and
            // root among them, share 33 as their second value, while their first values differ.
            case 9: {
                Set esLocales = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137526L, 33L);
                Set jaLocales = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174544L, 49L);
                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135298L, 33L);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120671L, 37L);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121261L, 37L);
                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120851L, 37L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126753L, 33L)}), "string:pane_name_thread_list");
            }
            // Builds the key for string:browser_long_click_menu_share. The zh-HK and plain zh
            // entries hold identical numbers, 11194 and 45, yet remain distinct entries because
            // their locale sets differ.
            case 10: {
                Set esLocales = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 12502L, 49L);
                Set jaLocales = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 15393L, 53L);
                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12766L, 45L);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11194L, 45L);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11210L, 45L);
                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11194L, 45L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12214L, 45L)}), "string:browser_long_click_menu_share");
            }
            // Builds the key for string:turn_on_retweet_confirm_title_tw. The three Chinese
            // entries share 56 as their second value while their first values differ: 158789,
            // 159524 and 158970.
            case 11: {
                Set esLocales = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 181616L, 64L);
                Set jaLocales = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 227470L, 72L);
                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 180176L, 64L);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 158789L, 56L);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 159524L, 56L);
                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 158970L, 56L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 167160L, 60L)}), "string:turn_on_retweet_confirm_title_tw");
            }
            // Builds the key for string:config_import_from_file_done_message. The ja entry's
            // second value, 284, is far above the 80 to 104 range of the others, so the pairs
            // cannot be copied from one locale to another.
            case 12: {
                Set esLocales = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 37010L, 100L);
                Set jaLocales = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 47475L, 284L);
                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 37078L, 104L);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 32558L, 80L);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 32642L, 80L);
                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 32408L, 80L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 34568L, 88L)}), "string:config_import_from_file_done_message");
            }
            // Builds the key for string:config_timeline_display_settings_category. This is the
            // last explicit index, so any new case added after it must take 14 and every caller
            // using that index must be updated together.
            case 13: {
                Set esLocales = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 69256L, 93L);
                Set jaLocales = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 90770L, 89L);
                Set koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 67092L, 77L);
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 59653L, 77L);
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 60035L, 77L);
                Set zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 60122L, 77L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 63531L, 77L)}), "string:config_timeline_display_settings_category");
            }
            // Reached by every index outside 0 to 13, including negatives. It returns
            // Announcement.c() instead of throwing, so an out-of-range index fails silently unless
            // the caller's cast of the result breaks.
            default:
                return Announcement.c();
        }
    }
}
