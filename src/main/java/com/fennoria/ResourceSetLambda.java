/*
 * Supplies fixed values keyed by a case number, with no captured target. Some cases pass on the
 * result of another class's defaultSupplier, and one returns false. Most build descriptors for
 * localized compose string resources or for a drawable. Each string descriptor pairs a resource
 * key with a set of file entries, one for each locale qualifier set, and each entry points into a
 * generated .cvr strings file. The class does no locale matching itself, and the resource cases
 * build new descriptor objects on every call, so a caller that wants to reuse one must keep the
 * returned value.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.android_main.presenter.BottomToolbarPresenter;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.main_usecase_impl.usecase.AndroidMigratePaneInfoUseCase;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import functions.NoArgFunction;
import holders.ValueHolder;
import locales.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import sets.RootLocale;
import sets.SetUtils;

import java.util.Set;

public final class ResourceSetLambda implements NoArgFunction {
    /**
     * This is the only field, so two instances with the same caseIndex behave identically.
     */
    public final int caseIndex;

    public ResourceSetLambda(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // Cases 0 through 4 and the default return whatever the named class's
                // defaultSupplier yields, with no caching or conversion added here.
                return FennoRia.defaultSupplier();
            case 1:
                return BottomToolbarPresenter.defaultSupplier();
            case 2:
                return AndroidMigratePaneInfoUseCase.defaultSupplier();
            case 3:
                return MkyProfileViewModel.defaultSupplier();
            case 4:
                return MkyTimelineViewModel.defaultSupplier();
            case 5: {
                // the value is unused; only the field access matters
                int value = ValueHolder.value;
                // Reading the static field makes the JVM initialize ValueHolder the first time
                // this case runs. The result never depends on the value read and is always
                // Boolean.FALSE.
                return Boolean.FALSE;
            }
            case 6:
                // Seven entries: es, ja, ko, zh-HK, zh-TW, plain zh and the root locale. The zh-HK
                // and zh-TW entries qualify by both language and region through a two-element
                // LocaleQualifier set, while the others use a single-language set from
                // LocaleSets.of. RootLocale pairs with the unqualified values directory. Each
                // entry carries the .cvr path and two long values, and the last argument is the
                // key, formed as string: followed by the resource name.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102703L, 99L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 132098L, 127L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 100327L, 111L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88876L, 95L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 89338L, 95L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 89297L, 91L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94447L, 87L)}), "string:hashtag_reorder_description");
            case 7:
                // This has the same seven locales and paths as case 6, and only the long values
                // and the key differ. Cases 8 through 11 follow the same shape, so adding a locale
                // means adding an entry to each case that should carry it.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123914L, 86L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157072L, 78L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121326L, 86L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108143L, 86L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108677L, 86L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108371L, 86L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114249L, 86L)}), "string:menu_show_subscribe_keyword_management");
            case 8:
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 144426L, 48L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183038L, 44L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 142274L, 44L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126823L, 44L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127385L, 44L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126959L, 44L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133203L, 48L)}), "string:publish_finish_confirm_title");
            case 9:
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 163454L, 206L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 206610L, 254L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 161894L, 206L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 143143L, 206L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 143765L, 206L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 143247L, 206L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 150227L, 206L)}), "string:set_local_only_message");
            case 10:
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 191138L, 135L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 239139L, 115L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 189750L, 143L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 167211L, 107L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 167966L, 107L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 167392L, 107L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 176181L, 115L)}), "string:tortafen_onboarding_page1_item2");
            case 11:
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 46090L, 162L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 60672L, 138L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 45542L, 130L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 39944L, 134L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 40502L, 134L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 40252L, 122L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 43229L, 118L)}), "string:config_open_link_with_internal_browser_ios_summary");
            case 12:
                // Only ja and root have entries here, so unlike cases 6 to 11 this key lists no
                // es, ko or zh file.
                return new StringResourceKey(SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 104260L, 80L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73185L, 72L)}), "string:conversion_succeeded");
            case 13:
                // Unlike the string cases, this drawable has a single root-locale entry, passed
                // through ga0.f, with -1 for both long values. Its path is an xml file under a
                // different generated resources directory.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_info_24.xml", -1L, -1L)), "drawable:baseline_info_24");
            default:
                // Any index outside 0 to 13, negatives included, lands here.
                return MenuActionType2.defaultSupplier();
        }
    }
}
