/*
 * Maps an integer kind, fixed when the object is built, to a value returned by the no-argument
 * invoke() call. Kinds 0 to 5 forward to static lambda helpers in other classes. Kinds 6 to 12
 * each build a StringResourceKey from seven locale-qualified entries that point at per-language
 * string files. Kind 13 builds a DrawableResourceRef from a single root-locale entry, and any
 * other integer falls through to MfmTokenParser.p(). The int is the only state, nothing mutates it
 * after construction, and calls need no particular order.
 */
package com.fennoria.android_main;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.publish_common.usecase.VideoAttachDelegate;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import java.util.Set;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import collection.RootLocale;
import collection.SetUtils;
import function.NoArgFunction;
import locale.LocaleSets;
import resource.DrawableResourceRef;
import resource.LanguageQualifier;
import resource.LocaleQualifier;
import resource.RegionQualifier;
import resource.ResourceFileEntry;
import resource.StringResourceKey;

// Shared supplier whose result is chosen by the kind passed at construction.
public final class ResourceSupplier implements NoArgFunction {
    /**
     * Read only by invoke() to pick a branch; it is public and final, so callers can inspect it
     * but never change it after construction.
     */
    public final int switchingField;

    /**
     * No range check is made here, so any int is accepted; values outside 0 to 13, negatives
     * included, are not rejected but reach the default branch on every call.
     */
    public ResourceSupplier(int i) {
        this.switchingField = i;
    }

    /**
     * Each call re-runs the chosen branch: the helper is called again in kinds 0 to 5, and the
     * arrays, entries and key or reference objects are built anew in kinds 6 to 13, with no
     * caching between calls.
     */
    @Override
    public final Object invoke() {
        // The order of case labels carries no meaning; only the exact kind value matters, so
        // adding a kind means choosing an unused number and adding its label before the default.
        switch (this.switchingField) {
            // Kinds 0 to 5 return whatever their static helper returns, so the result type differs
            // by kind and callers must know which kind they built.
            case 0:
                return AppBase.firstTimeImageLoaderMessage_delegate$lambda$0();
            case 1:
                return CustomEmojiPickerScreenKt.TabIndicator$lambda$2$lambda$1();
            case 2:
                return MkyTimelineViewModel.selectedRenoteConfirmPresenter_delegate$lambda$0();
            case 3:
                return PublishDelegate.previousMessage_delegate$lambda$0();
            case 4:
                return VideoAttachDelegate.debugInstalledMessage_delegate$lambda$0();
            case 5:
                return NotificationDelegate.playRingtoneSilentMessage_delegate$lambda$0();
            case 6:
                // The seven-entry layout repeats for kinds 6 to 12: Spanish, Japanese, Korean,
                // Chinese with Hong Kong region, Chinese with Taiwan region, plain Chinese, then
                // the root locale, each tied to its own values directory.
                ResourceFileEntry[] resourceFileEntryArr = new ResourceFileEntry[7];
                // Each entry takes a qualifier set, a file path and two long values; here the
                // Spanish entry passes 98290 and 76, which appear only in this key's entry for
                // that file.
                resourceFileEntryArr[0] = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 98290L, 76L);
                resourceFileEntryArr[1] = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 126323L, 100L);
                resourceFileEntryArr[2] = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 95658L, 76L);
                // Region entries combine a LanguageQualifier and a RegionQualifier in one set, so
                // zh plus HK names the values-zh-rHK file, distinct from the language-only zh
                // entry two lines below.
                resourceFileEntryArr[3] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 84855L, 76L);
                resourceFileEntryArr[4] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 85317L, 76L);
                resourceFileEntryArr[5] = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 85272L, 76L);
                // RootLocale.INSTANCE stands alone as the qualifier for the unsuffixed values
                // directory, the one path with no language or region part.
                resourceFileEntryArr[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 90100L, 76L);
                // The set of entries and the string name together form the key; the name is the
                // same literal across every entry, so renaming it touches only this argument.
                return new StringResourceKey(SetUtils.setOf(resourceFileEntryArr), "string:event_log_message_publish_failed_misskey");
            case 7:
                // Same seven file paths as kind 6, but different long values: the Japanese file
                // gives 126323 and 100 under kind 6 and 152725 and 48 here, so entries cannot be
                // copied between kinds unchanged.
                ResourceFileEntry[] resourceFileEntryArr2 = new ResourceFileEntry[7];
                resourceFileEntryArr2[0] = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119943L, 60L);
                resourceFileEntryArr2[1] = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152725L, 48L);
                resourceFileEntryArr2[2] = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117515L, 44L);
                resourceFileEntryArr2[3] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104720L, 44L);
                resourceFileEntryArr2[4] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105218L, 44L);
                resourceFileEntryArr2[5] = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104952L, 44L);
                resourceFileEntryArr2[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110874L, 40L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntryArr2), "string:menu_server_info");
            // Kind 8 follows the same pattern for the profile followers string; only the long
            // values and the name differ from the previous kinds.
            case 8:
                ResourceFileEntry[] resourceFileEntryArr3 = new ResourceFileEntry[7];
                // Within one kind the second long value need not match across locales: here es
                // passes 41, ja 45 and the rest 37.
                resourceFileEntryArr3[0] = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141812L, 41L);
                resourceFileEntryArr3[1] = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179946L, 45L);
                resourceFileEntryArr3[2] = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139568L, 37L);
                resourceFileEntryArr3[3] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124593L, 37L);
                resourceFileEntryArr3[4] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 125191L, 37L);
                resourceFileEntryArr3[5] = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124777L, 37L);
                resourceFileEntryArr3[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130767L, 37L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntryArr3), "string:profile_followers");
            // Kind 9 carries the largest second values in this switch, 133 for ja and ko against
            // 85 for the root entry.
            case 9:
                ResourceFileEntry[] resourceFileEntryArr4 = new ResourceFileEntry[7];
                resourceFileEntryArr4[0] = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 16828L, 97L);
                resourceFileEntryArr4[1] = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 20923L, 133L);
                resourceFileEntryArr4[2] = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 17384L, 133L);
                // The zh-rHK and plain zh entries both pass 14980 and 93 for this key, yet they
                // stay two entries because their qualifier sets and paths differ.
                resourceFileEntryArr4[3] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 14980L, 93L);
                resourceFileEntryArr4[4] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 15008L, 93L);
                resourceFileEntryArr4[5] = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 14980L, 93L);
                resourceFileEntryArr4[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 16080L, 85L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntryArr4), "string:cannot_favorite_duplicate_status_favorite");
            // Kind 10 has the highest first values of the string kinds, such as 235621 for the
            // Japanese file; the long parameters take them without narrowing.
            case 10:
                ResourceFileEntry[] resourceFileEntryArr5 = new ResourceFileEntry[7];
                resourceFileEntryArr5[0] = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 188240L, 52L);
                resourceFileEntryArr5[1] = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 235621L, 44L);
                resourceFileEntryArr5[2] = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 186840L, 44L);
                resourceFileEntryArr5[3] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 164625L, 48L);
                resourceFileEntryArr5[4] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 165380L, 48L);
                resourceFileEntryArr5[5] = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 164806L, 48L);
                resourceFileEntryArr5[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 173531L, 48L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntryArr5), "string:view_date_minute_ago");
            // Kind 11 follows the same seven-entry pattern for its string name.
            case 11:
                ResourceFileEntry[] resourceFileEntryArr6 = new ResourceFileEntry[7];
                resourceFileEntryArr6[0] = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 40929L, 40L);
                resourceFileEntryArr6[1] = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 54015L, 40L);
                // Korean here passes 40813 and 32, while Spanish passes 40929 and 40, so even
                // nearby first values belong to different files.
                resourceFileEntryArr6[2] = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 40813L, 32L);
                resourceFileEntryArr6[3] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35921L, 32L);
                resourceFileEntryArr6[4] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 36005L, 32L);
                resourceFileEntryArr6[5] = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 35767L, 32L);
                resourceFileEntryArr6[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 38616L, 32L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntryArr6), "string:config_mute_sort");
            // Kind 12 follows the same pattern; its root entry passes 68 as the second value,
            // matching ja rather than the 60 used by ko and the three Chinese entries.
            case 12:
                ResourceFileEntry[] resourceFileEntryArr7 = new ResourceFileEntry[7];
                resourceFileEntryArr7[0] = new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 73889L, 72L);
                resourceFileEntryArr7[1] = new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 97043L, 68L);
                resourceFileEntryArr7[2] = new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 71469L, 60L);
                resourceFileEntryArr7[3] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 63682L, 60L);
                resourceFileEntryArr7[4] = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 64056L, 60L);
                resourceFileEntryArr7[5] = new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 64135L, 60L);
                resourceFileEntryArr7[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 67708L, 68L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntryArr7), "string:config_use_cloud_translation");
            case 13:
                // Kind 13 uses one root-locale entry under a different resources directory and
                // passes -1 for both long values, unlike every string entry above; the entry is
                // passed through ga0.f before reaching the DrawableResourceRef constructor.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_chat_bubble_outline_24.xml", -1L, -1L)), "drawable:baseline_chat_bubble_outline_24");
            // Reached by every kind not matched above, including negatives and values past 13, so
            // a mistyped kind silently yields this result instead of failing.
            default:
                return MfmTokenParser.p();
        }
    }
}
