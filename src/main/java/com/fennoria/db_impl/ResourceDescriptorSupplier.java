/*
 * Acts as one Kotlin Function0 whose invoke result depends on the caseIndex given at construction.
 * Indices 0 to 5 forward to static methods on timeline, list, announcement and data-store classes.
 * Index 6 builds an IndexedFactory. Indices 7 to 13 each assemble a StringResourceKey from seven
 * ResourceFileEntry items covering es, ja, ko, zh-HK, zh-TW, zh and the root locale, and every
 * other index yields a DrawableResourceRef. The only state is the final caseIndex, so one instance
 * always takes the same branch, and cases 6 onward build fresh objects on every call rather than
 * reusing earlier ones.
 */
package com.fennoria.db_impl;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_bsky.lists.BsListsFragment;
import com.fennoria.pf_bsky.timeline.BsTimelineFragment;
import com.fennoria.pf_fediverse.MisskeyServerAnnouncementPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;

import common.ImmutableSetHelper;
import common.RootLocale;

import factory.IndexedFactory;

import kotlin.jvm.functions.Function0;

import locale.LocaleSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

// Supplies the value selected by caseIndex each time it is invoked.
public final class ResourceDescriptorSupplier implements Function0 {
    /**
     * Chosen once in the constructor and read on every invoke. Values 0 to 13 each have a case,
     * and any other value, negatives included, reaches the default drawable branch.
     */
    public final int caseIndex;

    /**
     * Accepts any int without checking it, so an out-of-range index fails neither here nor in
     * invoke. For example, new ResourceDescriptorSupplier(99) quietly produces the
     * round_campaign_24 drawable reference.
     */
    public ResourceDescriptorSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * Returns Object because Function0 is used raw, so the caller must know from its own caseIndex
     * which type comes back: a static call's result, an IndexedFactory, a StringResourceKey or a
     * DrawableResourceRef.
     */
    @Override
    public final Object invoke() {
        // Despite its name, this local holds the result of whichever branch ran, string keys
        // included, and is returned after the switch. Case 6 and the default case bypass it and
        // return directly.
        Object unsupportedReactionMessage;
        switch (this.caseIndex) {
            // Cases 0 to 5 only delegate: the static method's result is passed back unchanged, so
            // whatever it returns, null included, reaches the caller as is.
            case 0:
                unsupportedReactionMessage = UserInfoDataStoreImpl.deleteOldUserInfoEndMessage();
                break;
            case 1:
                unsupportedReactionMessage = BsListsFragment.startLabel();
                break;
            case 2:
                unsupportedReactionMessage = BsTimelineFragment.reloadStatusListDoneMessage();
                break;
            case 3:
                unsupportedReactionMessage = MisskeyServerAnnouncementPresenter.unsupportedReactionMessage();
                break;
            case 4:
                unsupportedReactionMessage = MkyTimelineCoordinator.describeShowFollowRequests();
                break;
            case 5:
                unsupportedReactionMessage = MstTimelineScreenListenerImpl.pollClickLabel();
                break;
            case 6:
                // Built with argument 0 and returned at once, so each invoke with index 6 gives a
                // new IndexedFactory instance.
                final IndexedFactory indexedFactory = new IndexedFactory(0);
                return indexedFactory;
            // Each string case builds the same seven-entry table, and only the key name and the
            // two long arguments per entry change. Here the key is followed_by_and_one_other. The
            // ja entry carries 130445L and 85L while es carries 101334L and 73L, so the numbers
            // are specific to each locale file and cannot be copied between entries.
            case 7: {
                final ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.localesOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101334L, 73L);
                final ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.localesOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 130445L, 85L);
                final ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.localesOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98834L, 73L);
                // The Hong Kong entry combines a LanguageQualifier zh with a RegionQualifier HK
                // through ImmutableSetHelper.of. That sets it apart from the plain zh entry, which
                // LocaleSets.localesOf builds from the language code alone.
                final ResourceFileEntry zhHkEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87603L, 73L);
                final ResourceFileEntry zhTwEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88065L, 73L);
                final ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.localesOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88024L, 73L);
                // The last entry uses RootLocale.INSTANCE in place of a qualifier set, and it
                // points at the values folder with no locale suffix, unlike the six entries before
                // it.
                final ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 93146L, 73L);
                // The seven entries go in as one set, listed es, ja, ko, zh-HK, zh-TW, zh, root.
                // The resource name is written with a string: prefix, the same pattern every other
                // string case follows.
                unsupportedReactionMessage = new StringResourceKey(ImmutableSetHelper.of(new ResourceFileEntry[] { esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry }), "string:followed_by_and_one_other");
                break;
            }
            // Same layout for movie_player_show_property. Its numbers differ per locale, for
            // example es 127387L with 46L against ko 124727L with 42L, so even the second value
            // cannot be assumed to be shared.
            case 8: {
                final ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.localesOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 127387L, 46L);
                final ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.localesOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 161029L, 54L);
                final ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.localesOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 124727L, 42L);
                final ResourceFileEntry zhHkEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111208L, 42L);
                final ResourceFileEntry zhTwEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 111758L, 42L);
                final ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.localesOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 111436L, 42L);
                // The root entry here has 117354L and 46L, matching es in its second value but not
                // ko, zh-HK, zh-TW or zh, which all use 42L.
                final ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 117354L, 46L);
                unsupportedReactionMessage = new StringResourceKey(ImmutableSetHelper.of(new ResourceFileEntry[] { esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry }), "string:movie_player_show_property");
                break;
            }
            // For publish_sensitive every entry's second long is 37L, while the first ranges from
            // 132869L in zh-HK to 191384L in ja. The first values therefore stay distinct even
            // when the second ones agree.
            case 9: {
                final ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.localesOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151932L, 37L);
                final ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.localesOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191384L, 37L);
                final ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.localesOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149996L, 37L);
                final ResourceFileEntry zhHkEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132869L, 37L);
                final ResourceFileEntry zhTwEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133431L, 37L);
                final ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.localesOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133005L, 37L);
                final ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139697L, 37L);
                unsupportedReactionMessage = new StringResourceKey(ImmutableSetHelper.of(new ResourceFileEntry[] { esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry }), "string:publish_sensitive");
                break;
            }
            // Follows the same seven-entry pattern for
            // subs_guide_item_tortafen_more_accounts_message. Callers reach it only through index
            // 10, so reordering cases changes what existing suppliers return without any error.
            case 10: {
                final ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.localesOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 172470L, 138L);
                final ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.localesOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 216812L, 162L);
                final ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.localesOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 170922L, 150L);
                final ResourceFileEntry zhHkEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 150687L, 122L);
                final ResourceFileEntry zhTwEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151333L, 122L);
                final ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.localesOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 150783L, 122L);
                final ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 158629L, 138L);
                unsupportedReactionMessage = new StringResourceKey(ImmutableSetHelper.of(new ResourceFileEntry[] { esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry }), "string:subs_guide_item_tortafen_more_accounts_message");
                break;
            }
            // config_ad_and_subscription_settings_category_summary uses far smaller first values
            // than the other string cases, from 20516L for zh to 28505L for ja, while keeping the
            // same file paths.
            case 11: {
                final ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.localesOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 23218L, 176L);
                final ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.localesOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 28505L, 228L);
                final ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.localesOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23838L, 184L);
                final ResourceFileEntry zhHkEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20666L, 144L);
                final ResourceFileEntry zhTwEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20718L, 144L);
                final ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.localesOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20516L, 144L);
                final ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21910L, 156L);
                unsupportedReactionMessage = new StringResourceKey(ImmutableSetHelper.of(new ResourceFileEntry[] { esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry }), "string:config_ad_and_subscription_settings_category_summary");
                break;
            }
            // For config_notification_delete_auto_update_tab, every entry except ja has 94L as its
            // second value; ja has 118L.
            case 12: {
                final ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.localesOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 44531L, 94L);
                final ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.localesOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 58509L, 118L);
                final ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.localesOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 44127L, 94L);
                final ResourceFileEntry zhHkEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 38545L, 94L);
                final ResourceFileEntry zhTwEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 39107L, 94L);
                final ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.localesOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 38877L, 94L);
                final ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 41858L, 94L);
                unsupportedReactionMessage = new StringResourceKey(ImmutableSetHelper.of(new ResourceFileEntry[] { esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry }), "string:config_notification_delete_auto_update_tab");
                break;
            }
            // cross_post_start is the last string case, so 13 is the highest index with its own
            // branch, and index 14 already falls to the default.
            case 13: {
                final ResourceFileEntry esEntry = new ResourceFileEntry(LocaleSets.localesOf("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 84744L, 36L);
                final ResourceFileEntry jaEntry = new ResourceFileEntry(LocaleSets.localesOf("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 109961L, 40L);
                final ResourceFileEntry koEntry = new ResourceFileEntry(LocaleSets.localesOf("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 81960L, 32L);
                final ResourceFileEntry zhHkEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 72989L, 32L);
                final ResourceFileEntry zhTwEntry = new ResourceFileEntry(ImmutableSetHelper.of(new LocaleQualifier[] { new LanguageQualifier("zh"), new RegionQualifier("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 73439L, 32L);
                final ResourceFileEntry zhEntry = new ResourceFileEntry(LocaleSets.localesOf("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 73422L, 32L);
                final ResourceFileEntry defaultEntry = new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 77666L, 32L);
                unsupportedReactionMessage = new StringResourceKey(ImmutableSetHelper.of(new ResourceFileEntry[] { esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry }), "string:cross_post_start");
                break;
            }
            // Any index not matched above lands here, negatives and values from 14 upward alike.
            // It builds one ResourceFileEntry for the round_campaign_24 drawable in the
            // shared.domain generated resources, tied to RootLocale with -1L for both long
            // arguments. It passes that entry through ga0.f and returns a DrawableResourceRef
            // named drawable:round_campaign_24.
            default:
                final RootLocale instance = RootLocale.INSTANCE;
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(instance, "composeResources/fennoria.shared.domain.generated.resources/drawable/round_campaign_24.xml", -1L, -1L)), "drawable:round_campaign_24");
        }
        // Reached by cases 0 to 5 and 7 to 13, which store their result in the shared local
        // instead of returning inside the switch.
        return unsupportedReactionMessage;
    }
}
