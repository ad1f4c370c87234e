/*
 * Returns one of fifteen kinds of value, chosen by the integer fixed at construction. Types 0 to 5
 * forward to argument-free static helpers in view models, screen listeners and dialogs. Types 6 to
 * 12 each build a StringResourceKey that ties one named string resource to seven locale-qualified
 * strings files, and type 13 builds a DrawableResourceRef for a single drawable file. Every other
 * value ends in MenuActionType2.createDefault. Nothing is cached: each invocation builds its
 * result again, so a caller that relies on object identity must keep the first result.
 */
package com.fennoria.pf_core;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.Set;

import collections.RootLocale;
import collections.SetUtils;

import kotlin.jvm.functions.Function0;

import locales.LocaleSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

public final class ResourceEntrySupplier implements Function0 {
    /**
     * Branch selector read only by invoke; because it is final, it fixes which branch runs for the
     * lifetime of the instance, so an instance yields the same kind of value on every call.
     */
    public final int $type;

    public ResourceEntrySupplier(int type) {
        this.$type = type;
    }

    @Override
    public final Object invoke() {
        // Values 0 to 13 each have their own branch, and anything else, negatives included,
        // reaches the default branch instead of throwing.
        switch (this.$type) {
            case 0:
                // Types 0 to 5 add no logic of their own: whatever the called static method
                // returns is passed back unchanged, so any change in behaviour belongs in those
                // methods.
                return CmpTabContentViewModel.describeScrollRestoreReset();
            case 1:
                return MstTimelineScreenListenerImpl.hashTagButtonClickLabel();
            case 2:
                // Like types 0 and 1, types 2 to 5 each make one static call and pass neither the
                // stored type nor any other state along.
                return MstProfileEditViewModel.selectionStartState();
            case 3:
                return PublishSequenceDialogKt.previewDialogPostingWithAdsFirstNoOp();
            case 4:
                return CrossPostViewModel.ScreenListenerImpl.onCompletePublishingLabel();
            case 5:
                return MastodonPublishViewModel.selectVideoLogMessage();
            // Type 6 shows the layout shared by types 6 to 12: a new seven-slot array filled in a
            // fixed order. Spanish, Japanese and Korean come first, then Hong Kong Chinese, Taiwan
            // Chinese and plain Chinese, then the root entry. The array size must match the number
            // of assignments, or a slot stays null and is still handed to SetUtils.toSet.
            case 6: {
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                // Language-only entries come from LocaleSets.forLanguage with a two-letter code,
                // the path names the matching values-<lang> directory, and the two numeric
                // literals belong to this entry alone.
                entries[0] = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104945L, 466L);
                entries[1] = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 135462L, 502L);
                entries[2] = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 102681L, 470L);
                // Regional Chinese needs both a language and a region qualifier, so a two-element
                // LocaleQualifier array is turned into a set with SetUtils.toSet, and the path
                // uses the values-zh-rHK directory form.
                entries[3] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90930L, 466L);
                entries[4] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 91392L, 466L);
                // Plain zh is kept as its own entry next to the regional ones and points at the
                // values-zh directory, which has no region suffix.
                entries[5] = new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 91343L, 466L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The last entry carries RootLocale.INSTANCE and the unqualified values directory,
                // so each string branch includes one file with no language qualifier.
                entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 97079L, 466L);
                // The key is the resource kind prefix string: followed by the resource name; the
                // key and the set of seven entries are bundled into one StringResourceKey.
                return new StringResourceKey(SetUtils.toSet(entries), "string:interstitial_ad_notice_message");
            }
            // Type 7 reuses the type 6 paths in the same order, and only the numeric arguments and
            // the resource name change, so an edit to one branch's paths does not carry over to
            // the others.
            case 7: {
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125896L, 64L);
                entries[1] = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 159482L, 84L);
                entries[2] = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123312L, 68L);
                entries[3] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109977L, 60L);
                entries[4] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110523L, 60L);
                entries[5] = new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110205L, 60L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 116043L, 60L);
                // The set passed here holds the same seven kinds of entry as type 6, so a locale
                // added to one string branch has to be added to each of the others by hand.
                return new StringResourceKey(SetUtils.toSet(entries), "string:menu_user_show_quoted_tweets");
            }
            // Type 8 follows the same seven-entry order for string:publish_post_confirm_tw, again
            // with its own numbers for every path.
            case 8: {
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148541L, 75L);
                entries[1] = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187565L, 95L);
                entries[2] = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 146429L, 99L);
                entries[3] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130134L, 59L);
                entries[4] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130696L, 59L);
                entries[5] = new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130270L, 59L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136774L, 59L);
                return new StringResourceKey(SetUtils.toSet(entries), "string:publish_post_confirm_tw");
            }
            // Type 9 uses the same layout for string:search_save_to_tab_button; the paths repeat
            // unchanged from the earlier branches.
            case 9: {
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161491L, 49L);
                entries[1] = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 204315L, 53L);
                entries[2] = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160015L, 49L);
                entries[3] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141472L, 49L);
                entries[4] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142074L, 49L);
                entries[5] = new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141576L, 49L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148556L, 49L);
                return new StringResourceKey(SetUtils.toSet(entries), "string:search_save_to_tab_button");
            }
            // Type 10 keeps the seven-entry order for string:choose_channel_for_renote; as in
            // every string branch, each numeric pair belongs to its own entry.
            case 10: {
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20059L, 73L);
                entries[1] = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 24786L, 89L);
                entries[2] = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 20671L, 69L);
                entries[3] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 17831L, 65L);
                entries[4] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 17883L, 65L);
                entries[5] = new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 17847L, 65L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19071L, 69L);
                return new StringResourceKey(SetUtils.toSet(entries), "string:choose_channel_for_renote");
            }
            // Type 11 repeats the pattern for string:config_refresh_timeline_after_tweet_title.
            case 11: {
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 50019L, 93L);
                entries[1] = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 65897L, 81L);
                entries[2] = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 49287L, 81L);
                entries[3] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 43401L, 77L);
                entries[4] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 43963L, 77L);
                entries[5] = new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 43689L, 77L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46702L, 77L);
                return new StringResourceKey(SetUtils.toSet(entries), "string:config_refresh_timeline_after_tweet_title");
            }
            // Type 12 builds the entries for
            // string:cross_post_max_account_limit_with_subscription. Here the root entry's second
            // number (182) differs from the 166 shared by the Chinese entries, so these values
            // cannot be assumed equal across locales.
            case 12: {
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 82737L, 194L);
                entries[1] = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 107738L, 258L);
                entries[2] = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 79841L, 242L);
                entries[3] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 71394L, 166L);
                entries[4] = new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 71844L, 166L);
                entries[5] = new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 71835L, 166L);
                RootLocale rootLocale = RootLocale.INSTANCE;
                entries[6] = new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 75919L, 182L);
                return new StringResourceKey(SetUtils.toSet(entries), "string:cross_post_max_account_limit_with_subscription");
            }
            // Type 13 reads from a different resource directory, the shared domain drawables,
            // through one root-locale entry whose numeric arguments are both -1L, unlike those of
            // the string entries.
            case 13: {
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The single entry is passed to ga0.f, and the result, held as a Set, becomes the
                // entry collection of the DrawableResourceRef.
                Set set = ga0.f(new ResourceFileEntry(rootLocale, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_repeat_on_24.xml", -1L, -1L));
                return new DrawableResourceRef(set, "drawable:baseline_repeat_on_24");
            }
            default:
                // Fallback for any type not listed above; it returns whatever
                // MenuActionType2.createDefault yields instead of throwing.
                return MenuActionType2.createDefault();
        }
    }
}
