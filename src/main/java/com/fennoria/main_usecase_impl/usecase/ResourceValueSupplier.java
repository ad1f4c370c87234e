/*
 * Returns one of several fixed values from invoke(), chosen once by the integer given to the
 * constructor. Cases 2 to 8 each describe one localized string. They build seven ResourceFileEntry
 * objects, one for each locale directory plus an unqualified fallback, and wrap them in a
 * StringResourceKey. Case 9 builds a drawable reference from one entry. Other cases pass on static
 * getters, return fixed defaults, or build an enum serializer. The only state is the final
 * classId, and nothing is cached, so each string or drawable call allocates new objects.
 */
package com.fennoria.main_usecase_impl.usecase;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;

import collections.EmptySet;
import collections.SetBuilders;

import date.WeekDay;

import functions.Function0;

import holders.NullStateHolder;

import java.util.Set;

import locale.LanguageSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import serialization.EnumSerializer;

import settings.BooleanSettingHolder;

import state.FlagStateRef;
import state.NullableStateRef;

import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetMutesResponse;

/**
 * Shared supplier whose produced value is selected by {@link #classId}.
 */
public final class ResourceValueSupplier implements Function0 {
    /**
     * Final and set only in the constructor, so an instance takes the same branch on every call.
     * Values 0 to 12 have their own case; any other value, negatives included, reaches the default
     * branch.
     */
    public final int classId;

    /**
     * Accepts any int without checking it. An id with no matching case is not rejected here; it
     * silently produces the default serializer.
     */
    public ResourceValueSupplier(int classId) {
        this.classId = classId;
    }

    /**
     * Runs the switch afresh on each call with no memoization. Calling it twice for case 2 builds
     * two arrays, two sets and two StringResourceKey objects, so a caller that needs one shared
     * instance must keep the first result itself.
     */
    @Override
    public final Object invoke() {
        switch(this.classId) {
            case 0:
                // Returns whatever AddAccountPresenter.getLogTag() yields, unchanged; its value
                // and its null behaviour come from that method.
                return AddAccountPresenter.getLogTag();
            case 1:
                // Passes the result of LazyColumnDBLoaderDelegate.getDelayingMessage() straight
                // through, with no wrapping or conversion.
                return LazyColumnDBLoaderDelegate.getDelayingMessage();
            case 2:
                // The Spanish qualifier set goes into a local before the array is built, while the
                // other languages are created inline. Either form yields the same entry at index
                // 0.
                Set set = LanguageSets.of("es");
                // The array length of 7 must match the number of assignments below. A larger size
                // would hand null slots to setOf, and an eighth assignment at index 7 would throw
                // ArrayIndexOutOfBoundsException, so adding a locale means changing both.
                ResourceFileEntry[] resourcefileentry = new ResourceFileEntry[7];
                resourcefileentry[0] = new ResourceFileEntry(set, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102343L, 43L);
                resourcefileentry[1] = new ResourceFileEntry(LanguageSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131670L, 51L);
                resourcefileentry[2] = new ResourceFileEntry(LanguageSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99931L, 39L);
                // The Hong Kong and Taiwan entries carry two qualifiers, language plus region,
                // matching the values-zh-rHK and values-zh-rTW directories. The plain zh entry at
                // index 5 carries only the language qualifier. Which entry a device locale selects
                // is decided by the resource lookup that consumes the key, not here.
                resourcefileentry[3] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88524L, 43L);
                resourcefileentry[4] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88986L, 43L);
                resourcefileentry[5] = new ResourceFileEntry(LanguageSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88945L, 43L);
                // EmptySet marks the entry for the unqualified values directory, the one with no
                // locale qualifier at all.
                resourcefileentry[6] = new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94107L, 43L);
                // The two numbers in each entry differ by locale and by key. For this key the es
                // entry has 102343 and 43, while ja has 131670 and 51. Entries therefore cannot be
                // copied between branches or between locales within a branch. The "string:" prefix
                // plus the resource name forms the key.
                return new StringResourceKey(SetBuilders.setOf(resourcefileentry), "string:hashtag_menu_tweet_mastodon");
            // Same seven-entry layout as case 2, but every entry carries its own pair of numbers,
            // for example 123449 and 82 for es.
            case 3:
                Set set1 = LanguageSets.of("es");
                ResourceFileEntry[] resourcefileentry1 = new ResourceFileEntry[7];
                resourcefileentry1[0] = new ResourceFileEntry(set1, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123449L, 82L);
                resourcefileentry1[1] = new ResourceFileEntry(LanguageSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 156575L, 86L);
                resourcefileentry1[2] = new ResourceFileEntry(LanguageSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120861L, 78L);
                resourcefileentry1[3] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107734L, 62L);
                resourcefileentry1[4] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108252L, 66L);
                resourcefileentry1[5] = new ResourceFileEntry(LanguageSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107962L, 62L);
                resourcefileentry1[6] = new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113856L, 62L);
                return new StringResourceKey(SetBuilders.setOf(resourcefileentry1), "string:menu_show_rt_users_bluesky");
            // Same layout again. Here both numbers in the pair for es, ko and all three zh
            // variants are larger than in case 3, and ja has its own second value of 181.
            case 4:
                Set set2 = LanguageSets.of("es");
                ResourceFileEntry[] resourcefileentry2 = new ResourceFileEntry[7];
                resourcefileentry2[0] = new ResourceFileEntry(set2, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 143981L, 113L);
                resourcefileentry2[1] = new ResourceFileEntry(LanguageSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 182445L, 181L);
                resourcefileentry2[2] = new ResourceFileEntry(LanguageSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 141789L, 113L);
                resourcefileentry2[3] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 126418L, 113L);
                resourcefileentry2[4] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 126980L, 113L);
                resourcefileentry2[5] = new ResourceFileEntry(LanguageSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 126554L, 113L);
                resourcefileentry2[6] = new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 132762L, 113L);
                return new StringResourceKey(SetBuilders.setOf(resourcefileentry2), "string:publish_emoji_warning");
            // Same layout. The second numbers are no longer uniform across locales (95, 75, 67,
            // 71), so each entry must be checked on its own when edited.
            case 5:
                Set set3 = LanguageSets.of("es");
                ResourceFileEntry[] resourcefileentry3 = new ResourceFileEntry[7];
                resourcefileentry3[0] = new ResourceFileEntry(set3, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161727L, 95L);
                resourcefileentry3[1] = new ResourceFileEntry(LanguageSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 204563L, 75L);
                resourcefileentry3[2] = new ResourceFileEntry(LanguageSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160255L, 67L);
                resourcefileentry3[3] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141680L, 71L);
                resourcefileentry3[4] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142286L, 71L);
                resourcefileentry3[5] = new ResourceFileEntry(LanguageSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141784L, 71L);
                resourcefileentry3[6] = new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148772L, 75L);
                return new StringResourceKey(SetBuilders.setOf(resourcefileentry3), "string:select_jump_destination_tab");
            // Same layout. The default values entry at index 6 has 175477 and 131, different from
            // every localized entry, so the fallback does not share a pair with any language.
            case 6:
                Set set4 = LanguageSets.of("es");
                ResourceFileEntry[] resourcefileentry4 = new ResourceFileEntry[7];
                resourcefileentry4[0] = new ResourceFileEntry(set4, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 190334L, 147L);
                resourcefileentry4[1] = new ResourceFileEntry(LanguageSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 238351L, 123L);
                resourcefileentry4[2] = new ResourceFileEntry(LanguageSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 188966L, 139L);
                resourcefileentry4[3] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 166523L, 127L);
                resourcefileentry4[4] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 167278L, 127L);
                resourcefileentry4[5] = new ResourceFileEntry(LanguageSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 166704L, 127L);
                resourcefileentry4[6] = new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 175477L, 131L);
                return new StringResourceKey(SetBuilders.setOf(resourcefileentry4), "string:tortafen_cmp_onboarding_page4_item1");
            // Same layout. The es first number here, 45570, is lower than in case 2, so branch
            // order does not follow the order of these numbers.
            case 7:
                Set set5 = LanguageSets.of("es");
                ResourceFileEntry[] resourcefileentry5 = new ResourceFileEntry[7];
                resourcefileentry5[0] = new ResourceFileEntry(set5, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 45570L, 134L);
                resourcefileentry5[1] = new ResourceFileEntry(LanguageSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 59760L, 314L);
                resourcefileentry5[2] = new ResourceFileEntry(LanguageSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 45066L, 122L);
                resourcefileentry5[3] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 39476L, 118L);
                resourcefileentry5[4] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 40038L, 118L);
                resourcefileentry5[5] = new ResourceFileEntry(LanguageSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 39784L, 118L);
                resourcefileentry5[6] = new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 42793L, 114L);
                return new StringResourceKey(SetBuilders.setOf(resourcefileentry5), "string:config_one_photo_size_summary_\u305f\u3044\u307a\u3093");
            // Same layout. Six of the seven entries share 437 as the second number, and ja alone
            // has 461.
            case 8:
                Set set6 = LanguageSets.of("es");
                ResourceFileEntry[] resourcefileentry6 = new ResourceFileEntry[7];
                resourcefileentry6[0] = new ResourceFileEntry(set6, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 79006L, 437L);
                resourcefileentry6[1] = new ResourceFileEntry(LanguageSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 103266L, 461L);
                resourcefileentry6[2] = new ResourceFileEntry(LanguageSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 76142L, 437L);
                resourcefileentry6[3] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 68071L, 437L);
                resourcefileentry6[4] = new ResourceFileEntry(SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 68477L, 437L);
                resourcefileentry6[5] = new ResourceFileEntry(LanguageSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 68508L, 437L);
                resourcefileentry6[6] = new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 72427L, 437L);
                return new StringResourceKey(SetBuilders.setOf(resourcefileentry6), "string:confirm_retweet_with_official_app");
            case 9:
                // One entry with an empty qualifier set serves every locale. Both numbers are -1,
                // unlike the string entries. The path sits under a different resources directory
                // than the strings.
                ResourceFileEntry resourcefileentry7 = new ResourceFileEntry(EmptySet.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_g_translate_24.xml", -1L, -1L);
                // The single entry passes through ga0.f before reaching DrawableResourceRef, and
                // the key uses a "drawable:" prefix in place of "string:".
                return new DrawableResourceRef(ga0.f(resourcefileentry7), "drawable:baseline_g_translate_24");
            case 10:
                // Returns the result of GraphGetMutesResponse.a() unchanged.
                return GraphGetMutesResponse.a();
            // For this id, invoke hands back null by design. Callers must not treat a null result
            // as a missing case or a failure.
            case 11:
                // reads the holder's state before handing back the null default
                NullableStateRef nullableState = NullStateHolder.state;
                return null;
            // Boolean.TRUE is a shared constant, so every call for this id returns the same
            // instance, unlike the string and drawable cases, which allocate anew.
            case 12:
                // reads the holder's state before handing back the default flag
                FlagStateRef flagState = BooleanSettingHolder.state;
                return Boolean.TRUE;
            // Catches every id that no case above matches, so an unknown classId does not raise an
            // error here and yields this serializer instead.
            default:
                // Enum values() returns a new copy of the constant array on each call, so the
                // serializer gets its own array and changes to it cannot reach the enum.
                WeekDay[] values = WeekDay.values();
                // The constants are passed in declaration order, together with the name string
                // exactly as written. Reordering WeekDay therefore changes the order the
                // serializer receives.
                return new EnumSerializer<>("io.ktor.util.date.WeekDay", values);
        }
    }
}
