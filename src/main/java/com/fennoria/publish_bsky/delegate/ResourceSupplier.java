/*
 * Supplies a value with no arguments, chosen by an id fixed at construction. Ids 0 to 3 and 12
 * forward to static helpers elsewhere, 4 to 10 build string resource keys, 11 builds a drawable
 * reference, and any other id returns the reply action icon. Each string key pairs a resource name
 * with a set of entries, one per locale qualifier, each naming the compiled strings file for that
 * locale. Nothing is cached: every invoke constructs a new set and key.
 */
package com.fennoria.publish_bsky.delegate;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import locales.LocaleSets;

import java.util.Set;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoListRecordsResponse;

import collections.RootLocale;
import collections.SetUtils;

public final class ResourceSupplier implements Function0 {
    /**
     * Selects the branch in invoke; values outside 0 to 12 all reach the default branch.
     */
    public final int id;

    public ResourceSupplier(int id) {
        this.id = id;
    }

    /**
     * The switch reads only id and the receiver holds no other state, so repeated calls with one
     * id give results of the same shape but new objects each time.
     */
    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Shared by string cases 4 to 10 except case 7, which builds its set inline.
        Set resourceSet;
        switch (this.id) {
            // Cases 0 to 3 return whatever their static helper returns, with no work done here.
            case 0:
                return BlueskyPublishDelegate.executeStartMessage_delegate$lambda$5();
            case 1:
                // Ids 1 to 3 call into publish modules outside this package, so this supplier
                // depends on each of them.
                return PublishSequenceDialogKt.previewDialogPreviewFirstNoOp();
            case 2:
                return CrossPostViewModel.previewDataSettingLabel();
            case 3:
                return MastodonPublishViewModel.shouldShowAccountSelect();
            case 4:
                // Seven entries: Spanish, Japanese, Korean, Chinese for Hong Kong and for Taiwan,
                // plain Chinese, and the root locale. The regional Chinese entries combine a
                // language and a region qualifier in one set, so they are distinct from the
                // language-only zh entry. The root entry uses RootLocale instead of a qualifier
                // set. Each entry points at the strings.commonMain.cvr file in the values folder
                // matching its qualifiers, with two numbers that differ per locale and per key.
                resourceSet = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103487L, 33L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133094L, 57L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101187L, 33L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89652L, 33L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90114L, 33L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90065L, 33L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95175L, 33L)});
                // The key name carries the string: prefix, as in every string case here. The
                // drawable case uses drawable: instead.
                return new StringResourceKey(resourceSet, "string:hide_reposts_hide");
            case 5:
                // Same seven locales and files as case 4. Only the two numbers per entry and the
                // key name differ, so a locale added to one case is not picked up by the others.
                resourceSet = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124494L, 56L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157688L, 52L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 121906L, 56L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108675L, 52L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109213L, 56L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108903L, 52L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114765L, 48L)});
                return new StringResourceKey(resourceSet, "string:menu_stop_userstream");
            case 6:
                // The seven-locale layout again. The numbers differ for each entry, so copying a
                // line between cases would pair a file with numbers from another key.
                resourceSet = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 145145L, 105L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183833L, 101L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 143025L, 101L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127430L, 77L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 127992L, 77L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127566L, 77L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133870L, 101L)});
                return new StringResourceKey(resourceSet, "string:publish_image_description_placeholder");
            case 7:
                // Unlike the other string keys, this one lists only Japanese and the root locale,
                // so no Spanish, Korean or Chinese file is named for it.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 207653L, 114L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151086L, 62L)}), "string:show_ad_on_top_summary");
            case 8:
                // The seven-locale layout again, for an onboarding text key.
                resourceSet = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 192166L, 147L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 240147L, 115L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 190778L, 115L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 168063L, 95L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 168818L, 95L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 168244L, 95L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 177089L, 107L)});
                return new StringResourceKey(resourceSet, "string:tortafen_onboarding_page4_item2");
            case 9:
                // Seven entries as in case 4, built fresh on each call like every other case.
                resourceSet = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 47298L, 142L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 62112L, 158L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 46714L, 142L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 41100L, 138L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 41658L, 138L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 41396L, 138L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 44321L, 142L)});
                return new StringResourceKey(resourceSet, "string:config_photo_thumbnail_layout_old_official_app");
            case 10:
                // Last of the seven-locale string cases; the cases after it return non-string
                // values.
                resourceSet = SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 80081L, 64L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 104954L, 72L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77225L, 56L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69090L, 64L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69516L, 72L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69527L, 64L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73707L, 52L)});
                return new StringResourceKey(resourceSet, "string:copy_option_handle_short");
            case 11:
                // Holds a single root-locale entry with -1 for both numbers, where string entries
                // give positive values. It goes through ga0.f before the reference is built, and
                // its path lies in a different generated resources folder from the strings.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_local_offer_24.xml", -1L, -1L)), "drawable:baseline_local_offer_24");
            case 12:
                // Returns the result of RepoListRecordsResponse.a unchanged.
                return RepoListRecordsResponse.a();
            // Reached for id 13 and for any id not listed, including negative ones.
            default:
                return MenuActionType2.getReplyActionIcon();
        }
    }
}
