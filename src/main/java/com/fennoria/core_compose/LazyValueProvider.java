/*
 * Supplies values on demand through one no-argument Function0 whose kind, fixed at construction,
 * picks what invoke returns. Kinds 0 to 6 and 14 call a static method elsewhere. Kinds 7 to 13
 * build a StringResourceKey naming one string and the strings files that hold it for seven locale
 * variants, kind 15 returns a shared provider instance, and any other kind returns a default log
 * marker. Nothing is cached, so each invoke of kinds 7 to 13 allocates a fresh key with new sets
 * and entries.
 */
package com.fennoria.core_compose;

import com.fennoria.core_fediverse.util.MstMuteChecker;
import com.fennoria.pf_bsky.chat.BsChatListFragment;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.publish_common.usecase.FileAttachCore;

import collections.RootLocale;
import collections.SetUtils;

import foundation.DefaultProvider;
import foundation.ReservedResources;

import kotlin.jvm.functions.Function0;

import locales.LocaleSets;

import java.util.Set;

import markers.SortLogMessage;

import torvanix.api.entity.Account;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import state.ReservedResource;

/**
 * Carries only an int and holds no other state, so two instances with the same kind behave the
 * same.
 */
public final class LazyValueProvider implements Function0 {
    /**
     * Any int is accepted: values 0 to 15 have their own branch, and all others fall to the
     * default.
     */
    public final int kind;

    public LazyValueProvider(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The switch is the only logic and kind never changes, so one instance always takes the
        // same branch.
        switch (kind) {
            case 0: {
                // Cases 0 to 6 each return the result of one static call with no arguments.
                // Whether that result is cached or rebuilt depends on the called method, not on
                // this class.
                return ComposableSingletons$SearchAreaKt.initialState();
            }
            case 1: {
                return MstMuteChecker.lazyValue();
            }
            case 2: {
                return BsChatListFragment.lazyValue();
            }
            case 3: {
                return BsTimelineScreenListenerImpl.lazyValue();
            }
            case 4: {
                return MkyTimelineScreenListenerImpl.lazyValue();
            }
            case 5: {
                return MediaPicker.lazyValue();
            }
            case 6: {
                // The cases are independent, so renumbering them would change what existing kind
                // values return to their callers.
                return FileAttachCore.lazyValue();
            }
            // Cases 7 to 13 build a string resource whose entries map each locale qualifier set to its strings file.
            case 7: {
                // Entry order is the same in cases 7 to 13: es, ja, ko, zh with region HK, zh with
                // region TW, plain zh, then the root strings file. A locale added to one case has
                // to be added to all seven.
                final Set<LocaleQualifier> localeSet_es = LocaleSets.languageSet("es");
                // The two long values are passed through unchanged and differ per file and per
                // key. Here es has 10943 and 96 while ja on the next entry has 13374 and 116, so a
                // pair cannot be copied from one locale or key to another.
                final ResourceFileEntry entry_es = new ResourceFileEntry(localeSet_es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 10943L, 96L);
                final Set<LocaleQualifier> localeSet_ja = LocaleSets.languageSet("ja");
                final ResourceFileEntry entry_ja = new ResourceFileEntry(localeSet_ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 13374L, 116L);
                final Set<LocaleQualifier> localeSet_ko = LocaleSets.languageSet("ko");
                final ResourceFileEntry entry_ko = new ResourceFileEntry(localeSet_ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 11183L, 116L);
                // A regional variant is a two-qualifier set, language zh plus region HK, and its
                // path puts r before the region, giving values-zh-rHK. Plain zh uses
                // LocaleSets.languageSet and the values-zh folder instead.
                final Set<LocaleQualifier> localeSet_zh_HK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                final ResourceFileEntry entry_zh_HK = new ResourceFileEntry(localeSet_zh_HK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 9883L, 80L);
                // zh-TW is built the same way as zh-HK, differing only in the region qualifier and
                // the rTW folder suffix.
                final Set<LocaleQualifier> localeSet_zh_TW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                final ResourceFileEntry entry_zh_TW = new ResourceFileEntry(localeSet_zh_TW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 9899L, 80L);
                final Set<LocaleQualifier> localeSet_zh = LocaleSets.languageSet("zh");
                // Plain zh is listed after both regional zh entries; its file is separate from
                // zh-rHK and zh-rTW and carries its own pair, 9879 and 80.
                final ResourceFileEntry entry_zh = new ResourceFileEntry(localeSet_zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 9879L, 80L);
                // The root entry takes the RootLocale singleton instead of a qualifier set and
                // points at the values folder with no locale suffix.
                final RootLocale root = RootLocale.INSTANCE;
                // Root is built last but stored in the same set as the locale entries, and its
                // pair, 10871 and 68, belongs to the values folder file only.
                final ResourceFileEntry entry_root = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 10871L, 68L);
                // Seven entries are gathered, one per file, each distinct by its qualifier set and
                // path.
                final Set<ResourceFileEntry> resultSet = SetUtils.setOf(new ResourceFileEntry[]{entry_es, entry_ja, entry_ko, entry_zh_HK, entry_zh_TW, entry_zh, entry_root});
                // The key name is the resource name prefixed with string:, here
                // bookmark_confirm_message_bluesky.
                return new StringResourceKey(resultSet, "string:bookmark_confirm_message_bluesky");
            }
            // Case 8 repeats case 7's construction step for step; only the fourteen long values
            // and the key name change.
            case 8: {
                final Set<LocaleQualifier> localeSet_es = LocaleSets.languageSet("es");
                // In this key es, ko, zh-HK, zh-TW, zh and root all carry 41 as the second value,
                // while ja carries 345.
                final ResourceFileEntry entry_es = new ResourceFileEntry(localeSet_es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116799L, 41L);
                final Set<LocaleQualifier> localeSet_ja = LocaleSets.languageSet("ja");
                final ResourceFileEntry entry_ja = new ResourceFileEntry(localeSet_ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148785L, 345L);
                final Set<LocaleQualifier> localeSet_ko = LocaleSets.languageSet("ko");
                final ResourceFileEntry entry_ko = new ResourceFileEntry(localeSet_ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114291L, 41L);
                final Set<LocaleQualifier> localeSet_zh_HK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                final ResourceFileEntry entry_zh_HK = new ResourceFileEntry(localeSet_zh_HK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101796L, 41L);
                final Set<LocaleQualifier> localeSet_zh_TW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                final ResourceFileEntry entry_zh_TW = new ResourceFileEntry(localeSet_zh_TW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102286L, 41L);
                final Set<LocaleQualifier> localeSet_zh = LocaleSets.languageSet("zh");
                final ResourceFileEntry entry_zh = new ResourceFileEntry(localeSet_zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102078L, 41L);
                final RootLocale root = RootLocale.INSTANCE;
                final ResourceFileEntry entry_root = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107950L, 41L);
                final Set<ResourceFileEntry> resultSet = SetUtils.setOf(new ResourceFileEntry[]{entry_es, entry_ja, entry_ko, entry_zh_HK, entry_zh_TW, entry_zh, entry_root});
                // The seven paths are identical in every key case; only the pairs and the name
                // after the string: prefix set this key apart.
                return new StringResourceKey(resultSet, "string:menu_page_config_category_summary");
            }
            case 9: {
                final Set<LocaleQualifier> localeSet_es = LocaleSets.languageSet("es");
                // Here the second value is 41 for es, zh-HK, zh-TW and zh, 37 for ko and root, and
                // 53 for ja, so each pair must be kept with its own file.
                final ResourceFileEntry entry_es = new ResourceFileEntry(localeSet_es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137358L, 41L);
                final Set<LocaleQualifier> localeSet_ja = LocaleSets.languageSet("ja");
                final ResourceFileEntry entry_ja = new ResourceFileEntry(localeSet_ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174336L, 53L);
                final Set<LocaleQualifier> localeSet_ko = LocaleSets.languageSet("ko");
                final ResourceFileEntry entry_ko = new ResourceFileEntry(localeSet_ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135134L, 37L);
                final Set<LocaleQualifier> localeSet_zh_HK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                final ResourceFileEntry entry_zh_HK = new ResourceFileEntry(localeSet_zh_HK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120503L, 41L);
                final Set<LocaleQualifier> localeSet_zh_TW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                final ResourceFileEntry entry_zh_TW = new ResourceFileEntry(localeSet_zh_TW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121093L, 41L);
                final Set<LocaleQualifier> localeSet_zh = LocaleSets.languageSet("zh");
                final ResourceFileEntry entry_zh = new ResourceFileEntry(localeSet_zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120683L, 41L);
                final RootLocale root = RootLocale.INSTANCE;
                final ResourceFileEntry entry_root = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126589L, 37L);
                final Set<ResourceFileEntry> resultSet = SetUtils.setOf(new ResourceFileEntry[]{entry_es, entry_ja, entry_ko, entry_zh_HK, entry_zh_TW, entry_zh, entry_root});
                return new StringResourceKey(resultSet, "string:pane_name_sent_dm");
            }
            case 10: {
                final Set<LocaleQualifier> localeSet_es = LocaleSets.languageSet("es");
                // These pairs sit close to case 7's, for example es 11040 against 10943, yet they
                // are separate values for a separate key, bookmarked_message_bluesky.
                final ResourceFileEntry entry_es = new ResourceFileEntry(localeSet_es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 11040L, 62L);
                final Set<LocaleQualifier> localeSet_ja = LocaleSets.languageSet("ja");
                final ResourceFileEntry entry_ja = new ResourceFileEntry(localeSet_ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 13491L, 86L);
                final Set<LocaleQualifier> localeSet_ko = LocaleSets.languageSet("ko");
                final ResourceFileEntry entry_ko = new ResourceFileEntry(localeSet_ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 11300L, 82L);
                final Set<LocaleQualifier> localeSet_zh_HK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                final ResourceFileEntry entry_zh_HK = new ResourceFileEntry(localeSet_zh_HK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 9964L, 54L);
                final Set<LocaleQualifier> localeSet_zh_TW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                final ResourceFileEntry entry_zh_TW = new ResourceFileEntry(localeSet_zh_TW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 9980L, 54L);
                final Set<LocaleQualifier> localeSet_zh = LocaleSets.languageSet("zh");
                final ResourceFileEntry entry_zh = new ResourceFileEntry(localeSet_zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 9960L, 58L);
                final RootLocale root = RootLocale.INSTANCE;
                final ResourceFileEntry entry_root = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 10940L, 58L);
                final Set<ResourceFileEntry> resultSet = SetUtils.setOf(new ResourceFileEntry[]{entry_es, entry_ja, entry_ko, entry_zh_HK, entry_zh_TW, entry_zh, entry_root});
                return new StringResourceKey(resultSet, "string:bookmarked_message_bluesky");
            }
            case 11: {
                final Set<LocaleQualifier> localeSet_es = LocaleSets.languageSet("es");
                // For es the first value ranges from 10943 in case 7 to 181430 here, so it is
                // specific to each key within one file.
                final ResourceFileEntry entry_es = new ResourceFileEntry(localeSet_es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 181430L, 61L);
                final Set<LocaleQualifier> localeSet_ja = LocaleSets.languageSet("ja");
                final ResourceFileEntry entry_ja = new ResourceFileEntry(localeSet_ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 227268L, 69L);
                final Set<LocaleQualifier> localeSet_ko = LocaleSets.languageSet("ko");
                final ResourceFileEntry entry_ko = new ResourceFileEntry(localeSet_ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 179974L, 69L);
                final Set<LocaleQualifier> localeSet_zh_HK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                final ResourceFileEntry entry_zh_HK = new ResourceFileEntry(localeSet_zh_HK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 158615L, 57L);
                final Set<LocaleQualifier> localeSet_zh_TW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                final ResourceFileEntry entry_zh_TW = new ResourceFileEntry(localeSet_zh_TW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 159350L, 57L);
                final Set<LocaleQualifier> localeSet_zh = LocaleSets.languageSet("zh");
                final ResourceFileEntry entry_zh = new ResourceFileEntry(localeSet_zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 158796L, 57L);
                final RootLocale root = RootLocale.INSTANCE;
                final ResourceFileEntry entry_root = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 166986L, 57L);
                final Set<ResourceFileEntry> resultSet = SetUtils.setOf(new ResourceFileEntry[]{entry_es, entry_ja, entry_ko, entry_zh_HK, entry_zh_TW, entry_zh, entry_root});
                return new StringResourceKey(resultSet, "string:turn_on_retweet_confirm_title_bsk");
            }
            case 12: {
                final Set<LocaleQualifier> localeSet_es = LocaleSets.languageSet("es");
                // config_hide_my_numbers uses 50 as the second value for every locale except ja,
                // which uses 86.
                final ResourceFileEntry entry_es = new ResourceFileEntry(localeSet_es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 35472L, 50L);
                final Set<LocaleQualifier> localeSet_ja = LocaleSets.languageSet("ja");
                final ResourceFileEntry entry_ja = new ResourceFileEntry(localeSet_ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 45045L, 86L);
                final Set<LocaleQualifier> localeSet_ko = LocaleSets.languageSet("ko");
                final ResourceFileEntry entry_ko = new ResourceFileEntry(localeSet_ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 35636L, 50L);
                final Set<LocaleQualifier> localeSet_zh_HK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                final ResourceFileEntry entry_zh_HK = new ResourceFileEntry(localeSet_zh_HK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 31236L, 50L);
                final Set<LocaleQualifier> localeSet_zh_TW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                final ResourceFileEntry entry_zh_TW = new ResourceFileEntry(localeSet_zh_TW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 31320L, 50L);
                final Set<LocaleQualifier> localeSet_zh = LocaleSets.languageSet("zh");
                final ResourceFileEntry entry_zh = new ResourceFileEntry(localeSet_zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 31086L, 50L);
                final RootLocale root = RootLocale.INSTANCE;
                final ResourceFileEntry entry_root = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 33218L, 50L);
                final Set<ResourceFileEntry> resultSet = SetUtils.setOf(new ResourceFileEntry[]{entry_es, entry_ja, entry_ko, entry_zh_HK, entry_zh_TW, entry_zh, entry_root});
                return new StringResourceKey(resultSet, "string:config_hide_my_numbers");
            }
            case 13: {
                final Set<LocaleQualifier> localeSet_es = LocaleSets.languageSet("es");
                // Second values here run from 158 for the three zh variants up to 206 for es, with
                // root at 170.
                final ResourceFileEntry entry_es = new ResourceFileEntry(localeSet_es, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68730L, 206L);
                final Set<LocaleQualifier> localeSet_ja = LocaleSets.languageSet("ja");
                final ResourceFileEntry entry_ja = new ResourceFileEntry(localeSet_ja, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 90008L, 198L);
                final Set<LocaleQualifier> localeSet_ko = LocaleSets.languageSet("ko");
                final ResourceFileEntry entry_ko = new ResourceFileEntry(localeSet_ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 66594L, 194L);
                final Set<LocaleQualifier> localeSet_zh_HK = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                final ResourceFileEntry entry_zh_HK = new ResourceFileEntry(localeSet_zh_HK, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 59103L, 158L);
                final Set<LocaleQualifier> localeSet_zh_TW = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                final ResourceFileEntry entry_zh_TW = new ResourceFileEntry(localeSet_zh_TW, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 59489L, 158L);
                final Set<LocaleQualifier> localeSet_zh = LocaleSets.languageSet("zh");
                final ResourceFileEntry entry_zh = new ResourceFileEntry(localeSet_zh, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59572L, 158L);
                final RootLocale root = RootLocale.INSTANCE;
                final ResourceFileEntry entry_root = new ResourceFileEntry(root, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62977L, 170L);
                // As in each key case, the key is returned directly and nothing is stored on this
                // instance.
                final Set<ResourceFileEntry> resultSet = SetUtils.setOf(new ResourceFileEntry[]{entry_es, entry_ja, entry_ko, entry_zh_HK, entry_zh_TW, entry_zh, entry_root});
                return new StringResourceKey(resultSet, "string:config_timeline_action_buttons_summary");
            }
            case 14: {
                // As in cases 0 to 6, a delegate's result is returned untouched, with no wrapping
                // or caching added by this class.
                return Account.a();
            }
            case 15: {
                // The value read here is unused; only the provider instance is returned.
                final ReservedResource empty = ReservedResources.DEFAULT;
                // The same DefaultProvider.INSTANCE object is returned on every call, unlike cases
                // 7 to 13.
                return DefaultProvider.INSTANCE;
            }
            default: {
                // Reached by kind 16 and above or any negative kind, and every such call returns
                // the same SortLogMessage.DEFAULT.
                return SortLogMessage.DEFAULT;
            }
        }
    }
}
