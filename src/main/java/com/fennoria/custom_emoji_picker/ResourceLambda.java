/*
 * Turns an integer selector into a value on each no-argument call. Selectors 0 to 5 delegate to
 * static helpers. Selectors 6 to 12 each build a string resource key that lists, for every
 * supported locale, which compiled strings file holds the text and where in it. Any other selector
 * builds a drawable reference to a single PNG. The string cases share one layout: six
 * locale-qualified entries and one default entry are collected into a set and paired with a
 * "string:"-prefixed key name. Nothing is cached, so every call allocates new entries and a new
 * key.
 */
package com.fennoria.custom_emoji_picker;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_core.ListDelegate;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyActionButtonAreaKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstConversationPresenter;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import g2.LocaleSets;

import java.util.Set;

import vs.DrawableResourceRef;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;

import wp.RootLocale;
import wp.SetUtils;

import kotlin.jvm.functions.Function0;

/**
 * Implements kotlin.jvm.functions.Function0 directly. The selector is the only state, so two
 * instances with the same classId return equivalent, but separately allocated, results.
 */
public final class ResourceLambda implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 12 have their own cases, and every other value,
     * including negatives, yields the drawable reference.
     */
    public final int classId;

    public ResourceLambda(int classId) {
        this.classId = classId;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Cases 0 to 5 need no captured data. Each calls a parameterless static helper and
                // returns its result unchanged.
                return EmojiSizeDialogPresenter.showDialogLogName$lambda$0();
            case 1:
                return ListDelegate.handleListScrolledToBottom$lambda$0();
            case 2:
                return MkyActionButtonAreaKt.noOpCmp$lambda$2();
            case 3:
                return MstTimelineScreenListenerImpl.longClickTextLinkPriv$lambda$0();
            case 4:
                return MstConversationPresenter.base$lambda$1();
            case 5:
                return MastodonPublishViewModel.UiState.serializer$lambda$0();
            // Builds the key "label_misskey_search_query_guide_user_url". There is one entry per
            // locale: es, ja, ko, zh-HK, zh-TW, zh and the default. Each entry points into that
            // locale's strings.commonMain.cvr file, so a change to any of those files means
            // updating the offset and length of the matching entry here.
            case 6: {
                // Each entry: locale qualifiers, resource file, byte offset and length
                Set esQualifiers = LocaleSets.forLanguage("es");
                // The Spanish text for this key starts at offset 107737 and spans 113 bytes, so it
                // ends just before offset 107850 in the values-es file.
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        107737L, 113L);
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        138254L, 109L);
                Set koQualifiers = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        105337L, 105L);
                // The Hong Kong entry combines an explicit language qualifier with a region
                // qualifier instead of using LocaleSets.forLanguage. That keeps it a separate
                // qualifier set from the plain zh entry built further down, which has a language
                // qualifier only.
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        93426L, 101L);
                // Taiwan gets its own language-plus-region set in the same way. Its file differs
                // from the Hong Kong one only in the region suffix of the directory,
                // values-zh-rTW.
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        93888L, 105L);
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        93831L, 101L);
                // The array length must equal the number of entries written below. Adding a locale
                // without growing it throws ArrayIndexOutOfBoundsException. Growing it without
                // filling the new slot passes a null element to setOf.
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = esEntry;
                entries[1] = jaEntry;
                entries[2] = koEntry;
                entries[3] = zhHkEntry;
                entries[4] = zhTwEntry;
                entries[5] = zhEntry;
                // The last slot holds the entry qualified by RootLocale.INSTANCE instead of a
                // language set, and it points at the unsuffixed values directory.
                RootLocale defaultQualifiers = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(defaultQualifiers,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        99603L, 101L);
                // All seven entries, the default included, go into one set, which is the only
                // location data the key carries.
                Set entrySet = SetUtils.setOf(entries);
                // The key name carries a "string:" prefix. The default branch uses "drawable:" for
                // its resource.
                return new StringResourceKey(entrySet, "string:label_misskey_search_query_guide_user_url");
            }
            // Same seven-locale layout for "mute_user_name_must_start_with_at". The offsets differ
            // per file. For example, the plain zh text sits at 112782 with length 77, while the
            // zh-TW text sits at 113120 with length 93.
            case 7: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        128853L, 101L);
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        162883L, 109L);
                Set koQualifiers = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        126241L, 109L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        112562L, 89L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        113120L, 93L);
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        112782L, 77L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = esEntry;
                entries[1] = jaEntry;
                entries[2] = koEntry;
                entries[3] = zhHkEntry;
                entries[4] = zhTwEntry;
                entries[5] = zhEntry;
                RootLocale defaultQualifiers = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(defaultQualifiers,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        118692L, 85L);
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:mute_user_name_must_start_with_at");
            }
            // Same layout for "publish_move_to_right", with the shortest lengths of the string
            // cases. The Spanish entry, for example, covers 53 bytes from offset 146425, ending
            // before 146478.
            case 8: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        146425L, 53L);
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        185169L, 45L);
                Set koQualifiers = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        144357L, 61L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        128498L, 49L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        129060L, 49L);
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        128634L, 49L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = esEntry;
                entries[1] = jaEntry;
                entries[2] = koEntry;
                entries[3] = zhHkEntry;
                entries[4] = zhTwEntry;
                entries[5] = zhEntry;
                RootLocale defaultQualifiers = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(defaultQualifiers,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        135026L, 49L);
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:publish_move_to_right");
            }
            // Same layout for "subs_guide_ios_product_load_failed". The Japanese entry has the
            // largest offset of any case here, 212931 with length 98.
            case 9: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        168733L, 102L);
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        212931L, 98L);
                Set koQualifiers = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        167269L, 102L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        147662L, 74L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        148296L, 74L);
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        147758L, 74L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = esEntry;
                entries[1] = jaEntry;
                entries[2] = koEntry;
                entries[3] = zhHkEntry;
                entries[4] = zhTwEntry;
                entries[5] = zhEntry;
                RootLocale defaultQualifiers = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(defaultQualifiers,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        155320L, 90L);
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:subs_guide_ios_product_load_failed");
            }
            // Same layout for "check_official_site". Its offsets are the smallest of the string
            // cases. The Spanish text runs 55 bytes from 19468, ending before 19523, and five of
            // its seven entries share that 55-byte length.
            case 10: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        19468L, 55L);
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        24207L, 67L);
                Set koQualifiers = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        20096L, 55L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        17320L, 55L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        17372L, 55L);
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        17332L, 55L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = esEntry;
                entries[1] = jaEntry;
                entries[2] = koEntry;
                entries[3] = zhHkEntry;
                entries[4] = zhTwEntry;
                entries[5] = zhEntry;
                RootLocale defaultQualifiers = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(defaultQualifiers,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        18500L, 55L);
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:check_official_site");
            }
            // Same layout for "config_scroll_pos_after_acquired_gap_top". The three Chinese
            // entries all have length 72 but different offsets: 45924, 46530 and 46212.
            case 11: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        52974L, 96L);
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        70112L, 100L);
                Set koQualifiers = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        51986L, 80L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        45924L, 72L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        46530L, 72L);
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        46212L, 72L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = esEntry;
                entries[1] = jaEntry;
                entries[2] = koEntry;
                entries[3] = zhHkEntry;
                entries[4] = zhTwEntry;
                entries[5] = zhEntry;
                RootLocale defaultQualifiers = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(defaultQualifiers,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        49149L, 72L);
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:config_scroll_pos_after_acquired_gap_top");
            }
            // Same layout for "debug_mode_confirm_title", the last string case. Spanish and
            // Japanese both have length 68, and the three Chinese entries and the default all have
            // length 56.
            case 12: {
                Set esQualifiers = LocaleSets.forLanguage("es");
                ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        86920L, 68L);
                Set jaQualifiers = LocaleSets.forLanguage("ja");
                ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        112589L, 68L);
                Set koQualifiers = LocaleSets.forLanguage("ko");
                ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        84056L, 64L);
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        74829L, 56L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        75279L, 56L);
                Set zhQualifiers = LocaleSets.forLanguage("zh");
                ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        75262L, 56L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = esEntry;
                entries[1] = jaEntry;
                entries[2] = koEntry;
                entries[3] = zhHkEntry;
                entries[4] = zhTwEntry;
                entries[5] = zhEntry;
                RootLocale defaultQualifiers = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(defaultQualifiers,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        79662L, 56L);
                Set entrySet = SetUtils.setOf(entries);
                return new StringResourceKey(entrySet, "string:debug_mode_confirm_title");
            }
            // Reached for every selector not listed above. It returns a drawable reference instead
            // of a string key and builds only one entry, because the resource has no per-locale
            // variants.
            default: {
                RootLocale defaultQualifiers = RootLocale.INSTANCE;
                // The single default-locale entry points at the PNG under the shared domain
                // resources. Both numeric arguments are -1 here, where every string entry passes
                // positive numbers.
                Set entrySet = ga0.f(new ResourceFileEntry(defaultQualifiers,
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/logo_fennoria512.png",
                        -1L, -1L));
                // The "drawable:" prefix marks the key type, matching the DrawableResourceRef it
                // is wrapped in.
                return new DrawableResourceRef(entrySet, "drawable:logo_fennoria512");
            }
        }
    }
}
