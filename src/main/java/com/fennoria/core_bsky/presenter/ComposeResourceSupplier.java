/*
 * Supplies one of fifteen values, picked by an integer kind, as a no-argument Kotlin function that
 * callers keep and invoke later. Kinds 0 to 5 forward to static members of other classes, 6 to 12
 * build localized string resource keys, 13 builds a drawable reference, 14 returns a menu star
 * icon, and every other kind returns the Unit singleton. The kind is the only state, and nothing
 * is built until invoke runs.
 */
package com.fennoria.core_bsky.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_fediverse.repository.MkyEmojisRepository;
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyUserLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_common.preview.PublishSequenceDialogPresenter;
import com.fennoria.publish_cross.CrossPostViewModel;

import kotlin.jvm.functions.Function0;

import locale.LocaleSets;

import java.util.Set;

import runtime.UnitValue;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

// Shared function object; kind selects the call or the resource it supplies.
public final class ComposeResourceSupplier implements Function0 {
    /**
     * Set once in the constructor and never changed, so two instances with the same kind pick the
     * same branch.
     */
    public final int kind;

    /**
     * The kind is not range-checked: any int is accepted, and values outside 0 to 14 reach the
     * default branch of invoke.
     */
    public ComposeResourceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached: cases 6 to 13 build a new key or reference object on every call.
        switch (this.kind) {
            // Kinds 0 to 5 forward to static members of other classes with no arguments and return
            // whatever those return.
            case 0:
                return LaunchBsMainActivityPresenter.replyNotImplementedMessage();
            case 1:
                return MkyEmojisRepository.describeJsonLoadStart();
            case 2:
                return ShowMkyUserLongClickMenuPresenter.noOpAction();
            case 3:
                return MstTimelineScreenListenerImpl.textLinkClickLabel();
            case 4:
                return PublishSequenceDialogPresenter.emptyLoadingCallback();
            case 5:
                return CrossPostViewModel.ScreenListenerImpl.onDismissContentAlertDialogLabel();
            // Kinds 6 to 12 each build a string key over the same seven variants: Spanish,
            // Japanese, Korean, Chinese for Hong Kong, Chinese for Taiwan, plain Chinese and a
            // root entry; only the numbers in each entry and the key name change between cases.
            case 6:
                // The Hong Kong and Taiwan entries join a language qualifier with a region
                // qualifier, so they stay apart from the plain zh entry; the root entry uses
                // RootLocale.INSTANCE instead of a qualifier set and points at the unsuffixed
                // values directory.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101831L, 70L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131102L, 90L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99363L, 62L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88092L, 62L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88554L, 62L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88513L, 62L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 93635L, 62L)}), "string:found_new_reply_tweets");
            case 7:
                // The numbers differ between the locales of one key; here the ja entry has 161714
                // and 65 while the es entry has 127996 and 37. Each pair therefore belongs to its
                // own path and cannot be copied from one entry to another.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 127996L, 37L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 161714L, 65L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125352L, 41L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111793L, 33L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112343L, 33L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112021L, 33L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 117935L, 45L)}), "string:mst_announcements");
            case 8:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 149279L, 155L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 188363L, 187L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 147211L, 179L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130700L, 127L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 131262L, 127L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130836L, 127L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137392L, 131L)}), "string:publish_quote_post_fetch_failed");
            case 9:
                // The key name repeats the resource name after a string: prefix, which is the form
                // every string case in this switch uses.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166750L, 32L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210652L, 28L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 165330L, 32L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 146131L, 32L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146757L, 32L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 146227L, 32L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 153337L, 32L)}), "string:spoiler_less");
            case 10:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21865L, 48L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26880L, 52L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22545L, 48L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19493L, 40L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19545L, 40L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19509L, 40L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20749L, 40L)}), "string:color_picker_preview");
            case 11:
                // The numbers in each case belong to that case alone; the same path carries
                // different pairs for different keys, such as 44984 here and 21865 in the case
                // above for the es file.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 44984L, 73L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 59058L, 81L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44568L, 73L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 38986L, 73L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 39548L, 73L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39318L, 73L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42303L, 73L)}), "string:config_notification_show_auto_update_tabs");
            case 12:
                // Adding a locale means adding one entry to each of the seven string cases; a case
                // that is not updated has no entry for the new locale.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 85285L, 262L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 110498L, 278L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 82497L, 226L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 73450L, 214L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 73900L, 214L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 73883L, 214L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 78183L, 254L)}), "string:cross_post_warning_mention");
            case 13:
                // The drawable has a single root-locale entry with -1 for both numbers, unlike the
                // string entries. It is passed through ga0.f before the reference is built, and
                // its key uses the drawable: prefix.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_sync_alt_24.xml", -1L, -1L)), "drawable:baseline_sync_alt_24");
            case 14:
                // The icon comes from MenuActionType2 as is; this branch builds no resource.
                return MenuActionType2.getStarIcon();
            // Any other kind, negatives included, returns the Unit singleton instead of throwing,
            // so a wrong kind goes unnoticed here.
            default:
                return UnitValue.INSTANCE;
        }
    }
}
