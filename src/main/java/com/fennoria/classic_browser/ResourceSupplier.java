/*
 * Supplies on demand the value of one of sixteen switch branches, chosen by a selector fixed at
 * construction. Cases 0 to 6 and the default forward to parameterless static methods elsewhere,
 * cases 7 to 13 build a localized string resource key, and case 14 builds a drawable reference.
 * Nothing is cached, so each invoke of a resource case allocates a fresh key with its full entry
 * set. The string keys share one layout: seven entries, one per locale qualifier set, each naming
 * a different values folder of the same strings file, plus an identifier with the string: prefix.
 */
package com.fennoria.classic_browser;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_bsky.BsDateParser;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOptionMenuItemsAndroid2UseCase;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import functions.NoArgFunction;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import locales.LocaleSets;
import collections.RootLocale;
import collections.SetUtils;

/**
 * Keeps no captured objects, unlike ActionSupplier, because every branch needs only static calls
 * or literal data.
 */
public final class ResourceSupplier implements NoArgFunction {
    /**
     * Values 0 to 14 pick a named case; any other int, negative or too large, reaches the default
     * branch and yields the arrow icon.
     */
    public final int classId;

    /**
     * The selector is the only input, so two instances built with the same classId produce the
     * same kind of result.
     */
    public ResourceSupplier(int classId) {
        this.classId = classId;
    }

    /**
     * Returns Object so string keys, drawable references and delegated results share one
     * signature; callers must know which type their selector produces and cast to it.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Each case returns directly, so there is no fall-through between branches and no shared
        // work before or after the switch.
        switch (this.classId) {
            // Cases 0 to 6 pass no arguments and return whatever their static target returns, so
            // those targets decide the result type.
            case 0:
                return ClassicBrowserActivity.invoke$lambda$10$lambda$9();
            case 1:
                return BsDateParser.invoke$lambda$21();
            // Like the other delegating cases, this one does nothing beyond the single call, so
            // any exception the target throws reaches the caller unchanged.
            case 2:
                return MstListLongClickMenuPresenterKt.emptyDialogAction1();
            case 3:
                return MstAddMainOptionMenuItemsAndroid2UseCase.getAddToHomeLogMessage();
            case 4:
                return BlueskyPublishDelegate.postgateStartMessage();
            case 5:
                return PublishSequenceDialogKt.previewDialogCompletedNoAdsFourthNoOp();
            case 6:
                return MastodonPublishViewModel.takeVideoLabel();
            // The array order is es, ja, ko, zh with HK, zh with TW, plain zh, then root. The
            // region-qualified Chinese entries carry a two-member set of LanguageQualifier and
            // RegionQualifier, while single-language entries come from LocaleSets.forLanguage. The
            // two long numbers in each entry differ per file and per key, so an entry copied from
            // another case does not carry the right numbers for a new one.
            case 7:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 104203L, 69L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133966L, 57L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101975L, 57L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 90304L, 49L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90766L, 49L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90717L, 49L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95875L, 49L)}), "string:image_size_errror");
            // The same seven folders as case 7 in the same order; only the numbers and the
            // identifier change, here string:menu_show_attached_image_area.
            case 8:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120838L, 69L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153696L, 85L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 118378L, 77L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105487L, 69L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 105985L, 69L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105719L, 69L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111621L, 69L)}), "string:menu_show_attached_image_area");
            // The numbers rise from case to case within one folder, for example the root entry
            // goes from 95875 in case 7 to 136112 here, so each case's numbers are specific to its
            // key.
            case 9:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 147739L, 42L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 186715L, 46L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 145615L, 38L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129496L, 38L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130058L, 38L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 129632L, 38L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136112L, 38L)}), "string:publish_picture_cancel");
            // The root entry's second number, 43, differs from the plain zh entry's 39, so even
            // closely related folders do not share these values.
            case 10:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 165100L, 47L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208726L, 55L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163608L, 47L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144697L, 39L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 145319L, 39L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144793L, 39L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151887L, 43L)}), "string:show_retweet_tw");
            // This key's numbers are the smallest in the switch, which shows that case order here
            // does not follow the order of the numbers.
            case 11:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20981L, 32L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 25880L, 40L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 21653L, 32L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18661L, 32L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 18713L, 32L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 18677L, 32L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19929L, 32L)}), "string:color_name_brown");
            // The ja entry's second number, 91, is the largest in this case, so per-locale values
            // must be kept as listed for each folder.
            case 12:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 48833L, 63L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 64319L, 91L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 48161L, 55L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 42443L, 43L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 42997L, 43L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 42731L, 43L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 45712L, 47L)}), "string:config_prefs_export");
            // The seventh and last string case; adding another key means adding a case and
            // choosing a selector that does not collide with an existing one, including 14.
            case 13:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 75541L, 92L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 98875L, 116L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 72865L, 92L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 64914L, 84L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 65308L, 84L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 65367L, 84L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 69068L, 92L)}), "string:config_use_mlkit_translation_after_cloud_translation");
            // Unlike the string cases, the drawable reference has a single root-locale entry
            // pointing at an XML file under the shared domain resource bundle, with both numbers
            // set to -1. The entry is passed through ga0.f before wrapping, and the identifier
            // uses the drawable: prefix.
            case 14:
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_palette_24.xml", -1L, -1L)), "drawable:baseline_palette_24");
            // Catches every selector not matched above, so a mistyped classId returns the arrow
            // icon instead of failing.
            default:
                return MenuActionType2.getArrowDownwardIcon();
        }
    }
}
