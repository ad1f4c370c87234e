/*
 * Implements the no-argument Kotlin function type so that one class can act as fourteen separate
 * suppliers, with the int passed to the constructor choosing which body invoke runs. Indices 0 to
 * 4 and 13 forward to static calls in other classes. Indices 5 to 11 build a StringResourceKey
 * from a set of ResourceFileEntry objects plus a string key. Index 12 builds a DrawableResourceKey
 * for one XML drawable, and any other index yields DefaultValue(0). The index is the only state,
 * and cases 5 to 12 build new key objects on every call, so nothing is cached between calls.
 */
package com.fennoria.core_bsky;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.login_fediverse.LoginToFediverseActivity;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate_androidKt;
import com.fennoria.publish_cross.CrossPostViewModel;

import locales.LocaleSets;

import kotlin.jvm.functions.Function0;

import resources.DrawableResourceKey;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.ArraySets;
import collections.RootLocale;

import values.DefaultValue;

// Supplies one of several fixed values, chosen by the index given at construction.
public final class IndexedSupplier implements Function0 {
    /**
     * Set once in the constructor and never changed, so a given instance always runs the same
     * branch. Values outside 0 to 13, negatives included, fall through to the default branch.
     */
    public final int index;

    /**
     * Accepts any int without checking it. An out-of-range index does not fail here; it only shows
     * up later as the DefaultValue result.
     */
    public IndexedSupplier(int index) {
        this.index = index;
    }

    /**
     * Returns Object because the branches produce unrelated types: resource keys, a DefaultValue,
     * and whatever the forwarded static calls return. Callers must cast to the type that matches
     * their index, and a caller that casts to the wrong type gets a ClassCastException.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Passes on the static method's result unchanged and adds nothing of its own, as
                // do cases 1 to 4 and 13.
                return Bsky4JUtil2.getOAuthRefreshStartMessage();
            case 1:
                return CustomEmojiPickerViewModel.createLogger();
            case 2:
                return LoginToFediverseActivity.getStartLabel();
            case 3:
                return BlueskyPublishDelegate_androidKt.getDefaultValue();
            case 4:
                return CrossPostViewModel.ScreenListenerImpl.onBackToOptionModeLabel();
            case 5:
                // Lists only two entries, Japanese and the root locale. The key therefore carries
                // no entries for the Spanish, Korean or Chinese files that the later string cases
                // include.
                return new StringResourceKey(ArraySets.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 135157L, 94L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 96854L, 70L)}), "string:inline_translation_trial_guide");
            case 6:
                // Has seven entries, one per strings file: es, ja, ko, zh with region HK, zh with
                // region TW, plain zh, and root. The region-specific Chinese entries use a
                // two-qualifier set built with ArraySets.toSet from a LanguageQualifier and a
                // RegionQualifier, while single-language entries use LocaleSets.of and the root
                // entry uses RootLocale.INSTANCE.
                return new StringResourceKey(ArraySets.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125638L, 68L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 159156L, 92L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123054L, 72L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109759L, 56L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110305L, 56L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109987L, 56L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115825L, 60L)}), "string:menu_user_show_favorite_favorite");
            case 7:
                // Has the same seven-entry shape as case 6, but each entry carries its own pair of
                // long values. Those values differ from file to file even for this one key, for
                // example 146149 for es and 184865 for ja, so they cannot be copied between
                // entries.
                return new StringResourceKey(ArraySets.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146149L, 48L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 184865L, 56L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 144077L, 44L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128258L, 44L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128820L, 44L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128394L, 44L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 134774L, 48L)}), "string:publish_mentions_bluesky");
            case 8:
                // Uses the same locale set and file paths as cases 6 and 7. Only the string key
                // and the long values in each entry change.
                return new StringResourceKey(ArraySets.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 165739L, 146L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 209509L, 122L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 164255L, 130L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145280L, 98L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145906L, 98L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145376L, 98L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 152466L, 118L)}), "string:showcase_sidebar_title");
            case 9:
                // Follows the same seven-locale layout. The long values here are much smaller than
                // in cases 6 to 8, which shows that each key has its own values inside every file.
                return new StringResourceKey(ArraySets.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21287L, 31L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26262L, 35L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21971L, 31L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18959L, 35L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19011L, 35L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18975L, 35L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20227L, 31L)}), "string:color_name_pink");
            case 10:
                // Follows the same layout as the other seven-locale string keys. Adding a locale
                // to one case does not add it to the others, because each case builds its own
                // entry array.
                return new StringResourceKey(ArraySets.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 49516L, 70L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 65402L, 90L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 48844L, 70L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 43014L, 70L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 43568L, 70L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 43302L, 70L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46319L, 70L)}), "string:config_preview_of_attached_photo_category2");
            case 11:
                // Is the last string-key case and has the same seven entries. The key string
                // passed as the second argument is what separates this result from the other
                // string cases.
                return new StringResourceKey(ArraySets.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 82120L, 72L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 107281L, 76L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 79196L, 76L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 70909L, 68L), new ResourceFileEntry(ArraySets.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 71359L, 68L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 71350L, 68L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 75538L, 72L)}), "string:cross_post_guide_dont_show_again");
            case 12:
                // Builds a single entry with only the root locale and -1 for both long values,
                // passed through ga0.f rather than ArraySets.toSet. Its path points to a different
                // generated resources module from the strings, and the key's name matches the XML
                // file's base name.
                return new DrawableResourceKey(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_poll_24.xml", -1L, -1L)), "drawable:baseline_poll_24");
            case 13:
                // Forwards to a static call in the same way as cases 0 to 4.
                return MenuActionType2.getArrowDownwardConfigIcon();
            // Catches every index not matched above, such as 14 or -1, and returns a new
            // DefaultValue(0) instead of throwing.
            default:
                return new DefaultValue(0);
        }
    }
}
