/*
 * Acts as one no-argument supplier class that can stand for thirteen different values plus a
 * fallback, chosen by the switchId passed to the constructor and read on every invoke(). Ids 0 to
 * 4 and any unlisted id delegate to static methods on other classes and return whatever those
 * give. Ids 5 to 11 each build a new StringResourceKey naming one string key and listing the same
 * seven localized string files, while id 12 builds a new DrawableResourceRef for one drawable
 * file. Nothing is cached, so each invoke() for ids 5 to 12 allocates fresh objects.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFavoriteConfirmPresenter;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import collections.RootLocale;
import collections.SetUtils;
import functions.NoArgFunction;
import locales.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import java.util.Set;

/**
 * Implements NoArgFunction, so callers hold it as a generic zero-argument function and never see
 * which case is taken; the choice is fixed once switchId is set.
 */
public final class SwitchSupplier implements NoArgFunction {
    // Selects which value invoke() produces
    public final int switchId;

    /**
     * Accepts any int without checking; an id outside 0 to 12, including a negative one, is not
     * rejected here but makes invoke() take the default branch.
     */
    public SwitchSupplier(int i) {
        this.switchId = i;
    }

    @Override
    public final Object invoke() {
        // Dispatches on switchId alone with no other state, so repeated calls on one instance take
        // the same case every time; for example new SwitchSupplier(9).invoke() builds the key for
        // string:color_name_lime, and new SwitchSupplier(42).invoke() falls through to default.
        switch (this.switchId) {
            // Cases 0 through 4 only forward to static methods elsewhere and return their results
            // unchanged, so any caching or side effects belong to those methods.
            case 0:
                return FennoRia.actionBarSetupDoneMessage();
            case 1:
                return BsChatViewModel.lazyInit();
            case 2:
                return MkyFavoriteConfirmPresenter.lazyInit();
            case 3:
                return PublishSequenceDialogKt.publishSequenceDialogBottomRowSixthNoOp();
            case 4:
                return CrossPostViewModel.ScreenListenerImpl.onConfirmExitLabel();
            // Builds one entry per locale variant in the order es, ja, ko, zh-HK, zh-TW, zh and
            // root, then wraps all seven with the key name; this case uses named locals where
            // cases 6 to 11 build the same shape inline, and both forms produce the same
            // structure.
            case 5:
                Set<LocaleQualifier> esLocales = LocaleSets.forLanguage("es");
                // The two long arguments differ for every file and for every key, for example
                // 101090 and 43 here against 125579 and 58 for the same Spanish file in case 6, so
                // they belong to one key in one file and cannot be copied between cases.
                ResourceFileEntry resourceFileEntry_values_es_strings_commonMain_cvr = new ResourceFileEntry(esLocales, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101090L, 43L);
                Set<LocaleQualifier> jaLocales = LocaleSets.forLanguage("ja");
                ResourceFileEntry resourceFileEntry_values_ja_strings_commonMain_cvr = new ResourceFileEntry(jaLocales, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 130125L, 55L);
                Set<LocaleQualifier> koLocales = LocaleSets.forLanguage("ko");
                ResourceFileEntry resourceFileEntry_values_ko_strings_commonMain_cvr = new ResourceFileEntry(koLocales, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98590L, 43L);
                // Region-specific Chinese variants get a set holding both a LanguageQualifier and
                // a RegionQualifier, while the plain zh entry below comes from
                // LocaleSets.forLanguage alone, so the three Chinese files are told apart by their
                // qualifier sets.
                Set<LocaleQualifier> zhHkLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry_values_zh_rhk_strings_commonMain_cvr = new ResourceFileEntry(zhHkLocales, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87403L, 43L);
                Set<LocaleQualifier> zhTwLocales = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry_values_zh_rtw_strings_commonMain_cvr = new ResourceFileEntry(zhTwLocales, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87865L, 43L);
                Set<LocaleQualifier> zhLocales = LocaleSets.forLanguage("zh");
                ResourceFileEntry resourceFileEntry_values_zh_strings_commonMain_cvr = new ResourceFileEntry(zhLocales, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87824L, 43L);
                // The root entry points at the unqualified values directory and is built from
                // RootLocale.INSTANCE instead of a qualifier set; every key in cases 5 to 11
                // includes it as its seventh file.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The last argument, here string:follow_request_rejected, names the key; string
                // keys carry the string: prefix while case 12 uses drawable:, so the prefix
                // matches the reference type being built.
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry_values_es_strings_commonMain_cvr, resourceFileEntry_values_ja_strings_commonMain_cvr, resourceFileEntry_values_ko_strings_commonMain_cvr, resourceFileEntry_values_zh_rhk_strings_commonMain_cvr, resourceFileEntry_values_zh_rtw_strings_commonMain_cvr, resourceFileEntry_values_zh_strings_commonMain_cvr, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92950L, 43L)), "string:follow_request_rejected");
            case 6:
                // Same seven-file layout as case 5, written inline; only the two numbers per entry
                // and the key name differ, so adding a locale means adding an entry to every one
                // of these cases.
                StringResourceKey stringResourceKey = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 125579L, 58L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 159073L, 82L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122987L, 66L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 109708L, 50L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110254L, 50L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109936L, 50L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 115774L, 50L)), "string:menu_user_send_message");
                return stringResourceKey;
            case 7:
                // Here the root file's second number is 44 while the three zh files use 36,
                // showing that entries within one key do not share a single value.
                StringResourceKey stringResourceKey2 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148149L, 48L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187173L, 56L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145985L, 60L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129850L, 36L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130412L, 36L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129986L, 36L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136486L, 44L)), "string:publish_picture_shot");
                return stringResourceKey2;
            case 8:
                StringResourceKey stringResourceKey3 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162058L, 91L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 204922L, 99L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160550L, 75L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141963L, 71L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142569L, 71L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142067L, 71L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149059L, 71L)), "string:select_tweet_to_link_to_bluesky");
                return stringResourceKey3;
            case 9:
                StringResourceKey stringResourceKey4 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21217L, 31L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26184L, 35L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21897L, 31L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18893L, 31L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18945L, 31L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18909L, 31L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20161L, 31L)), "string:color_name_lime");
                return stringResourceKey4;
            case 10:
                // Six files use 135 as the second number but the Japanese file uses 191, so each
                // entry's numbers have to be kept with its own file.
                StringResourceKey stringResourceKey5 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 43930L, 135L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 57632L, 191L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 43546L, 135L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 37976L, 135L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 38538L, 135L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 38308L, 135L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 41277L, 135L)), "string:config_notification_category_reply_summary_ぞーぺん");
                return stringResourceKey5;
            case 11:
                StringResourceKey stringResourceKey6 = new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 82081L, 38L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 107246L, 34L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 79161L, 34L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 70874L, 34L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 71324L, 34L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 71315L, 34L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 75499L, 38L)), "string:cross_post_forward");
                return stringResourceKey6;
            case 12:
                // Unlike the string keys, this drawable has a single entry for the root locale
                // only and passes -1 for both numbers; that entry goes through ga0.f before
                // reaching DrawableResourceRef, whereas the string cases collect their entries
                // with SetUtils.setOf.
                DrawableResourceRef drawableResourceRef = new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_play_circle_filled_24.xml", -1L, -1L)), "drawable:baseline_play_circle_filled_24");
                return drawableResourceRef;
            // Reached for switchId 13 and above and for every negative id, since nothing earlier
            // rejects them; a caller passing a bad id gets the result of
            // MenuActionType2.getSearchConfigIcon() instead of an error.
            default:
                return MenuActionType2.getSearchConfigIcon();
        }
    }
}
