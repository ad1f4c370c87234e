/*
 * Supplies values on demand through one Function0 whose behaviour is fixed by an integer given at
 * construction, so a single class can stand in for many separate initializers. Four indices
 * forward to static createLazyValue factories in other classes. Seven indices build a localized
 * string entry from per-locale Compose resource items. Every remaining index, negative ones
 * included, builds one drawable entry. The string and drawable branches build new objects on each
 * call, and instances share no state beyond their own index.
 */
package com.fennoria.core_bsky.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveListMemberUseCase;
import com.fennoria.publish_common.InterstitialAdConditionChecker;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function0;

import locale.LocaleSets;

import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;
import org.jetbrains.compose.resources.ResourceItem;

import vs.g_2;
import vs.o0_2;

/**
 * Implementing Function0 lets an instance be passed wherever a no-argument supplier is expected.
 * The caller chooses what it produces through the index it hands to the constructor.
 */
public final class ComposeResourceEntryProvider implements Function0<Object> {
    /**
     * Selects the branch taken by invoke. Because the field is final, one instance always yields
     * the same kind of value. Any value outside 0 to 10 falls through to the drawable branch
     * rather than failing.
     */
    public final int caseIndex;
    /**
     * The index is stored without any range check, so every int is accepted here.
     */
    public ComposeResourceEntryProvider(int i) {
        this.caseIndex = i;
    }

    // Cases 0-3 delegate to other lazy initializers, cases 4-10 build localized string resources,
    // any other index builds the drawable resource.
    @Override 
    public final Object invoke() {
        // Cases 0 to 3 return whatever the delegated factory returns, so their result type and
        // whether that result is shared depend on those classes, not on this switch.
        switch (this.caseIndex) {
            case 0: {
                // The factory is called on every invoke, not once. Any guarantee of single
                // evaluation has to come from whatever wraps this Function0.
                return LoadFeedGeneratorsUseCase.createLazyValue();
            }
            case 1: {
                return MstRemoveListMemberUseCase.createLazyValue();
            }
            case 2: {
                return InterstitialAdConditionChecker.createLazyValue();
            }
            case 3: {
                return MisskeyPublishViewModel.createLazyValue();
            }
            // The string branches differ only in the offset and length numbers and in the key. The
            // locale list and the file paths are repeated identically in each branch.
            case 4: {
                // Each string entry lists seven ResourceItems in the same order: Spanish,
                // Japanese, Korean, Chinese for Hong Kong, Chinese for Taiwan, plain Chinese, and
                // finally the unqualified values directory. The two longs are the byte offset and
                // the length of this one string inside that locale's strings.commonMain.cvr file.
                // Here, for example, the Spanish text is the 256 bytes starting at offset 110704.
                return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 110704L, 256L), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 141781L, 412L), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 108284L, 256L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96193L, 256L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 96667L, 256L), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 96598L, 256L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 102362L, 256L)}), "string:login_to_misskey_instruction");
            }
            case 5: {
                // Offsets are not comparable across locales because each locale has its own file.
                // In this entry the Japanese text starts at 165536 and spans 111 bytes, while
                // every other locale spans 59.
                return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 130646L, 59L), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 165536L, 111L), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128046L, 59L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114231L, 59L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 114793L, 59L), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114431L, 59L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120353L, 59L)}), "string:no_favorited_users_mastodon");
            }
            // The zh-HK and zh-TW items are built from a LanguageQualifier plus RegionQualifier
            // pair, while the other locales go through LocaleSets.forLanguage. The region is what
            // separates them from the plain zh item.
            case 6: {
                // When an entry is edited, its offset and length must match the matching locale's
                // current .cvr file. A stale pair reads some other range of bytes from that file.
                return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146636L, 56L), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 185520L, 56L), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 144580L, 48L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128693L, 44L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129255L, 44L), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128829L, 44L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 135213L, 44L)}), "string:publish_movie_select");
            }
            case 7: {
                // Lengths also vary by locale within one entry. Here they are 40 bytes for
                // Spanish, 48 for Japanese and 36 for the unqualified file.
                return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173849L, 40L), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218403L, 48L), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172269L, 44L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151810L, 44L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152456L, 44L), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151906L, 44L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159868L, 36L)}), "string:theme_bg_rt_fennoria");
            }
            case 8: {
                // The string passed after the item list, here string:config_auto_load_at_startup,
                // is the key for the whole entry. The seven items only say where each translation
                // lives.
                return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 25183L, 79L), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 31138L, 75L), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 25787L, 71L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 22251L, 75L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 22303L, 75L), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 22101L, 75L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 23567L, 67L)}), "string:config_auto_load_at_startup");
            }
            case 9: {
                // Korean is the shortest translation in this entry at 125 bytes, and Japanese the
                // longest at 201.
                return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 57342L, 157L), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 75724L, 201L), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55946L, 125L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 49403L, 129L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 50009L, 129L), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49864L, 129L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 53029L, 121L)}), "string:config_show_follow_count_on_search_result_summary");
            }
            case 10: {
                // A string added in the same way needs its own case number, and an instance
                // constructed with that number, to ever be produced.
                return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90250L, 65L), new ResourceItem(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 116459L, 93L), new ResourceItem(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87434L, 89L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 77615L, 57L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78069L, 57L), new ResourceItem(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78048L, 57L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 82740L, 61L)}), "string:delete_dm_confirm_message");
            }
            // Index 11, any larger index and any negative index all land here.
            default: {
                // Unlike the strings, the drawable is a single whole XML file with one item built
                // from wp.u_2.a. Its offset and length are both -1, so no byte range inside a file
                // is named. It also lives under a different resource path,
                // fennoria.shared.domain.generated.resources, and not under the public_resources
                // strings.
                return new g_2(ga0.f(new ResourceItem(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_square_24.xml", -1L, -1L)), "drawable:baseline_square_24");
            }
        }
    }
}
