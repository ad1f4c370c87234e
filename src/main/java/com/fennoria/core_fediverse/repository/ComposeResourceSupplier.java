/*
 * Supplies one value per instance, chosen by the integer fixed at construction. Ids 0 to 5 forward
 * to a static method on another class. Ids 6 to 12 each build a string-resource descriptor that
 * names one key and lists a .cvr file entry per locale. Any other id yields a drawable descriptor
 * for outline_push_pin_24. The instance holds no other state, so repeated invoke calls on one
 * instance repeat the same work.
 */
package com.fennoria.core_fediverse.repository;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.custom_emoji_picker.repository.CustomEmojiHistoryRepository;
import com.fennoria.pf_bsky.lists.BsListsFragment;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddListMemberUseCase;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function0;

import vs.o0_2;
import vs.r_2;
import vs.u_2;

public final class ComposeResourceSupplier implements Function0 {
    /**
     * Selects the branch in invoke; being final and set once, it fixes which value a given
     * instance returns. Ids outside 0 to 12 are not rejected but fall to the default branch.
     */
    public final int $r8$classId;

    /**
     * No range check is done: new ComposeResourceSupplier(13) or new ComposeResourceSupplier(-1)
     * is accepted, and its invoke then returns the push-pin drawable descriptor.
     */
    public ComposeResourceSupplier(int i) {
        this.$r8$classId = i;
    }

    @Override
    public final Object invoke() {
        // Ids 6 to 12 and the default branch construct a new object on every call, so two calls on
        // the same instance return distinct but equally built objects.
        switch (this.$r8$classId) {
            // Ids 0 through 5 do no work of their own; each returns whatever the named static
            // method returns, so their results and any exception come from those methods.
            case 0:
                return MstConversationRepository.getUnloadedPlaceholder();
            case 1:
                return CustomEmojiHistoryRepository.noMoveMessage();
            case 2:
                return BsListsFragment.cancelLabel();
            case 3:
                return MkyAddListMemberUseCase.getStartText();
            case 4:
                return MstTimelineScreenListenerImpl.statusClickLabel();
            case 5:
                return MisskeyPublishViewModel.accountSelectorTitle();
            // Each string case passes wp.l_2.N a vs.c0_2 array of seven entries in the same order:
            // es, ja, ko, zh with HK, zh with TW, plain zh, and last wp.u_2.a with the unqualified
            // values directory. Every entry pairs a qualifier with the matching values-* path and
            // two long numbers. The paths are identical across cases; only those numbers and the
            // trailing key, here string:label_sensitive, change. Since each case lists its own
            // array, a new locale has to be added to every string case separately.
            case 6:
                return new o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108688L, 43L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139341L, 51L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106280L, 47L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94365L, 51L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94831L, 51L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94770L, 51L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100542L, 47L)}), "string:label_sensitive");
            // Same seven-entry layout as case 6 with its own numbers, keyed
            // string:new_posts_notification_title_misskey.
            case 7:
                return new o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129455L, 60L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 163769L, 64L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 126831L, 60L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113108L, 56L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 113670L, 56L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113316L, 56L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119230L, 56L)}), "string:new_posts_notification_title_misskey");
            // Same layout with its own numbers, keyed string:publish_sending.
            case 8:
                return new o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 151661L, 39L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191065L, 55L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 149705L, 39L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132622L, 39L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133184L, 39L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 132758L, 39L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139446L, 39L)}), "string:publish_sending");
            // Same layout with its own numbers, keyed
            // string:subs_guide_item_cross_post_limit_relaxed_message.
            case 9:
                return new o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 170194L, 196L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 214452L, 160L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 168702L, 172L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 148783L, 148L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 149429L, 148L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 148879L, 148L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 156613L, 168L)}), "string:subs_guide_item_cross_post_limit_relaxed_message");
            // Same layout with its own numbers, keyed string:choose_account.
            case 10:
                return new o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 20020L, 38L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 24735L, 50L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 20628L, 42L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 17792L, 38L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 17844L, 38L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 17808L, 38L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 19028L, 42L)}), "string:choose_account");
            // Same layout; the key string:config_scroll_pos_after_acquired_new_tweet_ぞーぺん contains
            // non-ASCII characters and is passed exactly as written.
            case 11:
                return new o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 54258L, 155L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 71392L, 103L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 53130L, 119L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 46707L, 103L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 47305L, 107L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 47236L, 107L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 50209L, 115L)}), "string:config_scroll_pos_after_acquired_new_tweet_ぞーぺん");
            // Last string case, keyed string:deck_remove_emoji; an id above 12 skips past it to
            // the default branch.
            case 12:
                return new o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 88448L, 49L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 114397L, 61L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 85744L, 49L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 76109L, 45L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 76563L, 45L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 76542L, 45L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 81074L, 49L)}), "string:deck_remove_emoji");
            // Every id not matched above lands here. Unlike the string cases, the list comes from
            // ga0.f with a single vs.c0_2 entry: wp.u_2.a, a drawable XML path under
            // fennoria.shared.domain.generated.resources, and -1 for both numbers. The result is a
            // vs.g_2 rather than an o0_2, keyed drawable:outline_push_pin_24.
            default:
                return new vs.g_2(ga0.f(new vs.c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/outline_push_pin_24.xml", -1L, -1L)), "drawable:outline_push_pin_24");
        }
    }
}
