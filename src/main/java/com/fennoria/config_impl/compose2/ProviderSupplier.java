/*
 * Supplies a zero-argument value chosen by an integer kind fixed at construction. Kinds 0 through
 * 6 forward to a static factory or accessor elsewhere and return its result. Kinds 7 through 13
 * each build a fresh StringResourceKey that pairs one string id with seven locale-specific
 * entries, all pointing at strings.commonMain.cvr files under the same composeResources folder.
 * Any other kind yields a new empty ArrayList. Nothing is cached, so every invoke of a resource
 * kind allocates new locale sets, a new entry set and a new key.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.picker.CameraPicker;
import com.fennoria.publish_mky.worker.MisskeyPublishWorker;
import com.fennoria.review.ReviewHelper;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;
import g2.LocaleSets;

public final class ProviderSupplier implements Function0 {
    /**
     * Final and read on every invoke, so one instance always takes the same branch and produces
     * the same kind of value.
     */
    public final int kind;

    public ProviderSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Every case returns, so there is no fall-through and exactly one branch runs per call.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 through 6 take no inputs from this object beyond kind and pass the callee's
            // result back unchanged.
            case 0:
                return DisplaySettingsScreenKt.createDefaultToolbarState();
            case 1:
                return UniversalPostView2Kt.emptyTimelineActionCallback8();
            case 2:
                return BsTimelineScreenListenerImpl.clickMediaLabel();
            case 3:
                return BlueskyPublishViewModel.createPublishAccountSelectCallback();
            case 4:
                return CameraPicker.takePictureTag();
            case 5:
                return MisskeyPublishWorker.notRetryMessage();
            case 6:
                return ReviewHelper.storeReviewSuccessLabel();
            // Each resource kind builds its locale sets in the same order: es, ja, ko, zh with
            // region HK, zh with region TW, plain zh, then root. The entries are listed in that
            // same order.
            case 7: {
                Set esLocales = LocaleSets.of("es");
                Set jaLocales = LocaleSets.of("ja");
                Set koLocales = LocaleSets.of("ko");
                // The two regional Chinese sets are assembled from an explicit language qualifier
                // plus a region qualifier, unlike the language-only sets from LocaleSets.of. Each
                // regional entry therefore names its own values-zh-rHK or values-zh-rTW file,
                // separate from the values-zh file.
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhLocales = LocaleSets.of("zh");
                // The root entry uses the shared RootLocale singleton instead of a built set and
                // points at the unqualified values folder.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // Each ResourceFileEntry ties a locale set to one file path plus two long values.
                // The key's final argument, "string:account_delete_success", is the id these
                // entries belong to. The long values differ between locale files and between cases
                // for the same file. An entry therefore cannot be copied into another case even
                // when its path matches.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 2422L, 70L), new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 3374L, 78L), new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 2906L, 74L), new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 2530L, 50L), new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 2526L, 50L), new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 2530L, 50L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 3055L, 70L)}), "string:account_delete_success");
            }
            // Kind 8 has the same seven-entry layout as kind 7. Only the id
            // "string:menu_list_unscribe" and the two long values of each entry differ.
            case 8: {
                Set esLocales = LocaleSets.of("es");
                Set jaLocales = LocaleSets.of("ja");
                Set koLocales = LocaleSets.of("ko");
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhLocales = LocaleSets.of("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The ko, zh-HK, zh-TW and zh entries here share 42 as their second value, while
                // es has 58, ja 54 and root 38. The second value is not uniform across locales, so
                // each entry must carry its own.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115996L, 58L), new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147926L, 54L), new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113492L, 42L), new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101033L, 42L), new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101515L, 42L), new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101315L, 42L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107243L, 38L)}), "string:menu_list_unscribe");
            }
            // Kind 9 builds "string:notification_reactioned". Every entry's second value is 51
            // except the ja entry's 91.
            case 9: {
                Set esLocales = LocaleSets.of("es");
                Set jaLocales = LocaleSets.of("ja");
                Set koLocales = LocaleSets.of("ko");
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhLocales = LocaleSets.of("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 134131L, 51L), new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 170393L, 91L), new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 131923L, 51L), new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117512L, 51L), new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 118086L, 51L), new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 117692L, 51L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123594L, 51L)}), "string:notification_reactioned");
            }
            // Kind 10 builds "string:review_confirm_message". As in kind 9, the ja entry is the
            // one whose second value differs: 122, against 90 everywhere else.
            case 10: {
                Set esLocales = LocaleSets.of("es");
                Set jaLocales = LocaleSets.of("ja");
                Set koLocales = LocaleSets.of("ko");
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhLocales = LocaleSets.of("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 159871L, 90L), new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 202011L, 122L), new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 158403L, 90L), new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140048L, 90L), new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 140646L, 90L), new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140152L, 90L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147096L, 90L)}), "string:review_confirm_message");
            }
            // Kind 11 builds "string:title_activity_page_config". Here es has 58 and ja 70, while
            // ko, the three zh entries and root all have 50.
            case 11: {
                Set esLocales = LocaleSets.of("es");
                Set jaLocales = LocaleSets.of("ja");
                Set koLocales = LocaleSets.of("ko");
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhLocales = LocaleSets.of("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178324L, 58L), new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 223718L, 70L), new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 176796L, 50L), new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 155937L, 50L), new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156587L, 50L), new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156033L, 50L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164075L, 50L)}), "string:title_activity_page_config");
            }
            // Kind 12 builds "string:config_bluesky_replies_filter_like_n_or_more". All seven
            // entries share 76 as their second value, yet their first values all differ, from
            // 23689 for zh to 33322 for ja.
            case 12: {
                Set esLocales = LocaleSets.of("es");
                Set jaLocales = LocaleSets.of("ja");
                Set koLocales = LocaleSets.of("ko");
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhLocales = LocaleSets.of("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 27119L, 76L), new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 33322L, 80L), new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 27531L, 76L), new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 23839L, 76L), new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 23899L, 76L), new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 23689L, 76L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 25175L, 76L)}), "string:config_bluesky_replies_filter_like_n_or_more");
            }
            // Kind 13 builds "string:config_tap_ex_action_right_long". The three zh entries share
            // 55 as their second value but have different first values: 57537, 57927 and 58006.
            case 13: {
                Set esLocales = LocaleSets.of("es");
                Set jaLocales = LocaleSets.of("ja");
                Set koLocales = LocaleSets.of("ko");
                Set zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                Set zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                Set zhLocales = LocaleSets.of("zh");
                RootLocale rootLocale = RootLocale.INSTANCE;
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 66820L, 83L), new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 87938L, 63L), new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 64724L, 75L), new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 57537L, 55L), new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 57927L, 55L), new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 58006L, 55L), new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 61299L, 67L)}), "string:config_tap_ex_action_right_long");
            }
            // Reached for every kind outside 0 to 13, such as 14 or -1. It returns a distinct new
            // empty list on each call rather than throwing.
            default:
                return new ArrayList();
        }
    }
}
