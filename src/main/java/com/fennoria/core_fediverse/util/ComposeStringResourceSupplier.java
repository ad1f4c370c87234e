/*
 * Maps a fixed integer index to one value, returned by the no-argument invoke method. Indices 0
 * through 6 hand the call to static factory methods in other modules and return whatever those
 * give back. Indices 7 through 12, and every other integer, build a fresh StringResourceKey. Each
 * key names one string and lists seven per-locale entries: es, ja, ko, zh-HK, zh-TW, zh and the
 * unqualified values directory. The only state is the final index, so one instance always follows
 * the same branch, however often it is invoked.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.custom_emoji_picker.model.EmojiCategory;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;
import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import java.util.Set;

import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

// Supplies a value chosen by index: either a forwarded factory result or a string resource key with its per-locale file entries.
public final class ComposeStringResourceSupplier implements functions.NoArgFunction {
    /**
     * Chosen once at construction and never changed. It is the sole input to the switch in invoke,
     * so it alone decides which value every call produces.
     */
    public final int index;

    /**
     * No range check is made, so any int is accepted. Negative values, and values of 13 or more,
     * are not rejected here; they reach the default branch of invoke and produce the
     * config_theme_category key.
     */
    public ComposeStringResourceSupplier(int index) {
        this.index = index;
    }

    /**
     * Nothing is cached between calls. Cases 0 to 6 call their factory again on each invocation,
     * and every other case allocates a new StringResourceKey with new entry objects each time, so
     * two calls on the same instance give distinct key objects.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // MstCoroutineRunner is used without an import, so by Java's rules it lives in
                // this same package, com.fennoria.core_fediverse.util.
                return MstCoroutineRunner.getStartLogMessage();
            case 1:
                // Cases 1 to 6 are one-line forwards to static methods in the timeline, profile
                // edit, media picker, main activity and emoji picker modules. Their return types
                // are erased to Object by the invoke signature.
                return BsTimelineScreenListenerImpl.clickPagerLabel();
            case 2:
                return MkyTimelineScreenListenerImpl.hashTagLabel();
            case 3:
                return BsProfileEditViewModel.createDescriptionState();
            case 4:
                return MediaPicker.pickImagesNoPermissionMessage();
            case 5:
                return MainActivityViewModelImpl.updateDeckCancelMessage();
            case 6:
                return EmojiCategory.createHistory();
            case 7:
                // Each ResourceFileEntry pairs a set of locale qualifiers with a strings file path
                // and two long values. The numbers are tied to the file, not only to the key: this
                // key has 9602 and 155 in the es file but 9602 and 143 in the root file. Spanish,
                // Japanese, Korean and plain Chinese use LocaleSets.forLanguage. The Hong Kong and
                // Taiwan variants spell out a LanguageQualifier plus a RegionQualifier. The entry
                // with RootLocale.INSTANCE points at the values directory that has no suffix. The
                // last constructor argument is the key name with its string: prefix.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 9602L, 155L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 11829L, 171L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 9838L, 135L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 8694L, 111L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 8698L, 115L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 8690L, 115L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 9602L, 143L)), "string:bluesky_auth_error_notification_message");
            case 8:
                // Same seven-file layout as case 7, with menu_open_list_bluesky as the key. Only
                // the numeric pairs and the name differ. If a string is added to or removed from
                // one of these files, the pair for that file must match it again.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 116570L, 46L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 148540L, 54L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114054L, 50L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 101567L, 46L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102057L, 46L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101849L, 46L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107745L, 42L)), "string:menu_open_list_bluesky");
            case 9:
                // Key pane_name_rt_users. The entries for the three Chinese files carry different
                // first numbers (120335, 120917, 120515), so each regional file has to be
                // described separately even where the second number repeats.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137186L, 42L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174136L, 62L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134966L, 38L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120335L, 42L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120917L, 46L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120515L, 42L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126425L, 38L)), "string:pane_name_rt_users");
            case 10:
                // Key search_around_toots_not_found_message. Here six of the seven entries share a
                // second value of 89, while the ja entry has 165. This shows the second value is
                // set per file, not per key.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160945L, 89L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 203233L, 165L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159469L, 89L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140962L, 89L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141564L, 89L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141066L, 89L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148046L, 89L)), "string:search_around_toots_not_found_message");
            case 11:
                // Key turn_off_retweet_confirm_title_mst. As in the other cases, the set passed to
                // StringResourceKey holds exactly one entry per locale, seven in all.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180938L, 62L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 226704L, 74L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 179398L, 70L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 158163L, 58L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158898L, 58L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 158344L, 58L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 166482L, 58L)), "string:turn_off_retweet_confirm_title_mst");
            case 12:
                // Key config_exclude_rt. This case and the default branch are the last two literal
                // keys. Adding a new index means inserting a numbered case before default, because
                // default also catches every unlisted value.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 34600L, 41L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 44013L, 49L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 34748L, 37L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 30532L, 41L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 30608L, 41L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 30382L, 41L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 32442L, 41L)), "string:config_exclude_rt");
            default:
                // Handles index 13 and above and all negative indices, returning the
                // config_theme_category key. A mistyped index therefore yields this string instead
                // of raising an error, which makes a wrong index hard to notice from behaviour
                // alone.
                return new StringResourceKey(collections.SetUtils.setOf(new ResourceFileEntry(locales.LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 68423L, 61L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 89593L, 49L), new ResourceFileEntry(locales.LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 66315L, 49L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 58844L, 45L), new ResourceFileEntry(collections.SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 59234L, 45L), new ResourceFileEntry(locales.LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 59313L, 45L), new ResourceFileEntry(collections.RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 62710L, 49L)), "string:config_theme_category");
        }
    }
}
