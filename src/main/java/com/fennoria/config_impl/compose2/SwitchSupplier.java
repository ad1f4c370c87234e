/*
 * Supplies one of several values on demand through a Kotlin no-argument function, choosing the
 * branch from an integer fixed at construction. Indices 0 to 4 return whatever a static method on
 * another dialog, screen, presenter or view-model class gives. Any index not listed falls to a
 * parser method. Indices 5 to 11 assemble a localized string key from seven locale-tagged file
 * entries. The index is the only state held, so each invoke builds its resource key anew, and an
 * instance can be invoked any number of times in any order.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_fediverse.dialog.FediverseScreenNameSelectDialog;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.pf_fediverse.mky_channels.presenter.ShowMkyChannelsClickMenuPresenter;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;

import java.util.Set;

import collections.RootLocale;
import collections.SetFactory;
import kotlin.jvm.functions.Function0;
import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;
import locale.LocaleSets;
import resources.LanguageCode;
import resources.LocalePart;
import resources.RegionCode;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Implements the raw Function0 type, so invoke returns Object and callers must cast to whatever
 * the chosen index produces; the index alone decides both the branch taken and the runtime type of
 * the result.
 */
public final class SwitchSupplier implements Function0 {
    /**
     * Branch selector read on every invoke; being final it cannot change after construction, and
     * any int is accepted, with values outside 0 to 11 landing in the default branch.
     */
    public final int caseIndex;

    /**
     * Stores the index without a range check; for example new SwitchSupplier(12) or new
     * SwitchSupplier(-1) constructs fine and later yields the default branch's value rather than
     * failing.
     */
    public SwitchSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * Every branch returns directly, so no case falls through into the next, and a new case must
     * also return or it would run into whatever label follows it.
     */
    @Override
    public final Object invoke() {
        // Cases 5-11 build string resources backed by one resource file entry per locale.
        switch (this.caseIndex) {
            // Indices 0 to 4 hand back the result of a static call on another class unchanged; no
            // resource entries are built for them.
            case 0: return TitleStyleSelectionDialogKt.emptyCallback();
            case 1: return FediverseScreenNameSelectDialog.loadFollowOnePageStartMessage();
            case 2: return CustomEmojiPickerScreenKt.onDeckEditGridAction();
            case 3: return ShowMkyChannelsClickMenuPresenter.noOpColorAction();
            case 4: return MkyProfileEditViewModel.showBannerMenuState();

            // Written before case 5 but still chosen only when no case label matches, since Java
            // picks default last regardless of where it sits, so indices 5 to 11 never reach it.
            default: return MfmTokenParser.w();
            // Builds the key for event_log_message_new_reply. Like cases 6 to 11, it lists es, ja,
            // ko, zh with region HK, zh with region TW, plain zh and the root locale, each naming
            // its own values directory plus a position and length inside that file.
            case 5: {
                Set esSet = LocaleSets.ofLanguage("es");
                String esPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                int esOffset = 97607;
                // Shared by the es and ja entries, so changing it alters both: es reads 75 from
                // 97607 in values-es and ja reads 75 from 125428 in values-ja, while ko uses its
                // own 83.
                long size = 75L;
                ResourceFileEntry esFileEntry = new ResourceFileEntry(esSet, esPath, esOffset, size);
                Set jaSet = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaFileEntry = new ResourceFileEntry(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 125428L, size);
                Set ko = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koFileEntry = new ResourceFileEntry(ko, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 94975L, 83L);
                // Region-specific entries combine a LanguageCode and a RegionCode into one locale
                // set, while the plain zh entry below has only the language; HK and TW sit at
                // 84248 and 84714 yet share the 59 length with plain zh.
                ResourceFileEntry zhHkFileEntry = new ResourceFileEntry(SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 84248L, 59L);
                ResourceFileEntry zhTwFileEntry = new ResourceFileEntry(SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 84714L, 59L);
                ResourceFileEntry zhFileEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 84665L, 59L);
                // Root entry points at the unqualified values directory and carries no language or
                // region part, unlike the six entries above it.
                ResourceFileEntry rootFileEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 89517L, 63L);
                ResourceFileEntry[] entries = new ResourceFileEntry[]{esFileEntry, jaFileEntry, koFileEntry, zhHkFileEntry, zhTwFileEntry, zhFileEntry, rootFileEntry};
                // SetFactory.of gathers the seven entries into the set the key holds, and the
                // returned key pairs that set with the prefixed resource name.
                Set set = SetFactory.of(entries);
                return new StringResourceKey(set, "string:event_log_message_new_reply");
            }
            // Builds the key for menu_search_around_posts_mastodon. The shared size of 81 applies
            // to es at 119309 and ja at 152059 only; ko, the three zh entries and root all use 69.
            case 6: {
                Set spanishSet = LocaleSets.ofLanguage("es");
                String spanishPath  = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                int spanishOffset = 119309;
                long size = 81L;
                ResourceFileEntry spanishFileEntry = new ResourceFileEntry(spanishSet, spanishPath, spanishOffset, size);
                Set japaneseSet = LocaleSets.ofLanguage("ja");
                ResourceFileEntry japaneseFileEntry = new ResourceFileEntry(japaneseSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152059L, size);
                Set koreanSet = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koreanFileEntry = new ResourceFileEntry(koreanSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116917L, 69L);
                ResourceFileEntry hongKongFileEntry = new ResourceFileEntry(SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104118L, 69L);
                ResourceFileEntry taiwanFileEntry = new ResourceFileEntry(SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104612L, 69L);
                ResourceFileEntry chineseFileEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104354L, 69L);
                ResourceFileEntry rootFileEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110280L, 69L);
                // Same seven-entry order as case 5, so the case bodies can be compared entry by
                // entry when offsets are updated.
                Set set = SetFactory.of(new ResourceFileEntry[]{spanishFileEntry, japaneseFileEntry, koreanFileEntry, hongKongFileEntry, taiwanFileEntry, chineseFileEntry, rootFileEntry});
                return new StringResourceKey(set, "string:menu_search_around_posts_mastodon");
            }

            // Builds the key for profile_edit_location_label. es has length 51 and root 47, while
            // ja, ko and the three zh entries share 43.
            case 7: {
                Set spanishSet = LocaleSets.ofLanguage("es");
                String spanishPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                int spanishOffset = 141401;
                // Read by the es entry alone, so editing it changes nothing else; the other
                // lengths are written inline.
                long spanishSize = 51L;
                ResourceFileEntry spanishFileEntry = new ResourceFileEntry(spanishSet, spanishPath, spanishOffset, spanishSize);
                Set japaneseSet = LocaleSets.ofLanguage("ja");
                ResourceFileEntry japaneseFileEntry = new ResourceFileEntry(japaneseSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179475L, 43L);
                Set koreanSet = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koreanFileEntry = new ResourceFileEntry(koreanSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139173L, 43L);
                ResourceFileEntry hongKongFileEntry = new ResourceFileEntry(SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124210L, 43L);
                ResourceFileEntry taiwanFileEntry = new ResourceFileEntry(SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124808L, 43L);
                ResourceFileEntry chineseFileEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124394L, 43L);
                ResourceFileEntry rootFileEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130376L, 47L);
                Set set = SetFactory.of(new ResourceFileEntry[]{spanishFileEntry, japaneseFileEntry, koreanFileEntry, hongKongFileEntry, taiwanFileEntry, chineseFileEntry, rootFileEntry});
                return new StringResourceKey(set, "string:profile_edit_location_label");
            }

            // Builds the key for campaign_tweet_count_exceeded, holding each locale set and path
            // in its own local before making the entry.
            case 8: {
                Set esLocaleSet = LocaleSets.ofLanguage("es");
                String esResourcePath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                ResourceFileEntry esResourceEntry = new ResourceFileEntry(esLocaleSet, esResourcePath, 15381L, 289L);
                Set jaLocaleSet = LocaleSets.ofLanguage("ja");
                String jaResourcePath = "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr";
                ResourceFileEntry jaResourceEntry = new ResourceFileEntry(jaLocaleSet, jaResourcePath, 19260L, 257L);
                Set koLocaleSet = LocaleSets.ofLanguage("ko");
                String koResourcePath = "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr";
                ResourceFileEntry koResourceEntry = new ResourceFileEntry(koLocaleSet, koResourcePath, 15881L, 241L);
                Set zhHkLocaleSet = SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("HK")});
                String zhHkResourcePath = "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr";
                // The zh-HK entry and the plain zh entry further down both give offset 13785 and
                // size 201, but they name different files, values-zh-rHK and values-zh, so the
                // numbers refer to separate data.
                ResourceFileEntry zhHkResourceEntry = new ResourceFileEntry(zhHkLocaleSet, zhHkResourcePath, 13785L, 201L);
                Set zhTwLocaleSet = SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("TW")});
                String zhTwResourcePath = "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr";
                ResourceFileEntry zhTwResourceEntry = new ResourceFileEntry(zhTwLocaleSet, zhTwResourcePath, 13801L, 201L);
                Set zhLocaleSet = LocaleSets.ofLanguage("zh");
                String zhResourcePath = "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr";
                ResourceFileEntry zhResourceEntry = new ResourceFileEntry(zhLocaleSet, zhResourcePath, 13785L, 201L);
                // Lengths here range from 201 for the Chinese entries to 289 for es, the largest
                // length in this class; no size variable is shared, so each entry can be edited
                // independently.
                ResourceFileEntry defaultResourceEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 14841L, 249L);
                Set allResourceEntries = SetFactory.of(new ResourceFileEntry[]{esResourceEntry, jaResourceEntry, koResourceEntry, zhHkResourceEntry, zhTwResourceEntry, zhResourceEntry, defaultResourceEntry});
                return new StringResourceKey(allResourceEntries, "string:campaign_tweet_count_exceeded");
            }


            // Builds the key for upload_image_quality_better. Every entry uses length 43 except ja
            // at 67.
            case 9: {
                Set spanishSet = LocaleSets.ofLanguage("es");
                String spanishPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                int spanishOffset = 186635;
                // Only the es entry reads this; the other 43s are separate literals, so changing
                // it moves the es entry alone and leaves the others at 43.
                long spanishSize = 43L;
                ResourceFileEntry spanishFileEntry = new ResourceFileEntry(spanishSet, spanishPath, spanishOffset, spanishSize);
                Set japaneseSet = LocaleSets.ofLanguage("ja");
                ResourceFileEntry japaneseFileEntry = new ResourceFileEntry(japaneseSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 233320L, 67L);
                Set koreanSet = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koreanFileEntry = new ResourceFileEntry(koreanSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185183L, 43L);
                ResourceFileEntry hongKongFileEntry = new ResourceFileEntry(SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163132L, 43L);
                ResourceFileEntry taiwanFileEntry = new ResourceFileEntry(SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163871L, 43L);
                ResourceFileEntry chineseFileEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163313L, 43L);
                ResourceFileEntry rootFileEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171854L, 43L);
                Set set = SetFactory.of(new ResourceFileEntry[]{spanishFileEntry, japaneseFileEntry, koreanFileEntry, hongKongFileEntry, taiwanFileEntry, chineseFileEntry, rootFileEntry});
                return new StringResourceKey(set, "string:upload_image_quality_better");
            }
            // Builds the key for config_mute_clients_message. es and ko share length 95 at offsets
            // 40165 and 40049, ja is longest at 167, the three zh entries use 71 and root 67.
            case 10: {
                Set spanishSet = LocaleSets.ofLanguage("es");
                String spanishPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                int spanishOffset = 40165;
                long spanishSize = 95L;
                ResourceFileEntry spanishFileEntry = new ResourceFileEntry(spanishSet, spanishPath, spanishOffset, spanishSize);
                Set jaSet = LocaleSets.ofLanguage("ja");
                ResourceFileEntry jaFileEntry = new ResourceFileEntry(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 53103L, 167L);
                Set koSet = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koFileEntry = new ResourceFileEntry(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 40049L, 95L);
                // Same LanguageCode and RegionCode pairing as the inline arrays in other cases,
                // just named first; fresh arrays and code objects are created on each invoke.
                LocalePart[] zhHkParts = new LocalePart[]{new LanguageCode("zh"), new RegionCode("HK")};
                ResourceFileEntry zhHkFileEntry = new ResourceFileEntry(SetFactory.of(zhHkParts), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35297L, 71L);
                LocalePart[] zhTwParts = new LocalePart[]{new LanguageCode("zh"), new RegionCode("TW")};
                ResourceFileEntry zhTwFileEntry = new ResourceFileEntry(SetFactory.of(zhTwParts), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 35377L, 71L);
                ResourceFileEntry zhFileEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 35143L, 71L);
                ResourceFileEntry rootFileEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 37980L, 67L);
                // Order matches the earlier cases; the locals named ja and ko here feed the same
                // positions as the japanese and korean entries elsewhere.
                Set set = SetFactory.of(new ResourceFileEntry[]{spanishFileEntry, jaFileEntry, koFileEntry, zhHkFileEntry, zhTwFileEntry, zhFileEntry, rootFileEntry});
                return new StringResourceKey(set, "string:config_mute_clients_message");
            }
            // Builds the key for a config_tweet_load_ name whose tail is written as escaped
            // non-ASCII characters; the escapes are part of the key string passed to
            // StringResourceKey, so altering them changes the key this case returns.
            case 11: {
                Set spanishSet = LocaleSets.ofLanguage("es");
                String spanishPath = "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr";
                // Shared by es at 72604 and ko at 70164, so both move together; ja uses 54 and the
                // three zh entries plus root use 58.
                long size = 62L;
                ResourceFileEntry spanishFileEntry = new ResourceFileEntry(spanishSet, spanishPath, 72604L, size);
                Set japaneseSet = LocaleSets.ofLanguage("ja");
                ResourceFileEntry japaneseFileEntry = new ResourceFileEntry(japaneseSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 95014L, 54L);
                Set koreanSet = LocaleSets.ofLanguage("ko");
                ResourceFileEntry koreanFileEntry = new ResourceFileEntry(koreanSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 70164L, size);
                // HK sits at 62557 and TW at 62931, both before the plain zh entry at 63010 in
                // their own files, all three with length 58.
                ResourceFileEntry hongKongFileEntry = new ResourceFileEntry(SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 62557L, 58L);
                ResourceFileEntry taiwanFileEntry = new ResourceFileEntry(SetFactory.of(new LocalePart[]{new LanguageCode("zh"), new RegionCode("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 62931L, 58L);
                ResourceFileEntry chineseFileEntry = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 63010L, 58L);
                // Root reads 58 from 66495 in the unqualified values directory, the same length as
                // the three Chinese entries.
                ResourceFileEntry rootFileEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 66495L, 58L);
                Set set = SetFactory.of(new ResourceFileEntry[]{spanishFileEntry, japaneseFileEntry, koreanFileEntry, hongKongFileEntry, taiwanFileEntry, chineseFileEntry, rootFileEntry});
                return new StringResourceKey(set, "string:config_tweet_load_\u305f\u3044\u307a\u3093");
            }

        }
    }
}
