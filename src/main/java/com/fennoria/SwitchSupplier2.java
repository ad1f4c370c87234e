/*
 * Returns one value chosen by an int index that is fixed when the instance is built, so a single
 * class can back many separate suppliers. Indexes 0 to 3 pass through the result of a static call
 * on another type. Indexes 4 to 10 each build a StringResourceKey over one set of seven
 * locale-specific resource file entries. Index 11 builds a DrawableResourceRef over one
 * root-locale file, and every other index yields a DefaultHolder. No state is shared between
 * calls: cases 4 and above construct new objects on every invoke, so repeated calls return
 * equal-looking but distinct instances.
 */
package com.fennoria;

import collections.RootLocale;
import collections.SetUtils;
import com.google.android.gms.internal.ads.ga0;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.pf_bsky.profile.presenter.BsProfileDebugMenuPresenterKt;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import common.DefaultHolder;
import function.NoArgFunction;
import locale.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Each instance behaves as a different supplier depending on its index, so callers choose the
 * behaviour by the number they pass to the constructor, not by subclassing.
 */
public final class SwitchSupplier2 implements NoArgFunction {
    /**
     * Read only inside invoke; being final, the branch an instance takes never changes after
     * construction.
     */
    public final int index;

    /**
     * Accepts any int with no range check; an index outside 0 to 11, including a negative one, is
     * not rejected here but falls through to the default branch when invoke runs.
     */
    public SwitchSupplier2(int i) {
        this.index = i;
    }

    @Override // function.NoArgFunction
    public final Object invoke() {
        // Every case returns directly, so there is no fall-through between cases and the order of
        // the case labels has no effect on the result.
        switch (this.index) {
            case 0:
                // Cases 0 to 3 hand back the callee's result as is, without wrapping; any
                // exception thrown by the callee propagates out of invoke unchanged.
                return FennoRia.authVerifiedMessage();
            case 1:
                return CustomEmojiPickerScreenKt.onTitleActionOne();
            case 2:
                return BsProfileDebugMenuPresenterKt.noOpAction1();
            case 3:
                return LazyColumnDBLoaderDelegate.getFinishedMessage();
            case 4:
                // Cases 4 to 10 share one layout: an entry each for es, ja, ko, zh-HK, zh-TW,
                // plain zh and the root locale, all under the same public_resources directory.
                // Only the two numeric arguments and the key name change from case to case.
                ResourceFileEntry resourceEntry = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101689L, 22L);
                ResourceFileEntry resourceEntry2 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 130908L, 38L);
                ResourceFileEntry resourceEntry3 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99217L, 26L);
                // zh-HK and zh-TW are built from an explicit language plus region qualifier set
                // rather than LocaleSets.forLanguage, which keeps them as separate entries from
                // the language-only zh entry added inside the array below.
                ResourceFileEntry resourceEntry4 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87950L, 22L);
                ResourceFileEntry resourceEntry5 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88412L, 22L);
                // The five locals and the two entries created inline all go into one set passed
                // with the key name; the root entry uses the unsuffixed values directory. The
                // numeric pair differs per file even for the same key, for example 101689 and 22
                // for es against 93493 and 22 for root, so every row is tied to its own path and
                // must be changed together with it.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceEntry, resourceEntry2, resourceEntry3, resourceEntry4, resourceEntry5, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88371L, 22L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 93493L, 22L)}), "string:follow");
            case 5:
                // Case 5 repeats the seven-entry pattern for "string:menu_show_no_repost_users";
                // its second values differ across files (65, 85, 69, 61, 65, 61, 65), so they
                // cannot be copied from one locale row to another.
                ResourceFileEntry resourceEntry6 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 122978L, 65L);
                ResourceFileEntry resourceEntry7 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 155980L, 85L);
                ResourceFileEntry resourceEntry8 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120390L, 69L);
                ResourceFileEntry resourceEntry9 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107291L, 61L);
                ResourceFileEntry resourceEntry10 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 107805L, 65L);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceEntry6, resourceEntry7, resourceEntry8, resourceEntry9, resourceEntry10, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107523L, 61L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113417L, 65L)}), "string:menu_show_no_repost_users");
            case 6:
                // Case 6 builds "string:post_reported_message_bluesky"; the ko entry carries 81
                // while every zh variant and root carry 57, another sign that each file keeps its
                // own pair.
                ResourceFileEntry resourceEntry11 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 139745L, 69L);
                ResourceFileEntry resourceEntry12 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 177603L, 73L);
                ResourceFileEntry resourceEntry13 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 137501L, 81L);
                ResourceFileEntry resourceEntry14 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 122734L, 57L);
                ResourceFileEntry resourceEntry15 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123324L, 57L);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceEntry11, resourceEntry12, resourceEntry13, resourceEntry14, resourceEntry15, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122914L, 57L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128840L, 57L)}), "string:post_reported_message_bluesky");
            case 7:
                // In case 7 ("string:send_dm_button") the three zh entries share 34 while root
                // uses 38, so even the root fallback does not mirror any single translation's
                // numbers.
                ResourceFileEntry resourceEntry16 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162463L, 42L);
                ResourceFileEntry resourceEntry17 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205411L, 62L);
                ResourceFileEntry resourceEntry18 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160923L, 42L);
                ResourceFileEntry resourceEntry19 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142300L, 34L);
                ResourceFileEntry resourceEntry20 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142906L, 34L);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceEntry16, resourceEntry17, resourceEntry18, resourceEntry19, resourceEntry20, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142404L, 34L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149400L, 38L)}), "string:send_dm_button");
            case 8:
                // Case 8 builds "string:tortafen_cmp_onboarding_page1_title"; its first values are
                // larger than in the earlier cases for every file, e.g. es 189554 against 162463
                // in case 7.
                ResourceFileEntry resourceEntry21 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 189554L, 75L);
                ResourceFileEntry resourceEntry22 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 237547L, 83L);
                ResourceFileEntry resourceEntry23 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 188186L, 99L);
                ResourceFileEntry resourceEntry24 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 165871L, 75L);
                ResourceFileEntry resourceEntry25 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 166626L, 75L);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceEntry21, resourceEntry22, resourceEntry23, resourceEntry24, resourceEntry25, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 166052L, 75L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 174781L, 71L)}), "string:tortafen_cmp_onboarding_page1_title");
            case 9:
                // Case 9 is the only string case where six of the seven entries share one second
                // value, 137; ja alone uses 205.
                ResourceFileEntry resourceEntry26 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 43344L, 137L);
                ResourceFileEntry resourceEntry27 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 56866L, 205L);
                ResourceFileEntry resourceEntry28 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 42960L, 137L);
                ResourceFileEntry resourceEntry29 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 37394L, 137L);
                ResourceFileEntry resourceEntry30 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 37956L, 137L);
                // The key name ends in escaped non-ASCII characters that belong to the identifier
                // itself, so they must be kept exactly as written or lookups by this name will not
                // find the key.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceEntry26, resourceEntry27, resourceEntry28, resourceEntry29, resourceEntry30, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 37726L, 137L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 40691L, 137L)}), "string:config_notification_category_message_summary_\u305f\u3044\u307a\u3093");
            case 10:
                // Case 10 builds "string:config_volume_key_up_function"; like cases 4 to 9 it
                // lists the same seven paths in the same order, so adding a locale means adding an
                // entry to every one of these cases.
                ResourceFileEntry resourceEntry31 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 77655L, 69L);
                ResourceFileEntry resourceEntry32 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 101551L, 69L);
                ResourceFileEntry resourceEntry33 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 74827L, 57L);
                ResourceFileEntry resourceEntry34 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 66764L, 53L);
                ResourceFileEntry resourceEntry35 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 67166L, 53L);
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{resourceEntry31, resourceEntry32, resourceEntry33, resourceEntry34, resourceEntry35, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 67201L, 53L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 71124L, 57L)}), "string:config_volume_key_up_function");
            case 11:
                // Unlike the string cases, this entry sits under a different resources directory,
                // uses the root locale only and passes -1 for both numeric arguments; the entry
                // goes through ga0.f before being wrapped with its "drawable:" key.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_file_upload_24.xml", -1L, -1L)), "drawable:baseline_file_upload_24");
            default:
                // Reached for any index other than 0 to 11; a new DefaultHolder is returned on
                // each call instead of throwing, so a mistyped index fails quietly rather than at
                // construction or invoke.
                return new DefaultHolder();
        }
    }
}
