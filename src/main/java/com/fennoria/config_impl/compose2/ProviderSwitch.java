/*
 * Maps an integer id to a single zero-argument result. Ids 0 to 5 and 14 forward to static helpers
 * elsewhere in the app. Ids 6 to 12 each build a StringResourceKey from seven locale-tagged file
 * entries, and id 13 builds a DrawableResourceRef from one root entry. Any other id yields
 * Boolean.TRUE. Apart from the final id, no state is kept, and each call to ids 6 to 13 constructs
 * new sets and a new key object, so nothing is cached between calls.
 */
package com.fennoria.config_impl.compose2;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_fediverse.mky_timeline.MisskeyFragmentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;

import java.util.Set;

import collections.RootLocale;
import collections.SetUtils;
import dimens.Dimens;
import kotlin.jvm.functions.Function0;
import locales.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

// Supplies a lazily created value, selected by id.
public final class ProviderSwitch implements Function0 {
    /**
     * Set once at construction and never changed, this id alone decides which branch invoke takes,
     * so one instance always takes the same branch. Values 0 to 14 have dedicated branches.
     */
    public final int id;

    /**
     * Any int is accepted; ids outside 0 to 14 reach the default branch only when invoke runs.
     */
    public ProviderSwitch(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        // Every case ends in a return, so no branch falls through into the next.
        switch (this.id) {
            // Ids 0 to 5 do no work of their own. Each returns whatever its static helper returns,
            // so the result type, and whether a fresh object is made, depend on that helper.
            case 0:
                return PublishSettingsScreenKt.createMyLogger();
            case 1:
                return MisskeyFragmentViewModel.newMisskeyListInfo();
            case 2:
                return SearchAroundNotesPresenter2.standaloneLabel();
            case 3:
                return MstTimelineScreenListenerImpl.quoteClickLabel();
            case 4:
                return MstProfileEditViewModel.showBannerMenuState();
            case 5:
                return CrossPostViewModel.ScreenListenerImpl.onDismissExitConfirmDialogLabel();
            // Ids 6 to 12 share one pattern. There are six entries, for es, ja, ko, zh with region
            // HK, zh with region TW and plain zh, plus a seventh for the root locale. Each entry
            // names a strings.commonMain.cvr path under a locale-specific values folder, with a
            // pair of long numbers. The seven are gathered into one set and paired with a string:
            // key, which in this branch is jump_to_other_tab1.
            case 6:
                // Single-language entries get their qualifier set from LocaleSets.of with only the
                // language code, so they carry no region.
                Set esQualifiers = LocaleSets.of("es");
                // The two numbers belong to this key in this file only. The same es file carries a
                // different pair under every other id, for example 105513 and 58 here against
                // 126090 and 43 for message_for, so pairs cannot be copied between branches.
                ResourceFileEntry resourceFileEntry = new ResourceFileEntry(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 105513L, 58L);
                Set jaQualifiers = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136058L, 70L);
                Set koQualifiers = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103249L, 58L);
                // The Hong Kong and Taiwan entries carry both a language qualifier and a region
                // qualifier. Both use language zh, so the region is all that separates them from
                // the plain zh entry built below.
                Set zhHkQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 91482L, 58L);
                Set zhTwQualifiers = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 91944L, 58L);
                // Plain zh is built like es, ja and ko, with a language-only set, even though two
                // other entries share its language.
                Set zhQualifiers = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 91895L, 58L);
                // The root entry points at the values folder with no locale suffix and takes
                // RootLocale.INSTANCE in place of a qualifier set built here.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // The root entry is created inline as the seventh element of the set. Its own
                // numbers, 97635 and 50 here, are again specific to this key.
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, resourceFileEntry6, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 97635L, 50L)});
                // The key string is the resource name behind a string: prefix. Every string branch
                // uses this form, while the drawable branch uses drawable:.
                return new StringResourceKey(entries, "string:jump_to_other_tab1");
            // Same seven-entry layout as id 6, with a new pair of numbers for every entry,
            // resolving the message_for key.
            case 7:
                Set esQualifiers2 = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(esQualifiers2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 126090L, 43L);
                Set jaQualifiers2 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(jaQualifiers2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 159712L, 55L);
                Set koQualifiers2 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(koQualifiers2, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123490L, 51L);
                Set zhHkQualifiers2 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(zhHkQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 110143L, 39L);
                Set zhTwQualifiers2 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(zhTwQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110693L, 39L);
                Set zhQualifiers2 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(zhQualifiers2, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110371L, 39L);
                RootLocale rootLocale2 = RootLocale.INSTANCE;
                Set entries2 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, resourceFileEntry11, resourceFileEntry12, new ResourceFileEntry(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 116205L, 43L)});
                return new StringResourceKey(entries2, "string:message_for");
            // Same layout for publish_preview_failed. Only the locale folders repeat; every number
            // pair is new, such as 148748 and 78 for es and 136961 and 70 for root.
            case 8:
                Set esQualifiers3 = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(esQualifiers3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148748L, 78L);
                Set jaQualifiers3 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(jaQualifiers3, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187784L, 98L);
                Set koQualifiers3 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry15 = new ResourceFileEntry(koQualifiers3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 146664L, 94L);
                Set zhHkQualifiers3 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry16 = new ResourceFileEntry(zhHkQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130301L, 66L);
                Set zhTwQualifiers3 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry17 = new ResourceFileEntry(zhTwQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130863L, 66L);
                Set zhQualifiers3 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry18 = new ResourceFileEntry(zhQualifiers3, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130437L, 66L);
                RootLocale rootLocale3 = RootLocale.INSTANCE;
                Set entries3 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, new ResourceFileEntry(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136961L, 70L)});
                return new StringResourceKey(entries3, "string:publish_preview_failed");
            // Same layout for the skip key. Here es, zh-HK, zh-TW, zh and root all have 20 as
            // their second number, while ja has 28 and ko 32, so second numbers cannot be assumed
            // equal across locales.
            case 9:
                Set esQualifiers4 = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry19 = new ResourceFileEntry(esQualifiers4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166441L, 20L);
                Set jaQualifiers4 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry20 = new ResourceFileEntry(jaQualifiers4, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210307L, 28L);
                Set koQualifiers4 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry21 = new ResourceFileEntry(koQualifiers4, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 164981L, 32L);
                Set zhHkQualifiers4 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry22 = new ResourceFileEntry(zhHkQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145842L, 20L);
                Set zhTwQualifiers4 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry23 = new ResourceFileEntry(zhTwQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146468L, 20L);
                Set zhQualifiers4 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry24 = new ResourceFileEntry(zhQualifiers4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145938L, 20L);
                RootLocale rootLocale4 = RootLocale.INSTANCE;
                Set entries4 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry19, resourceFileEntry20, resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, new ResourceFileEntry(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 153056L, 20L)});
                return new StringResourceKey(entries4, "string:skip");
            // Same layout for color_picker_current. Its first numbers, from 19209 to 26560, sit
            // far below those of the other string branches. The root entry's second number is 40,
            // while every localized entry here has 36.
            case 10:
                Set esQualifiers5 = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry25 = new ResourceFileEntry(esQualifiers5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21545L, 36L);
                Set jaQualifiers5 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry26 = new ResourceFileEntry(jaQualifiers5, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26560L, 36L);
                Set koQualifiers5 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry27 = new ResourceFileEntry(koQualifiers5, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22225L, 36L);
                Set zhHkQualifiers5 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry28 = new ResourceFileEntry(zhHkQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19209L, 36L);
                Set zhTwQualifiers5 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry29 = new ResourceFileEntry(zhTwQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19261L, 36L);
                Set zhQualifiers5 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry30 = new ResourceFileEntry(zhQualifiers5, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19225L, 36L);
                RootLocale rootLocale5 = RootLocale.INSTANCE;
                Set entries5 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry25, resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new ResourceFileEntry(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20461L, 40L)});
                return new StringResourceKey(entries5, "string:color_picker_current");
            // Same layout for config_reset_image_save_directory_confirm.
            case 11:
                Set esQualifiers6 = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry31 = new ResourceFileEntry(esQualifiers6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 50195L, 61L);
                Set jaQualifiers6 = LocaleSets.of("ja");
                // The ja entry's second number is 181, while the other entries in this branch have
                // 61 or 69, so each locale's pair has to be kept on its own.
                ResourceFileEntry resourceFileEntry32 = new ResourceFileEntry(jaQualifiers6, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 66061L, 181L);
                Set koQualifiers6 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry33 = new ResourceFileEntry(koQualifiers6, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 49443L, 61L);
                Set zhHkQualifiers6 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry34 = new ResourceFileEntry(zhHkQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 43549L, 69L);
                Set zhTwQualifiers6 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry35 = new ResourceFileEntry(zhTwQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 44111L, 69L);
                Set zhQualifiers6 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry36 = new ResourceFileEntry(zhQualifiers6, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 43837L, 69L);
                RootLocale rootLocale6 = RootLocale.INSTANCE;
                Set entries6 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, resourceFileEntry36, new ResourceFileEntry(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46854L, 61L)});
                return new StringResourceKey(entries6, "string:config_reset_image_save_directory_confirm");
            // Same layout for cross_post_option_message, the last string branch. Here the second
            // numbers run from 81 to 125 depending on locale.
            case 12:
                Set esQualifiers7 = LocaleSets.of("es");
                ResourceFileEntry resourceFileEntry37 = new ResourceFileEntry(esQualifiers7, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 83100L, 125L);
                Set jaQualifiers7 = LocaleSets.of("ja");
                ResourceFileEntry resourceFileEntry38 = new ResourceFileEntry(jaQualifiers7, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 108197L, 117L);
                Set koQualifiers7 = LocaleSets.of("ko");
                ResourceFileEntry resourceFileEntry39 = new ResourceFileEntry(koQualifiers7, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 80276L, 105L);
                Set zhHkQualifiers7 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                ResourceFileEntry resourceFileEntry40 = new ResourceFileEntry(zhHkQualifiers7, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 71709L, 81L);
                Set zhTwQualifiers7 = SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                ResourceFileEntry resourceFileEntry41 = new ResourceFileEntry(zhTwQualifiers7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72159L, 81L);
                Set zhQualifiers7 = LocaleSets.of("zh");
                ResourceFileEntry resourceFileEntry42 = new ResourceFileEntry(zhQualifiers7, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72150L, 81L);
                RootLocale rootLocale7 = RootLocale.INSTANCE;
                Set entries7 = SetUtils.setOf(new ResourceFileEntry[]{resourceFileEntry37, resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, resourceFileEntry41, resourceFileEntry42, new ResourceFileEntry(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 76254L, 105L)});
                return new StringResourceKey(entries7, "string:cross_post_option_message");
            // Unlike the string branches, the drawable has a single root-locale entry. It points
            // at an XML file under a different resources folder and passes -1 for both numbers,
            // with no per-locale variants.
            case 13:
                RootLocale rootLocale8 = RootLocale.INSTANCE;
                // The lone entry goes through ga0.f to become the set that DrawableResourceRef
                // takes, and the returned reference uses the drawable: prefix.
                Set drawableEntries = ga0.f(new ResourceFileEntry(rootLocale8, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_bookmark_24.xml", -1L, -1L));
                return new DrawableResourceRef(drawableEntries, "drawable:baseline_bookmark_24");
            // Like ids 0 to 5, this forwards to a static helper; nothing is built here.
            case 14:
                return MenuActionType2.getGrayPinnedIcon();
            // Reached by any id other than 0 to 14, including negative ones. The result is
            // Boolean.TRUE whatever the id.
            default:
                // the value read here is not used
                float baseDimension = Dimens.base;
                return Boolean.TRUE;
        }
    }
}
