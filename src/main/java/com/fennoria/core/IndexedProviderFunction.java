/*
 * Maps a fixed integer, chosen at construction, to a value that invoke returns with no arguments.
 * Indices 0 through 8 call a static method on another class and hand back its result. Indices 9
 * through 15 each construct a new o0_2 from a seven-entry list and a "string:" key. Any other
 * index, negatives included, reaches the final return of ResultsV1.a(). The only state is index,
 * so repeated invoke calls on one instance always take the same branch.
 */
package com.fennoria.core;

import com.fennoria.core_fediverse.MisskeyAutoLoadPreRequirementInfoLauncher;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsFragment;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;
import com.fennoria.publish_mst.MastodonPublishActivity;

import torvanix.api.entity.ResultsV1;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

// Provider selected by index; cases 9-15 build localized string resources.
public final class IndexedProviderFunction implements kq.a_2 {
    /**
     * Set once by the constructor and final, so the branch invoke takes is fixed for the life of
     * the instance, and being public it lets callers read which branch an instance stands for. No
     * range check is done here: values outside 0 to 15 are accepted and only show their effect in
     * invoke, which falls back to ResultsV1.a().
     */
    public final int index;

    /**
     * Accepts any int, and one instance serves one branch; for example, new
     * IndexedProviderFunction(12) yields the bs_reaction_removed resource from every invoke call.
     */
    public IndexedProviderFunction(int index) {
        this.index = index;
    }

    /**
     * Implements the kq.a_2 contract and returns Object because the branches produce unrelated
     * types, so each caller has to know which index it built and cast the result to match.
     */
    @Override
    public final Object invoke() {
        // Every case ends in return, so no case falls through into the next, and there is no
        // default label. An unmatched index leaves the switch and reaches the statement after it;
        // for example, index 16 or -1 matches nothing and returns ResultsV1.a().
        switch (index) {
            // Cases 0 through 8 do no work of their own: each calls one static method with no
            // arguments and returns its value unchanged. Whether the caller gets a fresh or a
            // shared object is therefore decided by that method, not here.
            case 0: return DeckParam.createDefault();
            case 1: return MisskeyAutoLoadPreRequirementInfoLauncher.getAnnouncementsLogLabel();
            case 2: return BsTimelineViewModel.resolveDesignConfigDialogPresenter();
            case 3: return LazyColumnFragmentDelegate.getRedrawLog();
            case 4: return MkyChannelLongClickMenuPresenterKt.emptyDebugAction9();
            case 5: return MkyTimelineScreenListenerImpl.longClickTextLinkLabel();
            case 6: return MstFollowingHashtagsFragment.getReloadEmptyMessage();
            case 7: return FileAttachUIDelegate.createLazyValue();
            case 8: return MastodonPublishActivity.getPermissionRationaleMessage();
            // Case 9 allocates a new o0_2 on every call, with nothing cached. It is built from the
            // list that wp.l_2.N makes out of a seven-element c0_2 array, plus the key
            // "string:event_log_delete_confirm_title". Each c0_2 takes a qualifier, a path under
            // composeResources/fennoria.public_resources.resources, and two long values that
            // differ from entry to entry. Entries run es, ja, ko, zh with HK, zh with TW, plain
            // zh, and last the unqualified values folder passed with wp.u_2.a. Cases 10 to 15
            // repeat this order and these seven paths exactly.
            case 9: return new o0_2(
                wp.l_2.N(new c0_2[]{
                    new c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        96144L,
                        54L
                    ),
                    new c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        123709L,
                        74L
                    ),
                    new c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        93488L,
                        54L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        82889L,
                        54L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        83359L,
                        54L
                    ),
                    new c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        83306L,
                        54L
                    ),
                    new c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        88186L,
                        54L
                    )
                }),
                "string:event_log_delete_confirm_title"
            );
            // Case 10 differs from case 9 only in its key, "string:menu_guide", and in the two
            // long values of each entry. Single-language qualifiers come from g2.l_2.a with a code
            // such as "ja". The two regional zh entries instead pass a two-element t_2 array,
            // r_2("zh") with u_2("HK") or u_2("TW"), through wp.l_2.N. The folder names
            // values-zh-rHK and values-zh-rTW carry those same two strings.
            case 10: return new o0_2(
                wp.l_2.N(new c0_2[]{
                    new c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        115462L,
                        42L
                    ),
                    new c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        147296L,
                        38L
                    ),
                    new c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        112958L,
                        50L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        100571L,
                        34L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        101053L,
                        34L
                    ),
                    new c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        100853L,
                        34L
                    ),
                    new c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        106765L,
                        38L
                    )
                }),
                "string:menu_guide"
            );
            // Case 11 builds the entries for key "string:privacy_policy_agreement". Here the
            // second long value is 256 in six entries and 300 for ja. The numbers are passed
            // through unchanged, so when moving or copying an entry, keep its qualifier, path and
            // both numbers together in the same c0_2.
            case 11: return new o0_2(
                wp.l_2.N(new c0_2[]{
                    new c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        140005L,
                        256L
                    ),
                    new c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        177859L,
                        300L
                    ),
                    new c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        137769L,
                        256L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        122954L,
                        256L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        123552L,
                        256L
                    ),
                    new c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        123138L,
                        256L
                    ),
                    new c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        129080L,
                        256L
                    )
                }),
                "string:privacy_policy_agreement"
            );
            // Case 12 builds the entries for key "string:bs_reaction_removed". The zh-rHK entry
            // and the plain zh entry share both numbers, 12647 and 47, while naming different
            // files. Matching numbers alone therefore do not make two entries duplicates, since
            // their qualifier and path still differ.
            case 12: return new o0_2(
                wp.l_2.N(new c0_2[]{
                    new c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        14075L,
                        55L
                    ),
                    new c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        17462L,
                        79L
                    ),
                    new c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        14491L,
                        75L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        12647L,
                        47L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        12663L,
                        47L
                    ),
                    new c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        12647L,
                        47L
                    ),
                    new c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        13691L,
                        51L
                    )
                }),
                "string:bs_reaction_removed"
            );
            // Case 13 builds the entries for key "string:twitter_error_network_issue". Like every
            // string case, it rebuilds its list on each call. So each invoke for this index
            // allocates seven c0_2 objects, two small t_2 arrays with their r_2 and u_2 values,
            // the c0_2 array itself and one o0_2.
            case 13: return new o0_2(
                wp.l_2.N(new c0_2[]{
                    new c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        185026L,
                        203L
                    ),
                    new c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        231367L,
                        199L
                    ),
                    new c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        183578L,
                        183L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        161827L,
                        151L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        162562L,
                        151L
                    ),
                    new c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        162008L,
                        151L
                    ),
                    new c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        170457L,
                        159L
                    )
                }),
                "string:twitter_error_network_issue"
            );
            // Case 14 builds the entries for key "string:config_message_settings_category". No
            // list is shared between cases. Adding another locale folder would mean adding a c0_2
            // to this array and to each of the other six string cases, keeping the existing order
            // in each.
            case 14: return new o0_2(
                wp.l_2.N(new c0_2[]{
                    new c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        38971L,
                        52L
                    ),
                    new c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        50280L,
                        68L
                    ),
                    new c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        38899L,
                        64L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        34239L,
                        56L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        34323L,
                        56L
                    ),
                    new c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        34089L,
                        56L
                    ),
                    new c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        36289L,
                        64L
                    )
                }),
                "string:config_message_settings_category"
            );
            // Case 15, key "string:config_swipe_refresh_trigger_distance_summary", is the highest
            // index handled. An index of 16 or more goes past it to the fallback below.
            case 15: return new o0_2(
                wp.l_2.N(new c0_2[]{
                    new c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        65666L,
                        145L
                    ),
                    new c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        86688L,
                        157L
                    ),
                    new c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        63726L,
                        129L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        56507L,
                        109L
                    ),
                    new c0_2(
                        wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        56885L,
                        117L
                    ),
                    new c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        56976L,
                        109L
                    ),
                    new c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        60369L,
                        125L
                    )
                }),
                "string:config_swipe_refresh_trigger_distance_summary"
            );
        }
        // Reached only when no case matched, that is for an index below 0 or above 15. The result
        // comes from ResultsV1.a() with no arguments, so a caller holding such an instance gets
        // that object rather than a string resource and must expect its type.
        return ResultsV1.a();
    }
}
