/*
 * Maps a fixed integer index to one value through a single switch, so one no-argument function
 * type can stand in for sixteen separate suppliers plus a default. The index is set once in the
 * constructor and read on every invoke call, so a given instance always takes the same branch.
 * Indices 0 to 7 forward to static lazyValue methods of other classes. Indices 8 to 14 build a
 * string resource key from per-locale file entries, and 15 builds a collection serializer. Every
 * other index goes to FeedSearchPostsResponse.a().
 */
package com.fennoria.android_core;

import com.fennoria.emoji_impl_fediverse.MisskeyEmojiImageSizeRepositoryImpl;
import com.fennoria.periodic_job_impl.PeriodicUpdateWorker;
import com.fennoria.pf_core.RestorePositionDetector;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstConversationLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_user.usecase.MstFriendFetcher2;

import collections.EmptySetImpl;
import collections.SetHelpers;

import locales.LanguageSets;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import serialization.CollectionSerializer;

import serializers.ElementSerializer;

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedSearchPostsResponse;

/**
 * Supplies one of several lazily created values, chosen by the index given at construction.
 */
public final class IndexedSupplier12 implements functions.NoArgFunction {
    /**
     * Chooses the switch branch in invoke. It is public and final, so callers can read it but it
     * never changes after construction. Any int is accepted, including negatives and values above
     * 15, which reach the default branch.
     */
    public final int index;

    /**
     * No range check is done here. For example, new IndexedSupplier12(3) later returns
     * RestorePositionDetector.lazyValue(), while new IndexedSupplier12(99) returns
     * FeedSearchPostsResponse.a().
     */
    public IndexedSupplier12(int index) {
        this.index = index;
    }

    /**
     * The return type is Object, so callers must cast to the type produced by the branch their
     * index selects. A mismatched cast fails at the caller, not here. Nothing is cached in this
     * class, so each call evaluates the selected branch again.
     */
    @Override
    public final Object invoke() {
        // Every case returns directly, so no branch falls through into the next one, and exactly
        // one expression is evaluated per call.
        switch (this.index) {
            // Cases 0 to 7 only forward to a static lazyValue method. Whether those calls reuse an
            // instance or create a new one is up to each called method, not this switch.
            case 0:
                return TPIcons.lazyValue();
            case 1:
                return MisskeyEmojiImageSizeRepositoryImpl.lazyValue();
            case 2:
                return PeriodicUpdateWorker.lazyValue();
            case 3:
                return RestorePositionDetector.lazyValue();
            case 4:
                return MkyNoteLongClickMenuPresenterKt.lazyValue();
            case 5:
                return MstConversationLongClickMenuPresenterKt.lazyValue();
            case 6:
                return MstTootTapMenuPresenterKt.lazyValue();
            case 7:
                return MstFriendFetcher2.lazyValue();
            case 8:
                // Builds a new key on each call from seven entries: Spanish, Japanese, Korean,
                // Chinese with region HK, Chinese with region TW, plain Chinese, and one entry
                // whose qualifier set is empty and whose path is the unqualified values directory.
                // Each entry pairs a qualifier set with a strings .cvr path and two long values.
                // The final argument is the key name. The HK and TW entries put a
                // LanguageQualifier and a RegionQualifier together in one set, so they carry one
                // more qualifier than the plain zh entry.
                return new StringResourceKey(SetHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LanguageSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 2628L, 206L), new ResourceFileEntry(LanguageSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 3612L, 190L), new ResourceFileEntry(LanguageSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 3112L, 178L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 2700L, 150L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 2696L, 150L), new ResourceFileEntry(LanguageSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 2700L, 150L), new ResourceFileEntry(EmptySetImpl.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 3253L, 166L)}), "string:account_reauth_message_bluesky");
            case 9:
                // Uses the same seven files and qualifier layout as case 8. Only the two long
                // values per entry and the key name change. Each case lists its entries
                // separately, so a locale added to one case is not seen by any other case.
                return new StringResourceKey(SetHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LanguageSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 113079L, 96L), new ResourceFileEntry(LanguageSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 144709L, 96L), new ResourceFileEntry(LanguageSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 110627L, 88L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 98420L, 84L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 98894L, 84L), new ResourceFileEntry(LanguageSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 98825L, 84L), new ResourceFileEntry(EmptySetImpl.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 104590L, 84L)}), "string:menu_cancel_reply_to_other_post_mastodon");
            case 10:
                // Same seven-entry layout, here for the notification_subscribed_post key. Its long
                // values are independent of the neighbouring cases and must be kept with this key
                // if the entry is edited.
                return new StringResourceKey(SetHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LanguageSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 134589L, 76L), new ResourceFileEntry(LanguageSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 171055L, 80L), new ResourceFileEntry(LanguageSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 132437L, 68L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117974L, 60L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 118548L, 60L), new ResourceFileEntry(LanguageSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 118154L, 60L), new ResourceFileEntry(EmptySetImpl.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 124056L, 64L)}), "string:notification_subscribed_post");
            case 11:
                // Same layout for the quoted_posts key. Every path repeats the full
                // composeResources prefix, so renaming that directory means editing each of the
                // seven paths in every resource case.
                return new StringResourceKey(SetHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LanguageSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 154253L, 48L), new ResourceFileEntry(LanguageSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 193773L, 40L), new ResourceFileEntry(LanguageSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 152317L, 48L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 134802L, 40L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 135356L, 40L), new ResourceFileEntry(LanguageSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 134938L, 40L), new ResourceFileEntry(EmptySetImpl.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 141758L, 36L)}), "string:quoted_posts");
            case 12:
                // Same layout for the threadgate_everybody key. Each call builds the qualifier
                // sets and entry array again before wrapping them in a new set and key.
                return new StringResourceKey(SetHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LanguageSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 177109L, 40L), new ResourceFileEntry(LanguageSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 222259L, 36L), new ResourceFileEntry(LanguageSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 175581L, 40L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 154762L, 40L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 155412L, 40L), new ResourceFileEntry(LanguageSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 154858L, 40L), new ResourceFileEntry(EmptySetImpl.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 162900L, 40L)}), "string:threadgate_everybody");
            case 13:
                // Same layout for the config_bold_name key. The Spanish, Japanese and Korean
                // entries use LanguageSets.forLanguage, so they carry only a language qualifier
                // and no region.
                return new StringResourceKey(SetHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LanguageSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 27667L, 36L), new ResourceFileEntry(LanguageSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 33998L, 52L), new ResourceFileEntry(LanguageSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 28083L, 36L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 24387L, 36L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 24447L, 36L), new ResourceFileEntry(LanguageSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 24237L, 36L), new ResourceFileEntry(EmptySetImpl.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 25715L, 36L)}), "string:config_bold_name");
            case 14:
                // Same layout for the config_show_rp_on_top key, which is the last resource case.
                // Indices 8 to 14 are therefore the only ones that return a StringResourceKey.
                return new StringResourceKey(SetHelpers.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LanguageSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 61551L, 49L), new ResourceFileEntry(LanguageSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 81385L, 69L), new ResourceFileEntry(LanguageSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 59687L, 49L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 53008L, 49L), new ResourceFileEntry(SetHelpers.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 53610L, 49L), new ResourceFileEntry(LanguageSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 53477L, 49L), new ResourceFileEntry(EmptySetImpl.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 56690L, 49L)}), "string:config_show_rp_on_top");
            case 15:
                // Wraps the shared ElementSerializer.INSTANCE in a new CollectionSerializer on
                // every call. The element serializer is the same object each time, and only the
                // wrapper is new.
                return new CollectionSerializer<>(ElementSerializer.INSTANCE);
            default:
                // Handles every index outside 0 to 15. An out-of-range index never throws here and
                // instead yields the result of FeedSearchPostsResponse.a().
                return FeedSearchPostsResponse.a();
        }
    }
}
