/*
 * Hands out one of eighteen values, chosen by a fixed index, through the Function0 interface, so a
 * caller can hold an instance and ask for its value later. invoke switches on the index. Indices 0
 * to 10 each call one static member in another module and return its result. Indices 11 to 17
 * build a StringResourceKey naming one string and listing where that string sits in each locale's
 * compiled resource file. This class stores nothing but the index, so every invoke call runs its
 * branch again, and for 11 to 17 that means a new StringResourceKey each time.
 */
package com.fennoria.android_core;

import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendFragment;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUnboostActionUseCase;
import com.fennoria.publish_mky.worker.MisskeyPublishWorker;
import com.fennoria.review.ReviewCoordinator;

import g2.LocaleSets;
import kotlin.jvm.functions.Function0;
import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;

import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthProtectedResourceResponse;

/* Supplies one lazily created value, chosen by index. */
public final class IndexedValueSupplier3 implements Function0 {
    /**
     * Picks the branch in invoke. It is public and final and is set only in the constructor, so a
     * given instance always returns the same kind of value. Indices 0 through 17 have their own
     * case, and every other value, including negatives, goes to the default branch.
     */
    public final int index;

    /**
     * Does no range check. An index such as 18 or -1 is accepted here and only shows its effect
     * later, when invoke falls through to the default branch.
     */
    public IndexedValueSupplier3(int index) {
        this.index = index;
    }
        /**
         * Returns a plain Object because Function0 is used without type arguments. Each caller
         * must cast the result to whatever type its index produces. An instance built with the
         * wrong index fails only at that cast, not here.
         */
        @Override public final Object invoke() {
        // The cases run densely from 0 to 17 with no gaps, so adding a value means taking the next
        // free number and keeping every existing index where it is, since callers choose the
        // result by number alone.
        switch (index) {
            // Indices 0 to 10 each delegate to a single static call and pass its result back
            // unchanged. Any construction, caching or side effect happens in the called member,
            // not in this class.
            case 0:
                return TPIcons.fetchUser();
            case 1:
                return UniversalPostView2Kt.emptyTimelineActionCallback1();
            case 2:
                return BsTimelineScreenListenerImpl.clickBookmarkButtonLabel();
            case 3:
                return TabContentViewModel.createScrollPosChooserPresenter();
            case 4:
                return MkyTimelineScreenKt.doNothingOnce();
            case 5:
                return MkyNoteTapMenuPresenterKt.getEmojiReactionLabel();
            case 6:
                return MkyTrendFragment.createDefaultValue();
            case 7:
                return MstEmojiReactionMenuPresenter2.getCustomEmojiPickerStartMessage();
            case 8:
                return MstUnboostActionUseCase.getDoneMessage();
            case 9:
                return MisskeyPublishWorker.noMentionUserMessage();
            case 10:
                return ReviewCoordinator.getResetConditionsForDebugMessage();
            // Each string case builds a StringResourceKey from two things: a set of seven
            // ResourceFileEntry values and the resource id given as the last argument. The entries
            // cover es, ja, ko, zh with region HK, zh with region TW, plain zh, and RootLocale.
            // Each entry pairs a locale qualifier set with the path of that locale's
            // strings.commonMain.cvr file and two integers, which are passed through as written.
            // Every string case uses the same seven file paths, and only the integers and the id
            // change from case to case.
            case 11:
                // The regional Chinese entries combine a LanguageQualifier and a RegionQualifier
                // through SetUtils.setOf, and they point at the values-zh-rHK and values-zh-rTW
                // directories. Single-language entries come from LocaleSets.ofLanguage instead.
                // The RootLocale entry points at the unqualified values directory.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 7330, 210), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 9387, 246), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 7654, 182), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 6874, 138), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 6870, 138), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 6870, 138), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 7588, 166)}), "string:auto_updates_is_disabled_when_notification_is_disabled");
            // Worked example: an instance built with 12 yields a key with the id
            // string:menu_create_list. Its root entry names values/strings.commonMain.cvr with the
            // integers 105849 and 40, and its ja entry names values-ja/strings.commonMain.cvr with
            // 146248 and 44.
            case 12:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114454, 40), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146248, 44), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 111974, 48), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99663, 40), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100141, 40), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 99945, 40), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 105849, 40)}), "string:menu_create_list");
            case 13:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 135994, 43), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 172748, 43), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 133814, 39), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119207, 39), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 119785, 39), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119387, 39), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125313, 39)}), "string:pane_name_favorite_like");
            // The integers for the same key do not line up across locales. Here zh-HK, zh-TW and
            // zh use 90 as their second integer, while es and ja use 122, so each entry has to be
            // kept as its own row rather than derived from another.
            case 14:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 158913, 122), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 200233, 122), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 157401, 118), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 139178, 90), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 139772, 90), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 139290, 90), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 146198, 114)}), "string:require_authorization_for_bookmark");
            case 15:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 172224, 142), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 216538, 166), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 170668, 154), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 150465, 126), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151111, 126), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 150561, 126), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 158391, 142)}), "string:subs_guide_item_tortafen_ios_more_accounts_message");
            // In this case ja carries 198 as its second integer, while the other six entries all
            // carry 114. This is one more sign that each locale's pair is specific to its own file
            // and cannot be shared across the row.
            case 16:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 32157, 114), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 40332, 198), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 32461, 114), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 28473, 114), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 28525, 114), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 28323, 114), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 29897, 114)}), "string:config_download_filename_type_with_screen_name");
            case 17:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 63680, 99), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 84546, 99), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 61664, 99), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 54765, 87), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 55143, 87), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 55234, 87), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 58547, 83)}), "string:config_show_user_list_on_number_tap");
            // This branch is reached by every index outside 0 to 17, with no exception and no
            // logging. A mistyped index therefore returns the result of this call instead of
            // failing, and the mistake surfaces only when a caller casts or uses the value.
            default:
                return WellKnownOAuthProtectedResourceResponse.b();
        }
    }
}
