/*
 * Produces, per id, either a provider's value or a freshly built resource descriptor. Ids 0 to 6
 * delegate to parameterless provideValue methods. Ids 7 to 13 each build a StringResourceKey
 * naming one string and listing seven per-locale strings.commonMain.cvr entries. Every other id
 * builds a DrawableResourceRef for a single bold-format drawable file. Only the id is captured, so
 * no branch receives an argument, and each call allocates new descriptor objects instead of
 * reusing earlier ones.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.repository.RemoteMessageRepository;
import com.fennoria.core_compose.HashtagListMenuPresenter;
import com.fennoria.core_fediverse.listdata.MstConversationListData;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.main_usecase_impl.usecase.AddAccountPresenter;
import com.fennoria.profile_edit_mst.MstProfileEditActivityViewModel;

import locale.LocaleSets;
import function.NoArgFunction;
import resource.DrawableResourceRef;
import resource.LanguageQualifier;
import resource.LocaleQualifier;
import resource.RegionQualifier;
import resource.ResourceFileEntry;
import resource.StringResourceKey;
import collection.RootLocale;
import collection.SetUtils;

import java.util.Set;

// Returns the value selected by id; most ids build a string resource from its per-locale file entries.
public final class LocaleTag implements NoArgFunction {
    /**
     * Chooses the branch: ids 7 to 13 pick a string key, and everything outside 0 to 13 picks the
     * drawable.
     */
    public final int $id;

    /**
     * No key object is taken because every branch either calls a parameterless provider or builds
     * its value from literals.
     */
    public LocaleTag(int $id) {
        this.$id = $id;
    }

    @Override
    public final Object invoke() {
        // Each branch returns immediately, so no case falls through into the next even though none
        // uses break.
        switch (this.$id) {
            case 0:
                // Ids 0 to 6 each forward to a parameterless provideValue on a different class and
                // return its result unchanged.
                return FennoRia.provideValue();
            case 1:
                return RemoteMessageRepository.provideValue();
            case 2:
                return HashtagListMenuPresenter.provideValue();
            case 3:
                return MstConversationListData.provideValue();
            case 4:
                return CustomEmojiPickerScreenKt.provideValue();
            case 5:
                return AddAccountPresenter.provideValue();
            case 6:
                return MstProfileEditActivityViewModel.provideValue();
            // Shared pattern for cases 7 to 13: build one ResourceFileEntry per translated file in
            // the order Spanish, Japanese, Korean, Hong Kong Chinese, Taiwan Chinese and plain
            // Chinese, then a root entry for the default values folder. All seven are wrapped in a
            // StringResourceKey whose name carries the string: prefix.
            case 7: {
                // The local named locales is reused: first it holds each entry's qualifier set,
                // and at the end it holds the set of entries itself, which is what the
                // StringResourceKey receives.
                Set locales = LocaleSets.forLanguage("es");
                // Each entry pairs its qualifier set with a file path and two long values. The
                // values differ per file and per string (here 93090 and 80 for Spanish against
                // 119839 and 104 for Japanese), so each pair must stay with the path it was
                // written for.
                ResourceFileEntry spanish = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 93090L, 80L);
                locales = LocaleSets.forLanguage("ja");
                ResourceFileEntry japanese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119839L, 104L);
                locales = LocaleSets.forLanguage("ko");
                ResourceFileEntry korean = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 90294L, 96L);
                // Regional Chinese entries get two qualifiers, language zh and region HK or TW,
                // assembled as an array and turned into a set by SetUtils.setOf. The plain zh
                // entry further down gets its set from LocaleSets.forLanguage with the language
                // alone.
                LocaleQualifier[] hongKongQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                locales = SetUtils.setOf(hongKongQualifiers);
                ResourceFileEntry chineseHongKong = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 80179L, 76L);
                LocaleQualifier[] taiwanQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                locales = SetUtils.setOf(taiwanQualifiers);
                ResourceFileEntry chineseTaiwan = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80637L, 76L);
                // Plain Chinese keeps its own entry and file (values-zh), separate from the HK and
                // TW files, so it carries its own pair of values (80612 and 76).
                locales = LocaleSets.forLanguage("zh");
                ResourceFileEntry chinese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80612L, 76L);
                // The array length must equal the number of entries assigned below: adding a
                // locale without growing it from 7 throws ArrayIndexOutOfBoundsException, and an
                // unfilled slot would stay null.
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = spanish;
                entries[1] = japanese;
                entries[2] = korean;
                entries[3] = chineseHongKong;
                entries[4] = chineseTaiwan;
                entries[5] = chinese;
                // The root entry passes RootLocale.INSTANCE directly as its qualifier argument
                // instead of a set built here, and it points at the unqualified values folder.
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 85420L, 68L);
                // This reassignment turns locales into the entry set; the qualifier sets built
                // above are now reachable only through their entries.
                locales = SetUtils.setOf(entries);
                // The returned key pairs the entry set with the name
                // emoji_palette_import_error_empty_misskey behind the string: prefix, the same
                // form that every case from 7 to 13 uses.
                return new StringResourceKey(locales, "string:emoji_palette_import_error_empty_misskey");
            }
            // Same seven-entry layout as case 7, for menu_share_post_misskey; only the key name
            // and the numbers differ, for example 120604 and 51 for Spanish and 111419 and 47 for
            // the root file.
            case 8: {
                Set locales = LocaleSets.forLanguage("es");
                ResourceFileEntry spanish = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120604L, 51L);
                locales = LocaleSets.forLanguage("ja");
                ResourceFileEntry japanese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153438L, 55L);
                locales = LocaleSets.forLanguage("ko");
                ResourceFileEntry korean = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 118156L, 51L);
                LocaleQualifier[] hongKongQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                locales = SetUtils.setOf(hongKongQualifiers);
                // The HK and TW entries point at different files, values-zh-rHK and values-zh-rTW,
                // and their first values differ too (105281 against 105779), so the two regions
                // cannot share one entry.
                ResourceFileEntry chineseHongKong = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105281L, 47L);
                LocaleQualifier[] taiwanQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                locales = SetUtils.setOf(taiwanQualifiers);
                ResourceFileEntry chineseTaiwan = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105779L, 47L);
                locales = LocaleSets.forLanguage("zh");
                ResourceFileEntry chinese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105513L, 47L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = spanish;
                entries[1] = japanese;
                entries[2] = korean;
                entries[3] = chineseHongKong;
                entries[4] = chineseTaiwan;
                entries[5] = chinese;
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111419L, 47L);
                locales = SetUtils.setOf(entries);
                return new StringResourceKey(locales, "string:menu_share_post_misskey");
            }
            // Builds publish_completed; Spanish carries 143574 and 57, Japanese 181780 and 61, and
            // Korean 141350 and 69.
            case 9: {
                Set locales = LocaleSets.forLanguage("es");
                ResourceFileEntry spanish = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143574L, 57L);
                locales = LocaleSets.forLanguage("ja");
                ResourceFileEntry japanese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 181780L, 61L);
                locales = LocaleSets.forLanguage("ko");
                ResourceFileEntry korean = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141350L, 69L);
                LocaleQualifier[] hongKongQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                locales = SetUtils.setOf(hongKongQualifiers);
                ResourceFileEntry chineseHongKong = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126059L, 45L);
                LocaleQualifier[] taiwanQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                locales = SetUtils.setOf(taiwanQualifiers);
                ResourceFileEntry chineseTaiwan = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126621L, 45L);
                locales = LocaleSets.forLanguage("zh");
                ResourceFileEntry chinese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126195L, 45L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = spanish;
                entries[1] = japanese;
                entries[2] = korean;
                entries[3] = chineseHongKong;
                entries[4] = chineseTaiwan;
                entries[5] = chinese;
                // The root entry here carries 132317 and 45; its second value matches the three
                // Chinese entries of this case, while the Spanish, Japanese and Korean ones
                // differ.
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132317L, 45L);
                locales = SetUtils.setOf(entries);
                return new StringResourceKey(locales, "string:publish_completed");
            }
            // Builds send_mention_button_bluesky with the same paths as case 7; the Korean entry's
            // values are 160966 and 59, so the numbers are specific to each string as well as to
            // each file.
            case 10: {
                Set locales = LocaleSets.forLanguage("es");
                ResourceFileEntry spanish = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162506L, 55L);
                locales = LocaleSets.forLanguage("ja");
                ResourceFileEntry japanese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205474L, 71L);
                locales = LocaleSets.forLanguage("ko");
                ResourceFileEntry korean = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160966L, 59L);
                LocaleQualifier[] hongKongQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                locales = SetUtils.setOf(hongKongQualifiers);
                ResourceFileEntry chineseHongKong = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142335L, 47L);
                LocaleQualifier[] taiwanQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                locales = SetUtils.setOf(taiwanQualifiers);
                ResourceFileEntry chineseTaiwan = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142941L, 47L);
                locales = LocaleSets.forLanguage("zh");
                ResourceFileEntry chinese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142439L, 47L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = spanish;
                entries[1] = japanese;
                entries[2] = korean;
                entries[3] = chineseHongKong;
                entries[4] = chineseTaiwan;
                entries[5] = chinese;
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149439L, 51L);
                locales = SetUtils.setOf(entries);
                return new StringResourceKey(locales, "string:send_mention_button_bluesky");
            }
            // Builds user_name_or_mail_address; here six of the seven entries use 69 as their
            // second value, all but Japanese with 93, while the first value still differs per
            // file, such as 186851 for Spanish and 172214 for the root.
            case 11: {
                Set locales = LocaleSets.forLanguage("es");
                ResourceFileEntry spanish = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186851L, 69L);
                locales = LocaleSets.forLanguage("ja");
                ResourceFileEntry japanese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 233900L, 93L);
                locales = LocaleSets.forLanguage("ko");
                ResourceFileEntry korean = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 185411L, 69L);
                LocaleQualifier[] hongKongQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                locales = SetUtils.setOf(hongKongQualifiers);
                ResourceFileEntry chineseHongKong = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163336L, 69L);
                LocaleQualifier[] taiwanQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                locales = SetUtils.setOf(taiwanQualifiers);
                ResourceFileEntry chineseTaiwan = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164079L, 69L);
                locales = LocaleSets.forLanguage("zh");
                ResourceFileEntry chinese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 163517L, 69L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = spanish;
                entries[1] = japanese;
                entries[2] = korean;
                entries[3] = chineseHongKong;
                entries[4] = chineseTaiwan;
                entries[5] = chinese;
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172214L, 69L);
                locales = SetUtils.setOf(entries);
                return new StringResourceKey(locales, "string:user_name_or_mail_address");
            }
            // Builds config_image_animation_summary; its first values, from 31660 to 45971, are
            // the lowest of cases 7 to 13, yet the entry layout and order are unchanged.
            case 12: {
                Set locales = LocaleSets.forLanguage("es");
                ResourceFileEntry spanish = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 36070L, 38L);
                locales = LocaleSets.forLanguage("ja");
                ResourceFileEntry japanese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 45971L, 278L);
                locales = LocaleSets.forLanguage("ko");
                ResourceFileEntry korean = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 36226L, 38L);
                LocaleQualifier[] hongKongQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                locales = SetUtils.setOf(hongKongQualifiers);
                ResourceFileEntry chineseHongKong = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 31810L, 38L);
                LocaleQualifier[] taiwanQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                locales = SetUtils.setOf(taiwanQualifiers);
                ResourceFileEntry chineseTaiwan = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 31894L, 38L);
                locales = LocaleSets.forLanguage("zh");
                ResourceFileEntry chinese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 31660L, 38L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = spanish;
                entries[1] = japanese;
                entries[2] = korean;
                entries[3] = chineseHongKong;
                entries[4] = chineseTaiwan;
                entries[5] = chinese;
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 33788L, 38L);
                locales = SetUtils.setOf(entries);
                return new StringResourceKey(locales, "string:config_image_animation_summary");
            }
            // Builds config_use_interval_notification; as in every string case, the root entry
            // comes last, here with 68543 and 68.
            case 13: {
                Set locales = LocaleSets.forLanguage("es");
                ResourceFileEntry spanish = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 74996L, 60L);
                locales = LocaleSets.forLanguage("ja");
                ResourceFileEntry japanese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 98274L, 56L);
                locales = LocaleSets.forLanguage("ko");
                ResourceFileEntry korean = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 72372L, 60L);
                LocaleQualifier[] hongKongQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")};
                locales = SetUtils.setOf(hongKongQualifiers);
                ResourceFileEntry chineseHongKong = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 64493L, 56L);
                LocaleQualifier[] taiwanQualifiers = new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")};
                locales = SetUtils.setOf(taiwanQualifiers);
                ResourceFileEntry chineseTaiwan = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 64883L, 56L);
                locales = LocaleSets.forLanguage("zh");
                ResourceFileEntry chinese = new ResourceFileEntry(locales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 64946L, 56L);
                ResourceFileEntry[] entries = new ResourceFileEntry[7];
                entries[0] = spanish;
                entries[1] = japanese;
                entries[2] = korean;
                entries[3] = chineseHongKong;
                entries[4] = chineseTaiwan;
                entries[5] = chinese;
                entries[6] = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 68543L, 68L);
                locales = SetUtils.setOf(entries);
                return new StringResourceKey(locales, "string:config_use_interval_notification");
            }
            // Every id other than 0 to 13 lands here and returns a DrawableResourceRef named
            // drawable:baseline_format_bold_24. Its single root entry points at an XML file in the
            // shared domain resources and passes -1 for both long values, whereas every string
            // entry passes positive ones.
            default: {
                // The entry set comes from ga0.f applied to this one entry, not from
                // SetUtils.setOf as in the string cases, and no localized variants are listed.
                Set locales = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_format_bold_24.xml", -1L, -1L));
                return new DrawableResourceRef(locales, "drawable:baseline_format_bold_24");
            }
        }
    }
}
