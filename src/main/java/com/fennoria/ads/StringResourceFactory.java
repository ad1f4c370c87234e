/*
 * Maps a small integer, fixed at construction, to one value produced on demand through a
 * no-argument invoke. Ids 0 to 10 call static methods on classes across the app and return
 * whatever those produce. Ids 11 to 17, and every other id, build a localized string resource
 * descriptor: a set of per-locale file entries paired with a string id. Nothing is shared or
 * cached between instances or calls, so each invoke builds its result afresh, and two instances
 * with the same id behave alike. Callers only pick the id; no setup or call order is required.
 */
package com.fennoria.ads;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_impl.ui.ConfigMainFragment;
import com.fennoria.core_bsky.usecase.BsAddListMemberUseCase;
import com.fennoria.core_fediverse.repository.NewEmojiHistory;
import com.fennoria.db_impl.VacuumDBUseCase;
import com.fennoria.login_fediverse.mastodon.repository.MstDomainBlocksRepository;
import com.fennoria.network_waterfall_chart.NetworkWaterfallChartActivity;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mst.cmp.components.MstPublishBottomToolbarKt;

import g2.LocaleSets;

import java.util.Set;

import kq.NoArgFunction;

import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringArrayResource;
import vs.StringResourceKey;

import wp.RootLocale;
import wp.SetUtils;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView;

/**
 * One class stands in for many distinct zero-argument functions, and the id switch chooses which
 * one runs. A new variant needs its own numbered case placed before the default; otherwise its id
 * falls through to the delete-list confirmation string.
 */
public final class StringResourceFactory implements NoArgFunction {
    /**
     * Branch selector read on every invoke. Being final, it is fixed for the instance's lifetime;
     * being public, callers can read it. Ids 0 to 17 have their own cases, and no range check
     * happens anywhere.
     */
    public final int $id;

    /**
     * Accepts any int, including negative or out-of-range values. Those later resolve through the
     * default branch instead of failing here.
     */
    public StringResourceFactory(int id) {
        this.$id = id;
    }

    /**
     * Each call reevaluates the switch, and for ids 11 and up it allocates new entry, set and key
     * objects. For example, two calls on an instance with id 13 return two distinct
     * StringResourceKey objects.
     */
    @Override // kq.NoArgFunction
    public final Object invoke() {
        switch (this.$id) {
            // Ids 0 to 10 forward to a static method elsewhere and return its result unchanged,
            // with no wrapping, so the runtime type of the returned Object depends entirely on the
            // target method.
            case 0:
                return AdGenerationWrapper.getStopAdsLogMessage();
            case 1:
                return ConfigMainFragment.getRequestPermissionUnit();
            case 2:
                return BsAddListMemberUseCase.getStartLabel();
            case 3:
                return NewEmojiHistory.Entry.emojiNamesSerializer();
            case 4:
                return VacuumDBUseCase.rawDataDeletedText();
            case 5:
                return MstDomainBlocksRepository.getLoadFromApiMessage();
            case 6:
                return NetworkWaterfallChartActivity.getEmptyString();
            case 7:
                return PagerFragmentImpl.getCreatedMessage();
            case 8:
                return MstTimelineViewModel.createInitialValue();
            case 9:
                return MstPublishBottomToolbarKt.returnUnit();
            case 10:
                return ConvoDefsMessageView.b();
            case 11:
                // Id 11 is the only branch that describes a string array, and the only one built
                // from a single file entry: the root-locale strings file with 1770 and 832. No es,
                // ja, ko or zh entry is listed for it. The lone entry goes through ga0.f rather
                // than SetUtils.toSet.
                Set searchEditionIntroductionFiles = ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 1770L, 832L));
                // The id uses the string-array: prefix together with StringArrayResource, whereas
                // every later branch pairs the string: prefix with StringResourceKey.
                return new StringArrayResource(searchEditionIntroductionFiles, "string-array:search_edition_introduction_message");
            case 12:
                // Ids 12 through 17 and the default share one layout of seven entries: es, ja, ko,
                // zh with region HK, zh with region TW, plain zh, and the root locale. The
                // regional Chinese entries combine a LanguageQualifier and a RegionQualifier into
                // one qualifier set, while plain zh uses LocaleSets.ofLanguage alone. Each entry
                // also carries two long values that differ from entry to entry. Here the ja file
                // has 142586 and 53, while the root file has 102911 and 49.
                Set manageImportedThemeFiles = SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111212L, 53L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 142586L, 53L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 108800L, 49L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96693L, 45L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97167L, 45L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97098L, 45L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 102911L, 49L)});
                // One key object bundles all seven file entries under a single id, formed as the
                // string: prefix followed by the key name.
                return new StringResourceKey(manageImportedThemeFiles, "string:manage_imported_theme");
            case 13:
                // Worked example: for id 13, invoke returns a StringResourceKey named
                // string:no_list_members. Its Japanese entry points at values-ja with 166061 and
                // 75, and its root entry points at values with 120602 and 43.
                Set noListMembersFiles = SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 130935L, 59L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 166061L, 75L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128387L, 71L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114504L, 51L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115070L, 51L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114700L, 51L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120602L, 43L)});
                return new StringResourceKey(noListMembersFiles, "string:no_list_members");
            case 14:
                Set quoteApprovalPolicyFollowersFiles = SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 153619L, 79L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 193195L, 79L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 151695L, 75L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 134288L, 67L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 134842L, 67L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 134424L, 67L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 141188L, 71L)});
                return new StringResourceKey(quoteApprovalPolicyFollowersFiles, "string:quote_approval_policy_followers");
            case 15:
                // The numeric pairs belong to one key and file, not to a locale. Here the ko entry
                // has 172492 and 71, unrelated to the ko pairs listed for the other keys in this
                // switch.
                Set themeBodyReplyForMeFiles = SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174068L, 67L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218666L, 67L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172492L, 71L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152045L, 59L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152691L, 59L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152141L, 59L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160075L, 55L)});
                return new StringResourceKey(themeBodyReplyForMeFiles, "string:theme_body_reply_for_me");
            case 16:
                // Within one key, the second long value need not match across locales. For this
                // key it ranges from 78 for es down to 50 for each Chinese file.
                Set configAutoSaveCountFiles = SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 25531L, 78L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 31498L, 54L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 26095L, 66L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 22523L, 50L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 22575L, 50L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 22373L, 50L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 23839L, 50L)});
                return new StringResourceKey(configAutoSaveCountFiles, "string:config_auto_save_count");
            case 17:
                Set imageSaveConfirmTitleFiles = SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 57968L, 71L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 76554L, 71L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 56508L, 75L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 49925L, 67L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 50531L, 67L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 50386L, 67L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 53543L, 67L)});
                // The id carried by the result is the full
                // config_show_image_save_confirm_dialog_title name, which is longer than the local
                // variable name suggests.
                return new StringResourceKey(imageSaveConfirmTitleFiles, "string:config_show_image_save_confirm_dialog_title");
            // Handles 18 and every value outside 0 to 17, including negatives. For example, both
            // new StringResourceFactory(42).invoke() and new StringResourceFactory(-1).invoke()
            // return the delete_list_confirm_message key, so a mistyped id yields this string
            // instead of an error.
            default:
                // Uses the same seven-locale layout as ids 12 to 17. Here ja and ko share 87 as
                // their second value, while es and the root file each have their own first value,
                // 90581 and 83059.
                Set deleteListConfirmMessageFiles = SetUtils.toSet(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90581L, 67L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 116870L, 87L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87773L, 87L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 77914L, 59L), new ResourceFileEntry(SetUtils.toSet(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78368L, 59L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78347L, 59L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83059L, 59L)});
                return new StringResourceKey(deleteListConfirmMessageFiles, "string:delete_list_confirm_message");
        }
    }
}
