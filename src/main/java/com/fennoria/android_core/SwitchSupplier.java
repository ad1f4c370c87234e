/*
 * Turns one integer, chosen at construction, into one of thirteen value-producing actions that run
 * later through Kotlin's no-argument Function0 interface. The constructor stores the integer, and
 * each call to invoke switches on it. Some cases forward to a static method in another class and
 * return whatever it gives. The others build a fresh StringResourceKey that names one string
 * resource together with the locale-specific files holding it. No state is shared between cases or
 * between calls beyond the stored integer, and any integer without a case yields null.
 */
package com.fennoria.android_core;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyUnrenoteActionUseCase;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import java.util.Set;

import collections.RootLocale;
import collections.SetUtils;
import kotlin.jvm.functions.Function0;
import locale.LocaleSetsJvmKt;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceItem;
import resources.StringResourceKey;
import runtime.LambdaValue;
import singletons.LambdaSingletons;

import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse;

/**
 * Implemented as a raw Function0 so that a caller holding only the interface can defer the work.
 * invoke may be called any number of times, and every call for cases 5 through 11 constructs new
 * ResourceItem and StringResourceKey objects rather than reusing earlier ones.
 */
public final class SwitchSupplier implements Function0 {

    /**
     * Set once in the constructor and never changed, since the field is final. It is the only
     * input invoke reads, so two instances with equal selectors return results built the same way.
     * The values that have a case are 0 through 12.
     */
    public final int selector;

    /**
     * Accepts any int without checking it. An out-of-range value such as 13 or -1 is not rejected
     * here; it only shows up later, when invoke falls to the default branch and returns null.
     */
    public SwitchSupplier(int i) {
        this.selector = i;
    }

    /**
     * Returns Object because Function0 is used raw, so callers must cast. The runtime type depends
     * on the case: a StringResourceKey for selectors 5 to 11, and whatever the delegated method
     * returns for 0 to 4 and 12.
     */
    @Override
    public final Object invoke() {
        // These locals are declared once above the switch because every case shares one scope.
        // Each resource case assigns all of them afresh before use, so no value carries over from
        // one case into another.
        Set jaSets;
        Set esSets;
        Set koSets;
        Set zhHKSets;
        Set zhTWSets;
        Set zhSets;
        Set DEFAULT;
        ResourceItem esItem;
        ResourceItem jaItem;
        ResourceItem koItem;
        ResourceItem zhHKItem;
        ResourceItem zhTWItem;
        ResourceItem zhItem;
        ResourceItem[] items;
        switch (selector) {
            // Cases 0 through 4 do no work of their own. Each calls a static method on another
            // class and returns its result unchanged, so their behaviour, including any null or
            // exception, is whatever that method produces.
            case 0:
                return TPIcons.fetchDraft();
            case 1:
                return BsTimelineScreenListenerImpl.searchFromUserLabel();
            case 2:
                return MkyAntennaLongClickMenuPresenterKt.noOpC();
            case 3:
                return MkyUnrenoteActionUseCase.doneLabel();
            case 4:
                return MstTootTapMenuPresenterKt.shareActionLabel();
            // Each resource case follows one fixed pattern: six locale entries (Spanish, Japanese,
            // Korean, Chinese for Hong Kong, Chinese for Taiwan, and Chinese without a region)
            // plus one root entry. These are gathered into a set and paired with the resource
            // name.
            case 5:
                // languageSet builds the qualifier set from a language code alone, so this entry
                // applies to Spanish whatever the region. The path points at the values-es file,
                // and the two numbers that follow are passed to ResourceItem as given; they differ
                // for each string and each file.
                esSets = LocaleSetsJvmKt.languageSet("es");
                esItem = new ResourceItem(esSets,  "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",  3520L,  35L);
                jaSets = LocaleSetsJvmKt.languageSet("ja");
                jaItem = new ResourceItem(jaSets,  "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",  4668L,  39L);
                koSets = LocaleSetsJvmKt.languageSet("ko");
                koItem = new ResourceItem(koSets,  "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",  3940L,  35L);
                // Region variants are built by hand with both a LanguageQualifier and a
                // RegionQualifier, unlike the plain language entries. This set therefore carries
                // two qualifiers, language zh and region HK, matching the values-zh-rHK directory
                // in the path.
                zhHKSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                zhHKItem = new ResourceItem(zhHKSets,  "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",  3392L,  35L);
                zhTWSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                zhTWItem = new ResourceItem(zhTWSets,  "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",  3388L,  35L);
                // The plain zh entry uses only a language qualifier and the values-zh directory.
                // That keeps it distinct from the two region sets above, each of which also names
                // a region.
                zhSets = LocaleSetsJvmKt.languageSet("zh");
                zhItem = new ResourceItem(zhSets,  "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",  3392L,  35L);
                // RootLocale.INSTANCE serves as the qualifier set for the entry without any locale
                // qualifier. That entry is tied to the plain values directory rather than to a
                // values-xx one.
                DEFAULT = RootLocale.INSTANCE;
                // The array holds exactly seven items: the six locale entries followed by the root
                // entry built inline. Adding a language means adding one more ResourceItem here,
                // with its own path and numbers.
                items = new ResourceItem[]{esItem, jaItem, koItem, zhHKItem, zhTWItem, zhItem, new ResourceItem(DEFAULT,  "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",  4017L,  35L)};
                // Worked through for selector 5: the seven items go into a set and are paired with
                // the key "string:account_reorder". The Spanish item, for example, carries the
                // path values-es/strings.commonMain.cvr with the numbers 3520 and 35, while the
                // root item carries 4017 and 35.
                return new StringResourceKey(SetUtils.setOf(items),  "string:account_reorder");
            // Same shape as case 5; only the numbers and the key
            // "string:menu_create_favorite_favorite_mastodon" differ. The paths are the same seven
            // files, so several keys share each file and differ only in the numbers given with it.
            case 6:
                esSets = LocaleSetsJvmKt.languageSet("es");
                esItem = new ResourceItem(esSets,  "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",  114238L,  58L);
                jaSets = LocaleSetsJvmKt.languageSet("ja");
                jaItem = new ResourceItem(jaSets,  "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",  145976L,  66L);
                koSets = LocaleSetsJvmKt.languageSet("ko");
                koItem = new ResourceItem(koSets,  "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",  111738L,  62L);
                zhHKSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                zhHKItem = new ResourceItem(zhHKSets,  "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",  99463L,  54L);
                zhTWSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                zhTWItem = new ResourceItem(zhTWSets,  "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",  99941L,  54L);
                zhSets = LocaleSetsJvmKt.languageSet("zh");
                zhItem = new ResourceItem(zhSets,  "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",  99787L,  54L);
                DEFAULT = RootLocale.INSTANCE;
                items = new ResourceItem[]{esItem, jaItem, koItem, zhHKItem, zhTWItem, zhItem, new ResourceItem(DEFAULT,  "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",  105645L,  58L)};
                return new StringResourceKey(SetUtils.setOf(items),  "string:menu_create_favorite_favorite_mastodon");
            // For selector 7 the key is "string:pane_name_conversation". Here the Japanese item's
            // second number, 38, differs from the Spanish one, 50. This shows that the numbers are
            // set per file and must stay in step with the file named in the same call.
            case 7:
                esSets = LocaleSetsJvmKt.languageSet("es");
                esItem = new ResourceItem(esSets,  "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",  135870L,  50L);
                jaSets = LocaleSetsJvmKt.languageSet("ja");
                jaItem = new ResourceItem(jaSets,  "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",  172604L,  38L);
                koSets = LocaleSetsJvmKt.languageSet("ko");
                koItem = new ResourceItem(koSets,  "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",  133698L,  38L);
                zhHKSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                zhHKItem = new ResourceItem(zhHKSets,  "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",  119095L,  38L);
                zhTWSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                zhTWItem = new ResourceItem(zhTWSets,  "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",  119673L,  38L);
                zhSets = LocaleSetsJvmKt.languageSet("zh");
                zhItem = new ResourceItem(zhSets,  "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",  119275L,  38L);
                DEFAULT = RootLocale.INSTANCE;
                items = new ResourceItem[]{esItem, jaItem, koItem, zhHKItem, zhTWItem, zhItem, new ResourceItem(DEFAULT,  "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",  125193L,  46L)};
                return new StringResourceKey(SetUtils.setOf(items),  "string:pane_name_conversation");
            // Selector 8 yields "string:reposted_users_dialog_title". Changing a path or number in
            // one case leaves the other cases untouched, because each case builds its own items
            // from scratch.
            case 8:
                esSets = LocaleSetsJvmKt.languageSet("es");
                esItem = new ResourceItem(esSets,  "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",  158500L,  67L);
                jaSets = LocaleSetsJvmKt.languageSet("ja");
                jaItem = new ResourceItem(jaSets,  "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",  199660L,  75L);
                koSets = LocaleSetsJvmKt.languageSet("ko");
                koItem = new ResourceItem(koSets,  "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",  156984L,  71L);
                zhHKSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                zhHKItem = new ResourceItem(zhHKSets,  "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",  138773L,  55L);
                zhTWSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                zhTWItem = new ResourceItem(zhTWSets,  "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",  139347L,  59L);
                zhSets = LocaleSetsJvmKt.languageSet("zh");
                zhItem = new ResourceItem(zhSets,  "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",  138885L,  55L);
                DEFAULT = RootLocale.INSTANCE;
                items = new ResourceItem[]{esItem, jaItem, koItem, zhHKItem, zhTWItem, zhItem, new ResourceItem(DEFAULT,  "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",  145797L,  55L)};
                return new StringResourceKey(SetUtils.setOf(items),  "string:reposted_users_dialog_title");
            // Selector 9 yields "string:title_activity_gallery_image_picker". In this case every
            // item's second number is 55, but the first number still differs for each file.
            case 9:
                esSets = LocaleSetsJvmKt.languageSet("es");
                esItem = new ResourceItem(esSets,  "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",  178080L,  55L);
                jaSets = LocaleSetsJvmKt.languageSet("ja");
                jaItem = new ResourceItem(jaSets,  "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",  223454L,  55L);
                koSets = LocaleSetsJvmKt.languageSet("ko");
                koItem = new ResourceItem(koSets,  "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",  176552L,  55L);
                zhHKSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                zhHKItem = new ResourceItem(zhHKSets,  "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",  155705L,  55L);
                zhTWSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                zhTWItem = new ResourceItem(zhTWSets,  "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",  156355L,  55L);
                zhSets = LocaleSetsJvmKt.languageSet("zh");
                zhItem = new ResourceItem(zhSets,  "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",  155801L,  55L);
                DEFAULT = RootLocale.INSTANCE;
                items = new ResourceItem[]{esItem, jaItem, koItem, zhHKItem, zhTWItem, zhItem, new ResourceItem(DEFAULT,  "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",  163847L,  55L)};
                return new StringResourceKey(SetUtils.setOf(items),  "string:title_activity_gallery_image_picker");
            // Selector 10 yields "string:config_change_font", built the same way as the resource
            // cases above it.
            case 10:
                esSets = LocaleSetsJvmKt.languageSet("es");
                esItem = new ResourceItem(esSets,  "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",  27739L,  50L);
                jaSets = LocaleSetsJvmKt.languageSet("ja");
                jaItem = new ResourceItem(jaSets,  "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",  34234L,  50L);
                koSets = LocaleSetsJvmKt.languageSet("ko");
                koItem = new ResourceItem(koSets,  "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",  28155L,  46L);
                zhHKSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                zhHKItem = new ResourceItem(zhHKSets,  "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",  24459L,  42L);
                zhTWSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                zhTWItem = new ResourceItem(zhTWSets,  "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",  24519L,  42L);
                zhSets = LocaleSetsJvmKt.languageSet("zh");
                zhItem = new ResourceItem(zhSets,  "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",  24309L,  42L);
                DEFAULT = RootLocale.INSTANCE;
                items = new ResourceItem[]{esItem, jaItem, koItem, zhHKItem, zhTWItem, zhItem, new ResourceItem(DEFAULT,  "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",  25787L,  42L)};
                return new StringResourceKey(SetUtils.setOf(items),  "string:config_change_font");
            // Selector 11 follows the same pattern with larger second numbers, such as 141 for
            // Spanish and 217 for Japanese, which ResourceItem receives unchanged.
            case 11:
                esSets = LocaleSetsJvmKt.languageSet("es");
                esItem = new ResourceItem(esSets,  "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",  63066L,  141L);
                jaSets = LocaleSetsJvmKt.languageSet("ja");
                jaItem = new ResourceItem(jaSets,  "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",  83780L,  217L);
                koSets = LocaleSetsJvmKt.languageSet("ko");
                koItem = new ResourceItem(koSets,  "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",  61038L,  137L);
                zhHKSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                zhHKItem = new ResourceItem(zhHKSets,  "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",  54243L,  109L);
                zhTWSets = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                zhTWItem = new ResourceItem(zhTWSets,  "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",  54621L,  109L);
                zhSets = LocaleSetsJvmKt.languageSet("zh");
                zhItem = new ResourceItem(zhSets,  "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",  54712L,  109L);
                DEFAULT = RootLocale.INSTANCE;
                items = new ResourceItem[]{esItem, jaItem, koItem, zhHKItem, zhTWItem, zhItem, new ResourceItem(DEFAULT,  "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",  57989L,  125L)};
                // The key here contains characters written as Unicode escapes. Changing any escape
                // changes the key string passed to StringResourceKey.
                return new StringResourceKey(SetUtils.setOf(items),  "string:config_show_tweet_confirm_dialog_summary_\u3064\u3044\u307a\u3093");
            // Selector 12 forwards to a static method on a response entity class and returns its
            // result unchanged, like cases 0 to 4.
            case 12:
                return WellKnownOAuthAuthorizationServerResponse.m();
            // Any selector outside 0 to 12 ends here and the method returns null. A caller that
            // casts the result must therefore be ready for null rather than an exception.
            default:
                LambdaValue lambda = LambdaSingletons.lambda;
                return null;
        }
    }
}
