/*
 * Produces, on each invoke, one of fifteen values chosen by the selector fixed at construction:
 * seven cases delegate to no-argument static factories, seven build a localized string resource
 * key from per-locale file entries, and the default builds a drawable reference. No input reaches
 * invoke and no result is stored, so two instances with the same selector behave alike and every
 * string case rebuilds its entries on every call.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_impl.compose.resources.TapExMenuItemBuilder;
import com.fennoria.core.theme.ThemePreferenceRepository;
import com.fennoria.core_compose.HashtagListMenuPresenterKt;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.repository.NodeInfo;

import java.util.Set;

import collections.RootLocale;
import collections.SetUtils;
import kotlin.jvm.functions.Function0;
import locales.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Several no-argument lambda bodies merged into one class; {@code selector} picks the body.
 */
public final class FactorySwitchSupplier implements Function0 {
    /**
     * Fixed for the instance's lifetime and the only state the class holds, since nothing else is
     * captured.
     */
    public final int selector;
    /**
     * Any int is accepted; an out-of-range selector is not caught here and later yields the
     * drawable default.
     */
    public FactorySwitchSupplier(int selector) {
        this.selector = selector;
    }
    @Override
    public final Object invoke() {
        // Selectors 0 through 13 are matched; any other value, including negatives and 14 or more,
        // falls through to the drawable default rather than failing.
        switch (this.selector) {
            case 0:
                // Cases 0 to 6 return whatever the named static method returns, so result types
                // differ from case to case and a caller that casts the result has to match it to
                // the selector.
                return FennoRia.setupDelayed1HeaderMessage();
            case 1:
                return TapExMenuItemBuilder.getCurrentEdition();
            case 2:
                return ThemePreferenceRepository.getMainBaseThemes();
            case 3:
                return HashtagListMenuPresenterKt.doNothing();
            case 4:
                return AndroidPagerFragmentViewModel.describeAllTopMuted();
            case 5:
                return MkyTimelineViewModel.createDefaultValue();
            case 6:
                return NodeInfo.createLazyValue();
            case 7:
                // Each string case follows one pattern: six locale-specific entries for es, ja,
                // ko, zh with region HK, zh with region TW and plain zh, then a seventh for the
                // unqualified values directory. Every entry pairs a qualifier set with the strings
                // file in the directory whose suffix names the same language and region, so adding
                // a locale means changing both together.
                Set qualifiers16 = LocaleSets.forLanguage("es");
                // The first value differs for all seven files of this key (102468 here, 131831 for
                // ja, 100052 for ko), while the second repeats as 98 for ja and the three zh
                // files, so neither number is fixed per key.
                ResourceFileEntry hashtag_remembered6 = new ResourceFileEntry(qualifiers16, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102468L, 102L);
                Set qualifiers17 = LocaleSets.forLanguage("ja");
                ResourceFileEntry hashtag_remembered7 = new ResourceFileEntry(qualifiers17, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131831L, 98L);
                Set qualifiers18 = LocaleSets.forLanguage("ko");
                ResourceFileEntry hashtag_remembered8 = new ResourceFileEntry(qualifiers18, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 100052L, 118L);
                // Region variants are built from an explicit LanguageQualifier plus
                // RegionQualifier through SetUtils.of, while single-language entries use
                // LocaleSets.forLanguage; the plain zh entry below carries no region, so it stays
                // separate from HK and TW.
                Set qualifiers19 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry hashtag_remembered9 = new ResourceFileEntry(qualifiers19, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88649L, 98L);
                Set qualifiers20 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry hashtag_remembered10 = new ResourceFileEntry(qualifiers20, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89111L, 98L);
                Set qualifiers21 = LocaleSets.forLanguage("zh");
                ResourceFileEntry hashtag_remembered11 = new ResourceFileEntry(qualifiers21, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89070L, 98L);
                // The seventh entry uses RootLocale.INSTANCE in place of a qualifier set and
                // points at values/ with no suffix; all seven go into one set that, with the key
                // name, makes the StringResourceKey.
                Set hashtag_remembered12 = SetUtils.of(new ResourceFileEntry[]{hashtag_remembered6, hashtag_remembered7, hashtag_remembered8, hashtag_remembered9, hashtag_remembered10, hashtag_remembered11, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94232L, 90L)});
                // Keys carry a "string:" prefix before the resource name; this one matches the
                // local names, hashtag_remembered.
                return new StringResourceKey(hashtag_remembered12, "string:hashtag_remembered");
            case 8:
                // The locals here are named share_post_tw_button, but the key built at the end is
                // menu_share_post_tw, so trace this resource by the key string rather than by the
                // local names.
                Set qualifiers = LocaleSets.forLanguage("es");
                // Second values vary here too: 46 for es and ko, 62 for ja, and 42 for the three
                // zh files and the root entry.
                ResourceFileEntry share_post_tw_button6 = new ResourceFileEntry(qualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120656L, 46L);
                Set qualifiers1 = LocaleSets.forLanguage("ja");
                ResourceFileEntry share_post_tw_button7 = new ResourceFileEntry(qualifiers1, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153494L, 62L);
                Set qualifiers2 = LocaleSets.forLanguage("ko");
                ResourceFileEntry share_post_tw_button8 = new ResourceFileEntry(qualifiers2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 118208L, 46L);
                Set qualifiers3 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry share_post_tw_button9 = new ResourceFileEntry(qualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105329L, 42L);
                Set qualifiers4 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry share_post_tw_button10 = new ResourceFileEntry(qualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105827L, 42L);
                Set qualifiers5 = LocaleSets.forLanguage("zh");
                ResourceFileEntry share_post_tw_button11 = new ResourceFileEntry(qualifiers5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105561L, 42L);
                Set share_post_tw_button12 = SetUtils.of(new ResourceFileEntry[]{share_post_tw_button6, share_post_tw_button7, share_post_tw_button8, share_post_tw_button9, share_post_tw_button10, share_post_tw_button11, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111467L, 42L)});
                return new StringResourceKey(share_post_tw_button12, "string:menu_share_post_tw");
            case 9:
                // Case 9 keeps the same seven-entry layout, and its locals and key both use
                // publish_exit_confirm_title.
                Set qualifiers6 = LocaleSets.forLanguage("es");
                ResourceFileEntry publish_exit_confirm_title6 = new ResourceFileEntry(qualifiers6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 144172L, 58L);
                Set qualifiers7 = LocaleSets.forLanguage("ja");
                ResourceFileEntry publish_exit_confirm_title7 = new ResourceFileEntry(qualifiers7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 182704L, 86L);
                Set qualifiers8 = LocaleSets.forLanguage("ko");
                ResourceFileEntry publish_exit_confirm_title8 = new ResourceFileEntry(qualifiers8, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141988L, 62L);
                Set qualifiers9 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry publish_exit_confirm_title9 = new ResourceFileEntry(qualifiers9, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126601L, 50L);
                Set qualifiers10 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry publish_exit_confirm_title10 = new ResourceFileEntry(qualifiers10, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127163L, 50L);
                Set qualifiers11 = LocaleSets.forLanguage("zh");
                ResourceFileEntry publish_exit_confirm_title11 = new ResourceFileEntry(qualifiers11, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126737L, 50L);
                Set publish_exit_confirm_title12 = SetUtils.of(new ResourceFileEntry[]{publish_exit_confirm_title6, publish_exit_confirm_title7, publish_exit_confirm_title8, publish_exit_confirm_title9, publish_exit_confirm_title10, publish_exit_confirm_title11, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132953L, 54L)});
                // The result is a fresh StringResourceKey on each call; since the supplier keeps
                // nothing, whether two results count as equal depends on StringResourceKey alone.
                return new StringResourceKey(publish_exit_confirm_title12, "string:publish_exit_confirm_title");
            case 10:
                // Every entry in case 10 has 36 as its second value while the first still differs
                // per file, for example 161258 for es and 204042 for ja.
                Set qualifiers12 = LocaleSets.forLanguage("es");
                ResourceFileEntry search_edit_hint6 = new ResourceFileEntry(qualifiers12, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161258L, 36L);
                Set qualifiers13 = LocaleSets.forLanguage("ja");
                ResourceFileEntry search_edit_hint7 = new ResourceFileEntry(qualifiers13, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 204042L, 36L);
                Set qualifiers14 = LocaleSets.forLanguage("ko");
                ResourceFileEntry search_edit_hint8 = new ResourceFileEntry(qualifiers14, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159778L, 36L);
                Set qualifiers15 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry search_edit_hint9 = new ResourceFileEntry(qualifiers15, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141271L, 36L);
                // The cases have no braces, so locals in all of them share one switch scope and
                // every name must be unique across the whole method; suffixes such as qualifiers22
                // here, after qualifiers16 to 21 were taken in case 7, keep them apart.
                Set qualifiers22 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry search_edit_hint10 = new ResourceFileEntry(qualifiers22, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141873L, 36L);
                Set qualifiers23 = LocaleSets.forLanguage("zh");
                ResourceFileEntry search_edit_hint11 = new ResourceFileEntry(qualifiers23, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141375L, 36L);
                Set search_edit_hint12 = SetUtils.of(new ResourceFileEntry[]{search_edit_hint6, search_edit_hint7, search_edit_hint8, search_edit_hint9, search_edit_hint10, search_edit_hint11, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148347L, 36L)});
                // Same construction as the other string cases: seven entries, one set and one new
                // key per call.
                return new StringResourceKey(search_edit_hint12, "string:search_edit_hint");
            case 11:
                // Second values split into 83 for es and ko, 91 for ja, 71 for the three zh files
                // and 79 for the root entry.
                Set qualifiers24 = LocaleSets.forLanguage("es");
                ResourceFileEntry onboarding_page4_title6 = new ResourceFileEntry(qualifiers24, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 190734L, 83L);
                Set qualifiers25 = LocaleSets.forLanguage("ja");
                ResourceFileEntry onboarding_page4_title7 = new ResourceFileEntry(qualifiers25, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 238703L, 91L);
                Set qualifiers26 = LocaleSets.forLanguage("ko");
                ResourceFileEntry onboarding_page4_title8 = new ResourceFileEntry(qualifiers26, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 189334L, 83L);
                Set qualifiers27 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry onboarding_page4_title9 = new ResourceFileEntry(qualifiers27, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 166835L, 71L);
                Set qualifiers28 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry onboarding_page4_title10 = new ResourceFileEntry(qualifiers28, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 167590L, 71L);
                Set qualifiers29 = LocaleSets.forLanguage("zh");
                ResourceFileEntry onboarding_page4_title11 = new ResourceFileEntry(qualifiers29, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 167016L, 71L);
                Set onboarding_page4_title12 = SetUtils.of(new ResourceFileEntry[]{onboarding_page4_title6, onboarding_page4_title7, onboarding_page4_title8, onboarding_page4_title9, onboarding_page4_title10, onboarding_page4_title11, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 175809L, 79L)});
                // The key carries the "tortafen_cmp_" prefix, which the local names leave out.
                return new StringResourceKey(onboarding_page4_title12, "string:tortafen_cmp_onboarding_page4_title");
            case 12:
                // The locals in case 12 are named open_link_by_tap_summary, while the key adds a
                // config_ prefix: config_open_link_by_tap_summary.
                Set qualifiers30 = LocaleSets.forLanguage("es");
                // The second value is 111 here, 139 for ja, 103 for ko and the three zh files, and
                // 95 for the root entry.
                ResourceFileEntry open_link_by_tap_summary6 = new ResourceFileEntry(qualifiers30, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 45910L, 111L);
                Set qualifiers31 = LocaleSets.forLanguage("ja");
                ResourceFileEntry open_link_by_tap_summary7 = new ResourceFileEntry(qualifiers31, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 60468L, 139L);
                Set qualifiers32 = LocaleSets.forLanguage("ko");
                ResourceFileEntry open_link_by_tap_summary8 = new ResourceFileEntry(qualifiers32, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 45374L, 103L);
                Set qualifiers33 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry open_link_by_tap_summary9 = new ResourceFileEntry(qualifiers33, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 39776L, 103L);
                Set qualifiers34 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry open_link_by_tap_summary10 = new ResourceFileEntry(qualifiers34, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 40334L, 103L);
                Set qualifiers35 = LocaleSets.forLanguage("zh");
                ResourceFileEntry open_link_by_tap_summary11 = new ResourceFileEntry(qualifiers35, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 40084L, 103L);
                Set open_link_by_tap_summary12 = SetUtils.of(new ResourceFileEntry[]{open_link_by_tap_summary6, open_link_by_tap_summary7, open_link_by_tap_summary8, open_link_by_tap_summary9, open_link_by_tap_summary10, open_link_by_tap_summary11, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 43077L, 95L)});
                return new StringResourceKey(open_link_by_tap_summary12, "string:config_open_link_by_tap_summary");
            case 13:
                // The locals in case 13 are named interval_notification_summary, but the key is
                // config_use_interval_notification_summary, with both a prefix and an extra word.
                Set qualifiers36 = LocaleSets.forLanguage("es");
                // Second values are 184 for es and 224 for ja but 48 for ko, the three zh files
                // and the root entry, so the spread between locales can be wide for a single key.
                ResourceFileEntry interval_notification_summary6 = new ResourceFileEntry(qualifiers36, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 74811L, 184L);
                Set qualifiers37 = LocaleSets.forLanguage("ja");
                ResourceFileEntry interval_notification_summary7 = new ResourceFileEntry(qualifiers37, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 98049L, 224L);
                Set qualifiers38 = LocaleSets.forLanguage("ko");
                ResourceFileEntry interval_notification_summary8 = new ResourceFileEntry(qualifiers38, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 72323L, 48L);
                Set qualifiers39 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry interval_notification_summary9 = new ResourceFileEntry(qualifiers39, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 64444L, 48L);
                Set qualifiers40 = SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry interval_notification_summary10 = new ResourceFileEntry(qualifiers40, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 64834L, 48L);
                Set qualifiers41 = LocaleSets.forLanguage("zh");
                ResourceFileEntry interval_notification_summary11 = new ResourceFileEntry(qualifiers41, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 64897L, 48L);
                Set interval_notification_summary12 = SetUtils.of(new ResourceFileEntry[]{interval_notification_summary6, interval_notification_summary7, interval_notification_summary8, interval_notification_summary9, interval_notification_summary10, interval_notification_summary11, new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 68494L, 48L)});
                return new StringResourceKey(interval_notification_summary12, "string:config_use_interval_notification_summary");
            default:
                // The drawable default holds a single entry for RootLocale.INSTANCE, pointing into
                // a different resource package (shared.domain.generated rather than
                // public_resources) and at a drawable XML file rather than a strings file; both
                // numeric arguments are -1, unlike every string entry above.
                Set hs = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_help_outline_24.xml", -1L, -1L));
                // Drawable keys use a "drawable:" prefix, mirroring the "string:" prefix on the
                // string keys.
                return new DrawableResourceRef(hs, "drawable:baseline_help_outline_24");
        }
    }
}
