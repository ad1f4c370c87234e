/*
 * Turns one integer, fixed when the object is built, into one of many kinds of value, so a single
 * Function0 class can serve as many different suppliers. Nothing is produced until invoke is
 * called, and nothing is cached. Ids 0 to 5 and the default hand off to static accessors on other
 * feature classes. Id 6 looks up a charset by name, ids 7 to 13 build a new localized string
 * resource key, and id 14 builds a drawable reference. The only state is the immutable id, so one
 * instance gives the same kind of result on every call and can be shared.
 */
package com.fennoria.config_impl.task;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_fediverse.repository.MkyRelationshipsRepository;
import com.fennoria.custom_emoji_picker.EmojiSizeDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddTabConfigMenuItemsCmpUseCase;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import g2.LocaleSets;

import hd.CharsetLookup;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import vs.LanguageQualifier;
import vs.DrawableResourceRef;
import vs.StringResourceKey;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;

import wp.RootLocale;
import wp.SetUtils;

/**
 * Callers pick the behaviour only through the constructor argument. The same class is reused for
 * unrelated values instead of having one class per supplier, so a caller must know which id maps
 * to which result type.
 */
public final class ConfigTaskSupplier implements Function0 {
    /**
     * Read on every invoke and never changed after construction. It is public, so other code can
     * see which branch an instance will take.
     */
    public final int supplierId;

    /**
     * Accepts any int without checking it. Ids outside 0 to 14, including negative ones, are not
     * rejected here and silently fall through to the default branch in invoke.
     */
    public ConfigTaskSupplier(int i) {
        this.supplierId = i;
    }

    /**
     * Return type is Object, so callers must cast to the type their id produces: a String-like
     * label, a charset, a StringResourceKey or a DrawableResourceRef, depending on the branch.
     */
    @Override
    public final Object invoke() {
        // Each case returns directly, so there is no fall-through between branches. Renumbering a
        // case changes what every existing caller using that id receives.
        switch (this.supplierId) {
            case 0:
                // Delegates to a static factory, so whether a new object or a shared one comes
                // back depends on CacheDeleteUseCase and not on this class.
                return CacheDeleteUseCase.createProgressDialogSupport();
            case 1:
                return MkyRelationshipsRepository.loadingMessage();
            case 2:
                return EmojiSizeDialogPresenter.noOpCallback();
            case 3:
                return MstTimelineScreenListenerImpl.replyButtonClickLabel();
            case 4:
                return MstAddTabConfigMenuItemsCmpUseCase.getTemporarilyDisableMuteLabel();
            case 5:
                return MastodonPublishViewModel.hashtagClickLabel();
            case 6:
                // The charset is looked up by its standard name on each call rather than held in a
                // field. Any failure to resolve it surfaces from CharsetLookup at invoke time, not
                // at construction.
                return CharsetLookup.lookup("UTF-32");
            case 7:
                // Each string key is made of a set of seven file entries plus a "string:" key
                // name. The seven entries cover es, ja, ko, zh with region HK, zh with region TW,
                // plain zh, and a RootLocale entry with no qualifier. Each entry also carries two
                // numbers that are given verbatim, and those numbers must match the generated .cvr
                // file at the given path.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101902, 199), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131193, 191), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99426, 255), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88155, 155), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88617, 155), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88576, 155), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 93698, 179)), "string:free_edition_update_confirm_message");
            case 8:
                // Uses the same seven locale sets and file paths as the case above; only the two
                // numbers per entry and the key name differ. Adding or renaming a locale means
                // editing every string case in the same way.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128418, 60), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 162272, 64), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125770, 80), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112179, 52), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112729, 52), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112407, 52), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118337, 60)), "string:mute_duplicated_item");
            case 9:
                // zh-HK and zh-TW are each built from two separate qualifiers, a language and a
                // region, while the other locales use LocaleSets.of with only a language tag. Both
                // forms go into the same set as peers.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 150421, 71), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 189633, 51), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 148425, 55), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 131586, 51), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 132148, 51), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 131722, 51), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 138378, 59)), "string:publish_reply_confirm_title");
            case 10:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 168181, 88), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 212307, 100), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 166693, 104), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 147190, 84), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 147824, 84), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 147286, 84), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 154804, 84)), "string:subs_guide_ios_error_purchase_failed_with_reason");
            case 11:
                // A new StringResourceKey and its entry set are allocated every time this id is
                // invoked. Callers that call invoke repeatedly get equal-content but distinct
                // objects unless the key type is compared by value.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22244, 31), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27303, 27), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22900, 27), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19796, 23), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19848, 23), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19812, 23), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21072, 27)), "string:common_none");
            case 12:
                // The key name passed as the last argument is a separate literal from the file
                // paths. Changing one without the other leaves the key pointing at the wrong
                // resource.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 44870, 113), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 58884, 173), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44454, 113), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 38872, 113), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 39434, 113), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39204, 113), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42189, 113)), "string:config_notification_show_auto_update_tabs_summary");
            case 13:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 86263, 183), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 111884, 179), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 83403, 171), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 74316, 119), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 74766, 119), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 74749, 119), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 79105, 159)), "string:dark_theme_info_ios");
            case 14:
                // Unlike the string keys, the drawable has a single RootLocale entry wrapped by
                // ga0.f, so no per-locale variant exists. It passes -1L for both numeric fields
                // instead of the concrete values that the string entries carry.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_width_normal_24.xml", -1L, -1L)), "drawable:baseline_width_normal_24");
            default:
                // Reached for id 15 and for every value outside 0 to 14, so a mistyped id returns
                // the publish icon rather than failing.
                return MenuActionType2.getPublishIcon();
        }
    }
}
