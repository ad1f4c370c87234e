/*
 * Returns one of sixteen values chosen by the kind fixed at construction, so one class can serve
 * as many different no-argument providers. Kinds 0 to 6 forward to static getters on other
 * classes. Kind 7 assembles a date formatter, and kinds 8 to 14 build localized string resource
 * keys. Any other kind, negative ones included, yields a drawable reference. Kinds 7 and above
 * allocate fresh objects on every invoke instead of reusing earlier results.
 */
package com.fennoria.ads;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_impl.compose2.BackupSettingsViewModel;
import com.fennoria.core_bsky.repository.BsGetBlockingUsersRepository;
import com.fennoria.pf_bsky.timeline.BsTimelineFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;
import com.fennoria.publish_bsky.worker.BlueskyPublishWorker;

import dateformat.DateFields;
import dateformat.KmpInstantFormatter;
import dateformat.ModuleRegistry;
import dateformat.Padding;

import formats.Holder;

import functions.NoArgFunction;

import lang.UnitValue;

import locales.LocaleSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import util.RootLocale;
import util.SetUtils;

public final class AdStaticSupplier implements NoArgFunction {
    /**
     * Selects the branch taken by invoke. It is final, so one instance always returns the same
     * category of value.
     */
    public final int kind;

    public AdStaticSupplier(int kind) {
        this.kind = kind;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 through 6 only forward to static getters. The value and its type come from
            // those getters, nothing is cached here, and callers must know which type each kind
            // yields.
            case 0:
                return AdDelegate.getDEFAULT_TAG();
            case 1:
                return BackupSettingsViewModel.getDISMISS_EXPORT_SUCCESS_DIALOG_TAG();
            case 2:
                return BsGetBlockingUsersRepository.getLoadSourceLabel();
            case 3:
                return BsTimelineFragment.getOnCreateStartMessage();
            case 4:
                return MstTimelineScreenListenerImpl.getLongClickLinkAreaLabel();
            case 5:
                return MstTootLongClickMenuPresenterKt.getBlockActionLabel();
            case 6:
                return BlueskyPublishWorker.getPublishSuccessMessage();
            case 7:
                // Each call creates its own Holder of DateFields and hands it to a new builder, so
                // formatters returned by separate invokes are not built around a shared holder.
                Holder<DateFields> fieldHolder = new Holder<>();
                KmpInstantFormatter.Builder builder = new KmpInstantFormatter.Builder(fieldHolder);
                // The pieces are appended in output order: year, hyphen, month, hyphen, day.
                // Reordering these calls reorders the formatted text.
                builder.appendYear();
                ModuleRegistry.appendChar(builder, '-');
                builder.appendMonth();
                ModuleRegistry.appendChar(builder, '-');
                // Only the day is given Padding.ZERO explicitly. Year and month use whatever
                // padding their append methods apply by default.
                builder.appendDay(Padding.ZERO);
                UnitValue unit = UnitValue.INSTANCE;
                // The formatter is created from the builder's result only after every piece has
                // been appended, and it is returned directly.
                KmpInstantFormatter formatter = new KmpInstantFormatter(builder.build());
                return formatter;
            case 8:
                // Each entry pairs a locale qualifier set with that locale's strings file and two
                // long values. The seven entries cover es, ja, ko, zh with region HK, zh with
                // region TW, plain zh, and the root fallback. The regional Chinese entries combine
                // a LanguageQualifier and a RegionQualifier, which keeps their files distinct from
                // plain zh. The root entry passes RootLocale.INSTANCE instead of a qualifier set.
                ResourceFileEntry[] visibilityLabelFiles = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108764L, 40L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139429L, 40L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106356L, 44L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94445L, 36L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94915L, 36L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94850L, 36L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100618L, 40L)};
                // The entry array is turned into a set and bound to the key name. A new
                // StringResourceKey is built on every invoke.
                StringResourceKey visibilityLabelKey = new StringResourceKey(SetUtils.setOf(visibilityLabelFiles), "string:label_visibility");
                return visibilityLabelKey;
            case 9:
                // This uses the same seven locale files as kind 8, but every entry carries its own
                // long values for this key. For example, ja has 164018 and 20 here against 139429
                // and 40 in kind 8.
                ResourceFileEntry[] nextFiles = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129680L, 24L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 164018L, 20L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127056L, 20L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113313L, 24L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113875L, 24L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113521L, 24L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119443L, 20L)};
                StringResourceKey nextKey = new StringResourceKey(SetUtils.setOf(nextFiles), "string:next");
                return nextKey;
            case 10:
                // The locale layout is the same as kind 8, with values specific to
                // string:publish_sent_tweet. An entry's numbers cannot be copied from another key.
                ResourceFileEntry[] publishSentFiles = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 152006L, 38L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191470L, 50L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 150074L, 38L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132943L, 38L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133505L, 38L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133079L, 38L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139767L, 34L)};
                StringResourceKey publishSentKey = new StringResourceKey(SetUtils.setOf(publishSentFiles), "string:publish_sent_tweet");
                return publishSentKey;
            case 11:
                // The locale layout is the same as kind 8. Here the ja entry's second value, 90,
                // is the largest among the entries of this key.
                ResourceFileEntry[] subscribeListFiles = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173026L, 74L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 217408L, 90L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 171418L, 66L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151139L, 62L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151785L, 62L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151235L, 62L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159137L, 66L)};
                StringResourceKey subscribeListKey = new StringResourceKey(SetUtils.setOf(subscribeListFiles), "string:subscribe_list_confirm_message");
                return subscribeListKey;
            case 12:
                // The same seven files are used again, with different numbers. The es entry
                // carries 23630 and 77 here, while kind 8's es entry carries 108764 and 40. That
                // shows the two values belong to the key and not to the file.
                ResourceFileEntry[] adFreeFiles = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 23630L, 77L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 28929L, 125L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 24202L, 105L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20986L, 69L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 21038L, 69L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20836L, 69L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22250L, 73L)};
                StringResourceKey adFreeKey = new StringResourceKey(SetUtils.setOf(adFreeFiles), "string:config_adfree_pack_already_bought");
                return adFreeKey;
            case 13:
                // This uses the same locale layout with values for the scroll-position setting.
                // Plain zh has 47456 and 107 here, which differs from zh with region TW at 47525
                // and 103.
                ResourceFileEntry[] scrollPosFiles = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 54562L, 143L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 71608L, 103L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 53370L, 115L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 46919L, 103L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 47525L, 103L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 47456L, 107L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 50445L, 119L)};
                // The key name ends in characters written as Unicode escapes. They are part of the
                // identifier and must be kept exactly as written.
                StringResourceKey scrollPosKey = new StringResourceKey(SetUtils.setOf(scrollPosFiles), "string:config_scroll_pos_after_acquired_new_tweet_\u3064\u3044\u307a\u3093");
                return scrollPosKey;
            case 14:
                // This is the last string key, with the same seven locale entries as the others
                // and its own pair of long values in each.
                ResourceFileEntry[] deleteAttachmentsFiles = new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88593L, 134L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 114534L, 142L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85869L, 114L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 76226L, 94L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76680L, 94L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76659L, 94L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 81203L, 114L)};
                StringResourceKey deleteAttachmentsKey = new StringResourceKey(SetUtils.setOf(deleteAttachmentsFiles), "string:delete_all_attachments_confirm_message");
                return deleteAttachmentsKey;
            default:
                // Unlike the string keys, this lists a single root-locale entry from a different
                // resource folder, with both long values set to -1. The entry is passed through
                // ga0.f before DrawableResourceRef receives it.
                DrawableResourceRef visibilityIcon = new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/sharp_visibility_24.xml", -1L, -1L)), "drawable:sharp_visibility_24");
                return visibilityIcon;
        }
    }
}
