/*
 * Produces one value per kind when invoke() is called, and takes no input of its own. Kinds 0, 1
 * and 10 forward to static getters. Kinds 2 to 8 each build a StringResourceKey that names a
 * string and lists its seven localized files. Kind 9 builds a DrawableResourceRef, and any other
 * kind yields Unit.INSTANCE. Nothing is cached, so every call of a resource case allocates new key
 * and entry objects. The kind number is the only link between a caller and the value it gets, so
 * renumbering cases changes what existing callers receive.
 */
package com.fennoria.core_fediverse.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;

import kotlin.jvm.functions.Function0;

import resources.StringResourceKey;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.LocaleQualifier;
import resources.ResourceFileEntry;
import resources.DrawableResourceRef;
import locale.LocaleSets;
import collections.SetUtils;
import collections.RootLocale;
import kotlin.Unit;

// Supplier whose result is chosen by kind; string cases build the per-locale resource entries.
public final class NoArgDispatchSupplier implements Function0 {
    /**
     * The selector is read on every invoke(). Because it is final, one instance always takes the
     * same branch, and only 0 through 10 map to a real value.
     */
    public final int kind;

    /**
     * Accepts any int without checking it, so an out-of-range kind is only noticed when invoke()
     * returns Unit.INSTANCE.
     */
    public NoArgDispatchSupplier(int k) { this.kind = k; }

    /**
     * Returns Object, so callers must cast to the type of the chosen case: a StringResourceKey for
     * kinds 2 to 8, a DrawableResourceRef for kind 9, Unit for unknown kinds, and whatever the
     * delegated getter returns otherwise.
     */
    @Override
    public final Object invoke() {
        // Each case returns directly, so no case falls through into the next and no shared work
        // follows the switch.
        switch (kind) {
            // Kinds 0 and 1 use nothing from this instance; they call static methods and pass on
            // their results unchanged.
            case 0: return MkyEmojisRepository.describeNoCurrentEmojis();
            case 1: return MstProfileEditViewModel.displayNameState();
            // Each string key pairs a resource id with a set of seven ResourceFileEntry items. The
            // es, ja and ko entries use LocaleSets.languageQualifiers. The zh-HK and zh-TW entries
            // combine a LanguageQualifier with a RegionQualifier, plain zh uses the language
            // alone, and RootLocale.INSTANCE points at the default values folder. For kind 2 the
            // id is string:jump_to_other_tab3; for example, its ja entry carries 136200 and 70,
            // while its root entry carries 97737 and 50.
            case 2: return new StringResourceKey(
                SetUtils.asSet(new ResourceFileEntry[]{
                    new ResourceFileEntry(LocaleSets.languageQualifiers("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 105631L, 58L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136200L, 70L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103367L, 58L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 91600L, 58L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92062L, 58L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 92013L, 58L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 97737L, 50L)
                }),
                "string:jump_to_other_tab3"
            );
            // Kind 3 has the same layout, with the id string:menu_share_message. The numbers
            // belong to each file and key: its ko entry uses 118008 and 34, not kind 2's 103367
            // and 58, so entries cannot be copied between keys.
            case 3: return new StringResourceKey(
                SetUtils.asSet(new ResourceFileEntry[]{
                    new ResourceFileEntry(LocaleSets.languageQualifiers("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120460L, 38L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153290L, 42L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 118008L, 34L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105149L, 34L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105647L, 34L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105381L, 34L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111287L, 34L)
                }),
                "string:menu_share_message"
            );
            // Kind 4 keeps the same seven-locale order. Its second number varies by locale, from
            // 72 for each of the three zh files up to 112 for ja.
            case 4: return new StringResourceKey(
                SetUtils.asSet(new ResourceFileEntry[]{
                    new ResourceFileEntry(LocaleSets.languageQualifiers("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146271L, 96L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 185011L, 112L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 144195L, 104L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128376L, 72L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128938L, 72L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128512L, 72L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 134896L, 84L)
                }),
                "string:publish_misskey_account_required"
            );
            // In kind 5, string:snackbar_user_unmuted, the zh-HK, zh-TW and zh entries share 61 as
            // their second number. Each still has its own first number: 145915, 146541 and 146011.
            case 5: return new StringResourceKey(
                SetUtils.asSet(new ResourceFileEntry[]{
                    new ResourceFileEntry(LocaleSets.languageQualifiers("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166514L, 57L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210408L, 81L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 165070L, 65L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145915L, 61L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146541L, 61L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 146011L, 61L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 153121L, 49L)
                }),
                "string:snackbar_user_unmuted"
            );
            // Kind 6, string:color_picker_hex_input_error, carries the smallest first numbers of
            // these keys, all between 19310 for zh-HK and 26669 for ja.
            case 6: return new StringResourceKey(
                SetUtils.asSet(new ResourceFileEntry[]{
                    new ResourceFileEntry(LocaleSets.languageQualifiers("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21650L, 108L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26669L, 112L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22334L, 108L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19310L, 92L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19362L, 92L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19326L, 92L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20562L, 96L)
                }),
                "string:color_picker_hex_input_error"
            );
            // In kind 7, string:config_reset_tab_data_confirm_message, the ja entry's second
            // number is 329, well above the other locales' 105 to 121, so the values are not
            // uniform even within one key.
            case 7: return new StringResourceKey(
                SetUtils.asSet(new ResourceFileEntry[]{
                    new ResourceFileEntry(LocaleSets.languageQualifiers("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 50335L, 121L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 66337L, 329L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 49583L, 117L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 43693L, 105L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 44255L, 105L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 43981L, 105L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46994L, 105L)
                }),
                "string:config_reset_tab_data_confirm_message"
            );
            // Kind 8, string:config_use_gps_to_get_trend_location, lists the same seven paths in
            // the same order as the others. A locale missing from a set has no entry for that key,
            // so a new translation file needs an entry added to every such set.
            case 8: return new StringResourceKey(
                SetUtils.asSet(new ResourceFileEntry[]{
                    new ResourceFileEntry(LocaleSets.languageQualifiers("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 74286L, 80L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 97544L, 76L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 71870L, 60L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 64051L, 76L),
                    new ResourceFileEntry(SetUtils.asSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 64425L, 76L),
                    new ResourceFileEntry(LocaleSets.languageQualifiers("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 64504L, 76L),
                    new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 68093L, 64L)
                }),
                "string:config_use_gps_to_get_trend_location"
            );
            // Kind 9 differs from the string cases. It has one root-locale entry pointing at a
            // drawable XML in the shared.domain.generated resources, with -1 for both numbers,
            // passed through ga0.f and paired with the id drawable:baseline_report_problem_24.
            case 9: return new DrawableResourceRef(
                ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_report_problem_24.xml", -1L, -1L)),
                "drawable:baseline_report_problem_24"
            );
            // Like kinds 0 and 1, kind 10 forwards the result of
            // MenuActionType2.getPinnedActionIcon() unchanged.
            case 10: return MenuActionType2.getPinnedActionIcon();
            // Any kind outside 0 to 10, negative values included, returns Unit.INSTANCE instead of
            // failing. A wrong kind therefore shows up only as an unexpected Unit at the caller.
            default: return Unit.INSTANCE;
        }
    }
}
