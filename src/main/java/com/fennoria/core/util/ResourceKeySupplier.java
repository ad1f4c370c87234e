/*
 * Supplies one value per call to invoke, chosen by the integer id fixed at construction, acting as
 * a Function0 so callers can defer creating it. Ids 3 through 9 build string resource keys whose
 * entries map seven locale variants to compiled string files. Id 10 builds a drawable reference,
 * and the remaining ids delegate to static methods elsewhere. The class holds no state besides the
 * id, so instances are independent and invoke may be called any number of times.
 */
package com.fennoria.core.util;

import collections.RootLocale;
import collections.SetUtils;
import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.pf_core.AutoPagerDelegate;

import locales.LocaleSets;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import work.socialhub.kbsky.model.app.bsky.embed.EmbedImages;

// Returns the value selected by id; most ids build a resource key with its per-locale file entries.
public final class ResourceKeySupplier implements Function0 {
    /**
     * Chooses the branch in invoke and stays fixed for the life of the instance; the constructor
     * accepts any int without checking its range, so an out-of-range value reaches the default
     * branch rather than failing here.
     */
    public final int $id;

    /**
     * Takes the selector only; nothing is computed until invoke runs, so constructing an instance
     * does no other work.
     */
    public ResourceKeySupplier(int i) {
        this.$id = i;
    }

    /**
     * Builds a fresh result object on every call for ids 3 through 10, since this class caches
     * nothing; for example, calling invoke twice on an instance with id 4 yields two separate
     * StringResourceKey objects for string:menu_unmute_chat. Any reuse of results for ids 0, 1, 2,
     * 11 or the default depends on the methods those branches call.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Dispatches on the stored id; ids 0 to 11 have explicit cases, and every other value,
        // including negatives, falls through to default.
        switch (this.$id) {
            case 0:
                // Delegates to MyImeHandler.lazyInit and returns its result unchanged.
                return MyImeHandler.lazyInit();
            case 1:
                // Returns whatever CustomEmojiPickerViewModel.lazyInit produces, with no wrapping
                // added here.
                return CustomEmojiPickerViewModel.lazyInit();
            case 2:
                // Returns the result of AutoPagerDelegate.offlineCanceledMessage directly; callers
                // see it only as Object through invoke.
                return AutoPagerDelegate.offlineCanceledMessage();
            case 3:
                // Lists seven locale variants in a pattern that cases 4 to 9 repeat: es, ja and ko
                // by language; zh-HK and zh-TW as a language qualifier plus a region qualifier;
                // plain zh by language; and RootLocale for the unqualified values directory. Each
                // entry pairs its locale set with that locale's strings file path and two ints.
                // Only those ints and the final key name change between string cases. For example,
                // the ja entry here carries 133583 and 59 for string:hide_retweet_tw.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103872, 47), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133583, 59), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101652, 51), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90017, 39), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90479, 39), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90430, 39), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95548, 43)), "string:hide_retweet_tw");
            case 4:
                // Uses the same seven-locale layout, but the two numbers differ per locale even
                // within one key, such as 124843 for es and 158057 for ja. A value taken from one
                // entry therefore does not carry over to another locale.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124843, 32), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 158057, 48), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122223, 32), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109020, 32), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109562, 32), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109248, 32), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115082, 32)), "string:menu_unmute_chat");
            case 5:
                // The zh-HK and zh-TW entries remain separate from plain zh because each carries a
                // region qualifier in addition to the language qualifier.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146975, 158), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 185991, 138), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 144899, 134), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128944, 110), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129506, 110), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129080, 110), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 135472, 130)), "string:publish_notification_permission_denied");
            case 6:
                // The second number can match across locales, as zh-HK, zh-TW and zh all carry 73
                // here while their first numbers differ (144295, 144917 and 144391).
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164674, 69), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208220, 85), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163098, 105), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144295, 73), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144917, 73), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144391, 73), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151493, 69)), "string:show_polls_result");
            case 7:
                // Every entry here carries 225 as its second number, while the first numbers range
                // from 164172 for zh-HK to 235020 for ja.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 187787, 225), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 235020, 261), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 186387, 225), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 164172, 225), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164927, 225), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 164353, 225), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 173078, 225)), "string:video_upload_limit_error_uploads_disabled");
            case 8:
                // Builds string:config_prefer_protocol the same way, with the root entry using
                // RootLocale.INSTANCE rather than a LocaleSets call, as in every string case.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 48135, 50), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 63409, 54), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 47507, 50), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 41869, 50), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 42423, 50), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 42157, 50), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 45090, 54)), "string:config_prefer_protocol");
            case 9:
                // Last string key case: the name string:created_favorite_message_favorite_mst is
                // passed as the second constructor argument after the locale set, as in cases 3 to
                // 8.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 80856, 73), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 105929, 93), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77972, 97), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69829, 65), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 70279, 65), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 70266, 69), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 74434, 69)), "string:created_favorite_message_favorite_mst");
            case 10:
                // Builds a drawable reference instead of a string key, from a single root-locale
                // entry for one XML file. Both numeric slots hold -1, where the string entries
                // carry positive values. The entry is passed through ga0.f before it reaches
                // DrawableResourceRef.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_more_horiz_24.xml", -1, -1)), "drawable:baseline_more_horiz_24");
            case 11:
                // Returns MenuActionType2.getBlockDeleteIcon directly, without building a
                // reference in this class.
                return MenuActionType2.getBlockDeleteIcon();
            default:
                // Reached for any id outside 0 to 11, so an unexpected id returns this value
                // rather than being handled by a dedicated case.
                return EmbedImages.a();
        }
    }
}
