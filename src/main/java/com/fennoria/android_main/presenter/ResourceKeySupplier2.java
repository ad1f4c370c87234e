/*
 * Returns a value chosen by an integer fixed at construction, and each invoke() call switches on
 * that integer. Indices 0 through 6 call a no-argument static method on another class and return
 * its result unchanged. Indices 7 through 13 each build a string resource key: a set of per-locale
 * file entries, each with a locale qualifier, a strings file path and two numbers, paired with the
 * key's name. Any other index builds a drawable reference to one PNG. The only state is the index,
 * which never changes, so calls can run in any order and as often as needed.
 */
package com.fennoria.android_main.presenter;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_bsky.repository.BsFileDescribeRepoRepository;
import com.fennoria.db_impl.TabDataStoreImpl;
import com.fennoria.pf_bsky.lists.BsAddToListViewModel;
import com.fennoria.pf_fediverse.MastodonServerAnnouncementPresenter;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyActionButtonAreaKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import locale.LocaleSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

import functions.NoArgFunction;

// One supplier class shared by several call sites; the index picks which value invoke() builds.
public final class ResourceKeySupplier2 implements NoArgFunction {
    /**
     * Set once in the constructor and final, so a given instance takes the same branch of invoke()
     * on every call.
     */
    public final int index;

    /**
     * No range check is made, so any int is accepted. Values outside 0–13, negatives included,
     * reach the default branch in invoke().
     */
    public ResourceKeySupplier2(int i) {
        this.index = i;
    }

    /**
     * Nothing is cached. Branches 7 and up allocate a new key object on every call, so two calls
     * on the same instance give equal-looking but separate objects, and callers should not compare
     * results by identity.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            // invoke() is declared to return Object, so the caller must know which type each index
            // produces. For 0–6 that type is whatever the called static method returns.
            case 0:
                return ShowDebugMenuPresenter.noOpAction25();
            case 1:
                return BsFileDescribeRepoRepository.getSourceLabel();
            case 2:
                return TabDataStoreImpl.provideDefault();
            case 3:
                return BsAddToListViewModel.loadUserListsTag();
            case 4:
                return MastodonServerAnnouncementPresenter.addedReactionMessage();
            case 5:
                return MkyActionButtonAreaKt.noOpPlaceholderB();
            case 6:
                return MisskeyPublishViewModel.pictureCaptureTag();
            case 7:
                // Seven entries, in this order: es, ja, ko, zh with region HK, zh with region TW,
                // plain zh, and the root locale with no qualifier. The regional entries pair a
                // language qualifier with a region qualifier, while the single-language entries
                // use LocaleSets.languageSet. The two numbers belong to the file, not to the key.
                // Here they are 107851 and 123 for es but 99705 and 123 for root, so one pair
                // can't be reused across entries.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 107851L, 123L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 138364L, 159L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 105443L, 123L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 93528L, 123L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 93994L, 123L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 93933L, 123L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 99705L, 123L)), "string:label_search_query_guide_domain");
            case 8:
                // Same seven-file layout as case 7. The second number is 61 in every file except
                // ja, where it is 101, while the first number differs in every file.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129131L, 61L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163397L, 101L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126523L, 61L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112816L, 61L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113378L, 61L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113024L, 61L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118938L, 61L)), "string:need_official_app_message");
            case 9:
                // Unlike case 8, the second number varies from file to file: 73 for es, 85 for ja,
                // 69 for ko, 57 for all three zh files and 61 for root.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151279L, 73L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 190667L, 85L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149319L, 69L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132280L, 57L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 132842L, 57L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132416L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139112L, 61L)), "string:publish_save_draft_failed");
            case 10:
                // Same layout again. The string after the set is the key name shared by all seven
                // entries, and the numbers change per file as in the cases above.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 169867L, 98L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 214157L, 102L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 168407L, 94L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 148528L, 90L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 149170L, 90L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 148624L, 90L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 156322L, 90L)), "string:subs_guide_item_bluepane_more_accounts");
            case 11:
                // Only six entries here. There is no plain zh entry, only zh-HK and zh-TW, so
                // giving this key a plain zh translation means adding a seventh entry in the same
                // form as the other cases.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22652L, 128L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27779L, 176L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23308L, 116L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20160L, 104L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20212L, 104L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21444L, 80L)), "string:config_account_icon_on_title_summary");
            case 12:
                // The key name ends in non-ASCII characters. It is passed exactly as written, so a
                // rename or a search for this key must keep those characters as they are.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 53225L, 145L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 70311L, 97L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 52185L, 117L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 46103L, 109L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 46709L, 109L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 46391L, 109L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 49332L, 113L)), "string:config_scroll_pos_after_acquired_gap_たいぺん");
            case 13:
                // Seven entries in the same order as case 7. Root's pair is 80748 and 53, while es
                // has 88082 and 73, which again shows the pairs are specific to each file.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88082L, 73L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 113971L, 69L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85354L, 69L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 75779L, 57L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76229L, 57L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76212L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 80748L, 53L)), "string:debug_mode_send_debug_log");
            // Reached for every index other than 0–13, so an index that is out of range returns
            // this drawable instead of throwing.
            default:
                // One root-locale entry whose two numbers are both -1, unlike every string entry
                // above. It is passed through ga0.f before going to the drawable reference, and
                // its path points into a different resource bundle from the string keys.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/misskey_icon.png", -1L, -1L)), "drawable:misskey_icon");
        }
    }
}
