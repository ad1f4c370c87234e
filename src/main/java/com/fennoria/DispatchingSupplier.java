/*
 * Maps a fixed integer case index to a value that is produced only when invoke is called with no
 * arguments. Indexes 0 through 4, and any index outside 0 to 12, delegate to static methods.
 * Indexes 5 through 11 each assemble a string resource key from a set of per-locale file entries,
 * and index 12 assembles a drawable reference from a single entry. The index is set once at
 * construction and never changes, so an instance returns the same kind of value on every call.
 * Nothing is cached: every call to cases 5 through 12 builds its entries, sets and key objects
 * again from scratch.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_fediverse.repository.MkyEmojisRepository;
import com.fennoria.custom_emoji_picker.EmojiColumnsDialogPresenter;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.Set;

/**
 * Implements the no-argument function interface so that one class can serve as many different
 * zero-argument suppliers, told apart only by caseIndex.
 */
public final class DispatchingSupplier implements functions.NoArgFunction {
    /**
     * Selects the switch branch in invoke and is final, so it stays fixed for the life of the
     * instance. Values 0 to 12 have their own branches, and every other int, including negative
     * ones, reaches the default branch.
     */
    public final int caseIndex;

    /**
     * Stores the index without any range check. An out-of-range value is accepted here and simply
     * routes invoke to the default branch.
     */
    public DispatchingSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * For cases 5 to 12, two calls on the same instance return distinct but identically built
     * objects. Cases 0 to 4 and the default return whatever the delegated static method returns.
     */
    @Override
    public final Object invoke() {
        // Cases 5..12 build a resource lookup from per-locale file offsets and lengths
        switch (this.caseIndex) {
            // Cases 0 through 4 use no state from this instance and pass no arguments. Each
            // forwards to one static method and returns its result unchanged.
            case 0:
                return FennoRia.permissionPermanentlyDeniedMessage();
            case 1:
                return MkyEmojisRepository.describeEmojisEndpointFetch();
            case 2:
                return EmojiColumnsDialogPresenter.dismissDialogLogName();
            case 3:
                return CrossPostViewModel.ScreenListenerImpl.onBackToEditModeLabel();
            case 4:
                return MastodonPublishViewModel.emojiButtonClickLabel();
            // Builds the key for string:label_content_warning from seven entries: es, ja, ko, zh
            // with region HK, zh with region TW, plain zh, and a root entry. Each entry pairs a
            // locale set with a strings file path, a start offset and a length. For es, the value
            // occupies bytes 105833 through 105901, that is 105833 + 69 - 1.
            case 5:
                {
                    // Single-language sets are built from a language code alone through
                    // LocaleSets.setOf. The Chinese regional entries below instead combine a
                    // language qualifier with a region qualifier.
                    Set esLocales = sets.LocaleSets.setOf("es");
                    resources.ResourceFileEntry esFile = new resources.ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            105833L, 69L);
                    Set jaLocales = sets.LocaleSets.setOf("ja");
                    resources.ResourceFileEntry jaFile = new resources.ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            136466L, 65L);
                    Set koLocales = sets.LocaleSets.setOf("ko");
                    resources.ResourceFileEntry koFile = new resources.ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            103561L, 57L);
                    // The zh-HK set holds two qualifiers, language zh and region HK, and points at
                    // the values-zh-rHK file. Its offset of 91798 differs from zh-TW's 92260 and
                    // plain zh's 92203 because each of these entries names a different file.
                    Set zhHkLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")});
                    resources.ResourceFileEntry zhHkFile = new resources.ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            91798L, 53L);
                    Set zhTwLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")});
                    resources.ResourceFileEntry zhTwFile = new resources.ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            92260L, 53L);
                    Set zhLocales = sets.LocaleSets.setOf("zh");
                    resources.ResourceFileEntry zhFile = new resources.ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            92203L, 53L);
                    // The array has exactly seven slots, and the entries are stored in a fixed
                    // order: region-qualified Chinese before plain zh, with the root entry last.
                    // To add a locale, grow this size together with the assignments. Otherwise an
                    // ArrayIndexOutOfBoundsException is thrown, or an unfilled null slot is left
                    // in the array.
                    resources.ResourceFileEntry[] resourceFiles = new resources.ResourceFileEntry[7];
                    resourceFiles[0] = esFile;
                    resourceFiles[1] = jaFile;
                    resourceFiles[2] = koFile;
                    resourceFiles[3] = zhHkFile;
                    resourceFiles[4] = zhTwFile;
                    resourceFiles[5] = zhFile;
                    // The root entry uses the shared RootLocale.INSTANCE rather than a language
                    // set, and it points at the unqualified values directory instead of a
                    // values-xx one.
                    collections.RootLocale rootLocale = collections.RootLocale.INSTANCE;
                    resourceFiles[6] = new resources.ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            97927L, 57L);
                    // SetUtils.setOf turns the seven entries into the set that the key holds. That
                    // set, not any single entry, carries every locale variant of this string.
                    Set allLocales = collections.SetUtils.setOf(resourceFiles);
                    // The offsets and lengths above are tied to the current byte layout of each
                    // strings file. If a file's contents change, every affected entry's numbers
                    // must change with it.
                    return new resources.StringResourceKey(allLocales, "string:label_content_warning");
                }
            // Uses the same seven-locale shape for string:mst_announcements_mark_all_as_read.
            // Lengths vary by locale, from 66 bytes in the root file to 78 in es and ko, so every
            // length must be read from its own file.
            case 6:
                {
                    Set esLocales = sets.LocaleSets.setOf("es");
                    resources.ResourceFileEntry esFile = new resources.ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            127917L, 78L);
                    Set jaLocales = sets.LocaleSets.setOf("ja");
                    resources.ResourceFileEntry jaFile = new resources.ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            161643L, 70L);
                    Set koLocales = sets.LocaleSets.setOf("ko");
                    resources.ResourceFileEntry koFile = new resources.ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            125273L, 78L);
                    Set zhHkLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")});
                    resources.ResourceFileEntry zhHkFile = new resources.ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            111722L, 70L);
                    Set zhTwLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")});
                    resources.ResourceFileEntry zhTwFile = new resources.ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            112272L, 70L);
                    Set zhLocales = sets.LocaleSets.setOf("zh");
                    resources.ResourceFileEntry zhFile = new resources.ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            111950L, 70L);
                    resources.ResourceFileEntry[] resourceFiles = new resources.ResourceFileEntry[7];
                    resourceFiles[0] = esFile;
                    resourceFiles[1] = jaFile;
                    resourceFiles[2] = koFile;
                    resourceFiles[3] = zhHkFile;
                    resourceFiles[4] = zhTwFile;
                    resourceFiles[5] = zhFile;
                    collections.RootLocale rootLocale = collections.RootLocale.INSTANCE;
                    resourceFiles[6] = new resources.ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            117868L, 66L);
                    Set allLocales = collections.SetUtils.setOf(resourceFiles);
                    return new resources.StringResourceKey(allLocales, "string:mst_announcements_mark_all_as_read");
                }
            // Uses the same seven-locale shape for string:publish_link_mastodon. Every entry here
            // has length 45 except ja at 49, so the ja value spans bytes 184539 through 184587.
            case 7:
                {
                    Set esLocales = sets.LocaleSets.setOf("es");
                    resources.ResourceFileEntry esFile = new resources.ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            145827L, 45L);
                    Set jaLocales = sets.LocaleSets.setOf("ja");
                    resources.ResourceFileEntry jaFile = new resources.ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            184539L, 49L);
                    Set koLocales = sets.LocaleSets.setOf("ko");
                    resources.ResourceFileEntry koFile = new resources.ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            143767L, 45L);
                    Set zhHkLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")});
                    resources.ResourceFileEntry zhHkFile = new resources.ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            127984L, 45L);
                    Set zhTwLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")});
                    resources.ResourceFileEntry zhTwFile = new resources.ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            128546L, 45L);
                    Set zhLocales = sets.LocaleSets.setOf("zh");
                    resources.ResourceFileEntry zhFile = new resources.ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            128120L, 45L);
                    resources.ResourceFileEntry[] resourceFiles = new resources.ResourceFileEntry[7];
                    resourceFiles[0] = esFile;
                    resourceFiles[1] = jaFile;
                    resourceFiles[2] = koFile;
                    resourceFiles[3] = zhHkFile;
                    resourceFiles[4] = zhTwFile;
                    resourceFiles[5] = zhFile;
                    collections.RootLocale rootLocale = collections.RootLocale.INSTANCE;
                    resourceFiles[6] = new resources.ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            134480L, 45L);
                    Set allLocales = collections.SetUtils.setOf(resourceFiles);
                    return new resources.StringResourceKey(allLocales, "string:publish_link_mastodon");
                }
            // Only two entries exist for string:start_to_conversion_confirm, ja and root, so the
            // array is sized 2. No es, ko or zh entry is listed for this key.
            case 8:
                {
                    resources.ResourceFileEntry[] resourceFiles = new resources.ResourceFileEntry[2];
                    Set jaLocales = sets.LocaleSets.setOf("ja");
                    // The ja value is 119 bytes long, almost twice the root value's 63 bytes.
                    resourceFiles[0] = new resources.ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            210722L, 119L);
                    collections.RootLocale rootLocale = collections.RootLocale.INSTANCE;
                    resourceFiles[1] = new resources.ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            153403L, 63L);
                    Set allLocales = collections.SetUtils.setOf(resourceFiles);
                    return new resources.StringResourceKey(allLocales, "string:start_to_conversion_confirm");
                }
            // Seven-locale key for string:choose_clip. Its offsets are small, between 17897 and
            // 24876, so these values sit near the start of each file. The ja length of 87 is the
            // only one that differs from 51.
            case 9:
                {
                    Set esLocales = sets.LocaleSets.setOf("es");
                    resources.ResourceFileEntry esFile = new resources.ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            20133L, 51L);
                    Set jaLocales = sets.LocaleSets.setOf("ja");
                    resources.ResourceFileEntry jaFile = new resources.ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            24876L, 87L);
                    Set koLocales = sets.LocaleSets.setOf("ko");
                    resources.ResourceFileEntry koFile = new resources.ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            20741L, 51L);
                    Set zhHkLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")});
                    resources.ResourceFileEntry zhHkFile = new resources.ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            17897L, 51L);
                    Set zhTwLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")});
                    resources.ResourceFileEntry zhTwFile = new resources.ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            17949L, 51L);
                    Set zhLocales = sets.LocaleSets.setOf("zh");
                    resources.ResourceFileEntry zhFile = new resources.ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            17913L, 51L);
                    resources.ResourceFileEntry[] resourceFiles = new resources.ResourceFileEntry[7];
                    resourceFiles[0] = esFile;
                    resourceFiles[1] = jaFile;
                    resourceFiles[2] = koFile;
                    resourceFiles[3] = zhHkFile;
                    resourceFiles[4] = zhTwFile;
                    resourceFiles[5] = zhFile;
                    collections.RootLocale rootLocale = collections.RootLocale.INSTANCE;
                    resourceFiles[6] = new resources.ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            19141L, 51L);
                    Set allLocales = collections.SetUtils.setOf(resourceFiles);
                    return new resources.StringResourceKey(allLocales, "string:choose_clip");
                }
            // Seven-locale key for the name given on its return line. The three Chinese entries
            // each have length 102, es and ko have 98, ja has 90 and root has 86.
            case 10:
                {
                    Set esLocales = sets.LocaleSets.setOf("es");
                    resources.ResourceFileEntry esFile = new resources.ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            51052L, 98L);
                    Set jaLocales = sets.LocaleSets.setOf("ja");
                    resources.ResourceFileEntry jaFile = new resources.ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            67630L, 90L);
                    Set koLocales = sets.LocaleSets.setOf("ko");
                    resources.ResourceFileEntry koFile = new resources.ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            50212L, 98L);
                    Set zhHkLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")});
                    resources.ResourceFileEntry zhHkFile = new resources.ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            44258L, 102L);
                    Set zhTwLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")});
                    resources.ResourceFileEntry zhTwFile = new resources.ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            44820L, 102L);
                    Set zhLocales = sets.LocaleSets.setOf("zh");
                    resources.ResourceFileEntry zhFile = new resources.ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            44546L, 102L);
                    resources.ResourceFileEntry[] resourceFiles = new resources.ResourceFileEntry[7];
                    resourceFiles[0] = esFile;
                    resourceFiles[1] = jaFile;
                    resourceFiles[2] = koFile;
                    resourceFiles[3] = zhHkFile;
                    resourceFiles[4] = zhTwFile;
                    resourceFiles[5] = zhFile;
                    collections.RootLocale rootLocale = collections.RootLocale.INSTANCE;
                    resourceFiles[6] = new resources.ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            47547L, 86L);
                    Set allLocales = collections.SetUtils.setOf(resourceFiles);
                    return new resources.StringResourceKey(allLocales, "string:config_save_record_count_for_timeline_ぞーぺん");
                }
            // Seven-locale key for string:custom_emoji_no_new_emojis. The ja entry is 378 bytes
            // long, against 90 for every other locale, so it runs from 110820 through 111197.
            case 11:
                {
                    Set esLocales = sets.LocaleSets.setOf("es");
                    resources.ResourceFileEntry esFile = new resources.ResourceFileEntry(esLocales,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            85583L, 90L);
                    Set jaLocales = sets.LocaleSets.setOf("ja");
                    // A long ja entry like this one only changes the length field. The offset
                    // still marks where the value starts in the ja file.
                    resources.ResourceFileEntry jaFile = new resources.ResourceFileEntry(jaLocales,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            110820L, 378L);
                    Set koLocales = sets.LocaleSets.setOf("ko");
                    resources.ResourceFileEntry koFile = new resources.ResourceFileEntry(koLocales,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            82759L, 90L);
                    Set zhHkLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("HK")});
                    resources.ResourceFileEntry zhHkFile = new resources.ResourceFileEntry(zhHkLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            73700L, 90L);
                    Set zhTwLocales = collections.SetUtils.setOf(new resources.LocaleQualifier[]{new resources.LanguageQualifier("zh"), new resources.RegionQualifier("TW")});
                    resources.ResourceFileEntry zhTwFile = new resources.ResourceFileEntry(zhTwLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            74150L, 90L);
                    Set zhLocales = sets.LocaleSets.setOf("zh");
                    resources.ResourceFileEntry zhFile = new resources.ResourceFileEntry(zhLocales,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            74133L, 90L);
                    resources.ResourceFileEntry[] resourceFiles = new resources.ResourceFileEntry[7];
                    resourceFiles[0] = esFile;
                    resourceFiles[1] = jaFile;
                    resourceFiles[2] = koFile;
                    resourceFiles[3] = zhHkFile;
                    resourceFiles[4] = zhTwFile;
                    resourceFiles[5] = zhFile;
                    collections.RootLocale rootLocale = collections.RootLocale.INSTANCE;
                    resourceFiles[6] = new resources.ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            78473L, 90L);
                    Set allLocales = collections.SetUtils.setOf(resourceFiles);
                    return new resources.StringResourceKey(allLocales, "string:custom_emoji_no_new_emojis");
                }
            // Unlike cases 5 to 11, this branch builds a single root entry for a drawable XML
            // path. It uses -1 for both offset and length instead of a position inside a shared
            // strings file.
            case 12:
                {
                    collections.RootLocale rootLocale = collections.RootLocale.INSTANCE;
                    // The single entry goes through ga0.f, and the result becomes the locale set
                    // given to DrawableResourceRef below.
                    Set locales = ga0.f(new resources.ResourceFileEntry(rootLocale,
                            "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_tag_24.xml",
                            -1L, -1L));
                    // Uses the drawable: prefix instead of string:, together with the
                    // DrawableResourceRef type in place of StringResourceKey.
                    return new resources.DrawableResourceRef(locales, "drawable:baseline_tag_24");
                }
            // Any caseIndex outside 0 to 12 reaches this branch, negative values included, and
            // returns MenuActionType2's image placeholder icon.
            default:
                return MenuActionType2.getImagePlaceholderIcon();
        }
    }
}
