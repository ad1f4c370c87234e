/*
 * Maps an integer fixed at construction to one value produced on demand, so a single class can
 * serve as many different no-argument callbacks. Callers create an instance with an id and later
 * call invoke(), which switches on that id. Some branches forward to a static method in another
 * module. The rest build a fresh StringResourceKey from seven ResourceFileEntry values (Spanish,
 * Japanese, Korean, Hong Kong Chinese, Taiwan Chinese, plain Chinese and the root locale), each
 * tied to that locale's strings.commonMain.cvr file, plus a resource name. The only state is the
 * immutable id, so instances share nothing with each other.
 */
package com.fennoria.android_shared_impl;

import com.fennoria.imageviewer.ImageViewerFragment$onCreateView$3;
import com.fennoria.pf_bsky.chat.BsChatListViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2;
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import g2.LocaleSets;

import kq.NoArgFunction;

import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;

/**
 * The final id is the only field, so an instance cannot change after construction, and invoke()
 * always takes the same branch for it.
 */
public final class StringResourceSupplier implements NoArgFunction {
    // Selects which value invoke() produces
    public final int id;

    /**
     * No range check is done here. An id such as 42 or -1 is stored as given and only later sends
     * invoke() to its default branch.
     */
    public StringResourceSupplier(int id) {
        this.id = id;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        // Cases 0 to 7 return whatever the named static method returns, so their result type and
        // any reuse of objects are up to those methods. Cases 8 to 13 and default allocate a new
        // StringResourceKey and new entry objects on every call, so two invoke() calls never
        // return the same key instance.
        switch (this.id) {
            case 0:
                // Id 0 is served from this package. Ids 1 to 7 reach into the image viewer, chat,
                // lazy list, hashtag, server info, notification permission and tab editing
                // modules, which is why the imports span so many packages.
                return SharedUtilProviderImpl.appConfigLoadedLogMessage();
            case 1:
                return ImageViewerFragment$onCreateView$3.getSwipeEnabledText();
            case 2:
                return BsChatListViewModel.createChatListLabel();
            case 3:
                return LazyColumnFragmentDelegate.getSetupStartMessage();
            case 4:
                return MstFollowingHashtagsViewModel.getStartLabel();
            case 5:
                return ShowFediverseServerInfoPresenter2.createServerInfoMessage();
            case 6:
                return NotificationPermissionPresenter.permittedMessage();
            case 7:
                // The value for id 7 is whatever doNothingAfterMenu returns; nothing here adds to
                // or wraps it.
                return AddTabPresenter2.doNothingAfterMenu();
            case 8:
                // Each key-building branch repeats one pattern: LocaleSets.ofLanguage builds the
                // single-language sets, the zh-rHK and zh-rTW entries build a two-element
                // qualifier set of language plus region by hand, and RootLocale.ROOT marks the
                // entry for the unqualified values directory.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 97185L, 77L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 124902L, 113L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 94529L, 97L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83874L, 73L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 84344L, 69L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 84291L, 73L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 89143L, 73L)), "string:event_log_message_new_posts_failed_tw");
            case 9:
                // For example, new StringResourceSupplier(9).invoke() yields a key named
                // string:menu_scroll_to_bottom whose Japanese entry names
                // values-ja/strings.commonMain.cvr with the pair 151873 and 53. Its root entry
                // names values/strings.commonMain.cvr with 110110 and 53.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119107L, 61L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151873L, 53L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116731L, 57L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103952L, 49L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104446L, 49L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104188L, 49L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110110L, 53L)), "string:menu_scroll_to_bottom");
            case 10:
                // The numeric pair differs between locales even for one resource name, so each
                // entry's numbers belong to its own file and cannot be copied from another
                // locale's entry.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141046L, 146L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179124L, 138L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138842L, 130L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 123923L, 94L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124521L, 94L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124107L, 94L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130065L, 118L)), "string:profile_edit_error_field_name_required");
            case 11:
                // The zh-rHK and plain zh entries both carry the pair 13617 and 45. They still
                // differ in qualifier set and path, so neither line can be dropped as a duplicate
                // of the other.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 15185L, 49L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 19012L, 53L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 15677L, 53L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 13617L, 45L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 13633L, 45L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 13617L, 45L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 14669L, 41L)), "string:campaign_info");
            case 12:
                // Adding a locale to this resource set means adding an entry with its own path and
                // numbers to every key-building branch, from case 8 through default. Otherwise
                // keys built by different ids would list different locales.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179360L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 224826L, 60L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177756L, 52L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156814L, 44L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157464L, 44L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156910L, 44L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164960L, 44L)), "string:tooltip_attach_media");
            case 13:
                // The resource name ends in Unicode escapes. Keep them exactly as written, because
                // the name is passed through unchanged as the key's identifying string.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 39714L, 140L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 52288L, 324L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 39634L, 124L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34910L, 120L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34994L, 120L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 34756L, 120L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 37601L, 120L)), "string:config_multi_photo_size_summary_\u305f\u3044\u307a\u3093");
            // Default catches id 14 and every id not listed above, negative ones included, so an
            // unexpected id silently yields the config_tweet_get_limit_title key instead of
            // failing. Giving id 14 its own case would change what existing callers passing 14
            // receive.
            default:
                // As in the other key branches, all seven file paths share one resource directory
                // and differ only in their values suffix.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 72267L, 93L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 94729L, 73L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 69859L, 81L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 62252L, 81L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 62626L, 81L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 62705L, 81L), new ResourceFileEntry(RootLocale.ROOT, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 66190L, 81L)), "string:config_tweet_get_limit_title_\u305e\u30fc\u307a\u3093");
        }
    }
}
