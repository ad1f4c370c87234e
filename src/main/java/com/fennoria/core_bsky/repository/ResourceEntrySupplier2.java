/*
 * Supplies one of several values chosen by an integer fixed at construction, so one Function0
 * class can stand in for many no-argument suppliers. invoke() switches on classId: indices 0 to 2
 * forward to static getters in other feature classes, 3 to 9 build string resource keys that list
 * per-locale compiled strings files, and every other index yields a drawable resource reference.
 * The only state is the final classId. Cases 3 and above build a fresh object on each call, so
 * callers that need one instance must keep the result themselves.
 */
package com.fennoria.core_bsky.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_bsky.lists.BsListsFragment;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowUnfollowUseCase;

import locales.LocaleSets;

import kotlin.jvm.functions.Function0;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import collections.RootLocale;
import collections.SetUtils;

/**
 * Kotlin callers can invoke an instance as a no-argument lambda through Function0; the declared
 * return type is Object, so callers must cast to the type that matches the index they chose.
 */
public final class ResourceEntrySupplier2 implements Function0 {
    // Selects which value invoke() produces
    public final int classId;

    /**
     * Any int is accepted without checking; values outside 0 to 9, including negatives, fall
     * through to the drawable case rather than failing.
     */
    public ResourceEntrySupplier2(int i10) {
        this.classId = i10;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        Object result;
        // The switch assigns a single result and returns once at the end; adding a new index means
        // adding a case here, since any unhandled value silently lands in default.
        switch (this.classId) {
            case 0:
                // Index 0 delegates entirely to the repository's static method, so its result type
                // and content depend on that method alone.
                result = BsFileFeedGeneratorsRepository.describeLoadFromApi();
                break;
            case 1:
                // Index 1 likewise forwards to a static on the lists fragment, with no
                // construction here.
                result = BsListsFragment.emptyReloadLabel();
                break;
            case 2:
                // Index 2 forwards to a static on the follow/unfollow use case.
                result = MstFollowUnfollowUseCase.getDoneLabel();
                break;
            case 3:
                // Each string key lists seven entries in the same order: Spanish, Japanese,
                // Korean, Chinese with region HK, Chinese with region TW, plain Chinese, and the
                // root locale. The two region entries carry a language and a region qualifier
                // together, while the plain Chinese entry carries only the language. The two long
                // arguments take a different pair of values in every entry and every case, so they
                // are not shared constants.
                result = new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108343L, 98L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 138960L, 94L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 105935L, 98L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94020L, 98L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94486L, 98L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94425L, 98L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100197L, 98L)), "string:label_search_query_guide_to_me");
                break;
            case 4:
                // Example: new ResourceEntrySupplier2(4).invoke() reaches this case and returns a
                // new StringResourceKey with the same seven file paths as index 3; only the
                // numeric pairs and the key string differ.
                result = new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129308L, 72L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163646L, 60L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126700L, 64L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 112993L, 56L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113555L, 56L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113201L, 56L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119115L, 56L)), "string:new_posts_notification_title_bluesky");
                break;
            case 5:
                // Here the Korean entry's second long value (39) differs from the 35 shared by the
                // other six entries, so entries within one key need not share that value.
                result = new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151625L, 35L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191029L, 35L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149665L, 39L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132586L, 35L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133148L, 35L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132722L, 35L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139410L, 35L)), "string:publish_send_button");
                break;
            case 6:
                // All seven ResourceFileEntry objects go into one SetUtils.of call, so the key
                // carries every localized file together rather than one file per call.
                result = new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 170391L, 108L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 214613L, 96L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 168875L, 100L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 148932L, 84L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 149578L, 84L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 149028L, 84L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 156782L, 88L)), "string:subs_guide_item_cross_post_limit_relaxed");
                break;
            case 7:
                // Example: classId 7 selects this case and yields a key named
                // string:config_action; the file paths match every other string case and only the
                // numeric pairs change.
                result = new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 23184L, 33L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 28475L, 29L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 23808L, 29L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 20636L, 29L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 20688L, 29L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 20486L, 29L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 21880L, 29L)), "string:config_action");
                break;
            case 8:
                // The key string ends in Unicode-escaped characters and must be kept exactly as
                // written, since it is passed verbatim as the second constructor argument.
                result = new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 53999L, 155L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 71093L, 215L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 52895L, 143L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 46579L, 127L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 47177L, 127L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 47033L, 127L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 49998L, 131L)), "string:config_scroll_pos_after_acquired_new_tweet_summary_\u3064\u3044\u307a\u3093");
                break;
            case 9:
                // Here the Japanese entry's second value (52) exceeds the root entry's (40), so
                // each locale's pair is set independently of the root file's pair.
                result = new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88156L, 40L), new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 114041L, 52L), new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85424L, 36L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 75837L, 36L), new ResourceFileEntry(SetUtils.of(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76287L, 36L), new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76270L, 36L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 80802L, 40L)), "string:deck_add_emoji_short");
                break;
            // Reached for every classId not listed above, for example 10 or -1.
            default:
                // Unlike the string cases, this reference holds a single root-locale entry
                // pointing at a drawable XML path under a different resources directory, and
                // passes -1 for both long arguments instead of a per-file pair.
                result = new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/outline_feed_24.xml", -1L, -1L)), "drawable:outline_feed_24");
                break;
        }
        // Nothing is cached, so repeated calls on the same instance repeat the construction for
        // index 3 and above.
        return result;
    }
}
