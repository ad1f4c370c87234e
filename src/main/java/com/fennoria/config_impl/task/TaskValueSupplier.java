/*
 * Supplies a value chosen by a fixed case number: invoke switches on caseIndex and either calls a
 * no-argument static helper, reads a static field, or builds a resource descriptor on the spot.
 * Cases 7 to 13 each assemble a set of seven per-locale entries pointing at strings files and pair
 * it with a string key, case 14 wraps one drawable path, and case 15 builds a value from 0. The
 * instance keeps no state beyond the index and caches nothing, so each call rebuilds its
 * descriptor.
 */
package com.fennoria.config_impl.task;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_fediverse.repository.MkyNoteRepository;
import com.fennoria.pf_core.DeletableTabRecordsChecker;
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import g2.l_2;

import java.util.Set;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import y3.j_2;

/**
 * The index alone decides which branch runs; cases 7 to 15 allocate new objects on every invoke
 * rather than reusing earlier results.
 */
public final class TaskValueSupplier implements kq.a_2 {
    public final int caseIndex;

    /**
     * No bounds check: indices outside 0 to 15, including negatives, all reach the default branch.
     */
    public TaskValueSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.caseIndex) {
            // Cases 0 through 5 delegate to static helpers that take no arguments and return
            // whatever those helpers produce unchanged.
            case 0:
                return CacheDeleteUseCase.deleteAll$lambda$2();
            case 1:
                return MkyNoteRepository.toggleReactionInternal$lambda$37();
            case 2:
                return DeletableTabRecordsChecker.autoDeleteData$lambda$0();
            case 3:
                return MkyListEditDialogViewModel.doOkInternal$lambda$5$lambda$1();
            case 4:
                return MstTimelineScreenListenerImpl.onEditListClick$lambda$41$lambda$38();
            case 5:
                return MisskeyPublishViewModel.showAccountSelectDialogAndInvokeIfAccountSelected$lambda$3$lambda$2();
            case 6:
                // Reads a static field instead of constructing anything, unlike the neighbouring
                // resource cases.
                return hc.b_2.a;
            case 7: {
                // Seven entries, one per language qualifier, each naming the strings file for that
                // locale plus two numbers specific to this key; es, ja and ko use a
                // single-language qualifier, the Hong Kong and Taiwan entries combine zh with a
                // region, plain zh follows them, and the default qualifier with the unsuffixed
                // values path comes last.
                Set items = wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 106267L, 144L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 136876L, 116L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 103947L, 128L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 92172L, 116L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 92634L, 116L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 92577L, 116L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 98309L, 116L)});
                // Pairs the set with a key written as string: plus the resource name; the drawable
                // in case 14 uses the drawable: prefix instead.
                return new o0_2(items, "string:label_mastodon_search_query_guide_before");
            }
            case 8: {
                // Same layout as case 7 with different numbers; here the second number is 45 for
                // every locale except ja, which has 49.
                Set items = wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 128201L, 45L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 161995L, 49L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 125561L, 45L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 111994L, 45L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 112544L, 45L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 112222L, 45L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 118148L, 45L)});
                return new o0_2(items, "string:mst_list_show_replies");
            }
            case 9: {
                // All seven entries share 38 as the second number, while the first differs per
                // file, for example 149797 for es and 137834 for the default file.
                Set items = wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 149797L, 38L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 188977L, 38L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 147809L, 38L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 131126L, 38L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 131688L, 38L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 131262L, 38L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137834L, 38L)});
                return new o0_2(items, "string:publish_quote_to_label");
            }
            case 10: {
                // Second numbers vary here: 79 for es, 103 for ja, and 71 for ko, both zh regions,
                // plain zh and the default file.
                Set items = wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162243L, 79L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205123L, 103L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 160703L, 71L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142108L, 71L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 142714L, 71L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142212L, 71L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149204L, 71L)});
                return new o0_2(items, "string:select_tweet_to_link_to_misskey");
            }
            case 11: {
                // Second numbers are 33 for es, 37 for ja and 29 for the remaining five entries,
                // so each locale carries its own pair rather than a shared value.
                Set items = wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 22053L, 33L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 27084L, 37L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22717L, 29L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19653L, 29L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19705L, 29L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19669L, 29L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20913L, 29L)});
                return new o0_2(items, "string:common_delete");
            }
            case 12: {
                // Second numbers differ across almost every group: 178 for es, 318 for ja, 158 for
                // ko, 146 for the three zh entries and 142 for the default file.
                Set items = wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 51528L, 178L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 68230L, 318L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 50664L, 158L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 44714L, 146L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 45276L, 146L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 45002L, 146L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 47951L, 142L)});
                return new o0_2(items, "string:config_save_record_count_without_timeline_summary_\u305f\u3044\u307a\u3093");
            }
            case 13: {
                // Second number 42 in all seven entries; first numbers range from 73966 for zh-HK
                // to 111430 for ja.
                Set items = wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 85849L, 42L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 111430L, 42L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 83029L, 42L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 73966L, 42L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 74416L, 42L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 74399L, 42L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 78739L, 42L)});
                return new o0_2(items, "string:custom_emoji_picker_select");
            }
            case 14:
                // Builds a single-entry collection with the default qualifier and a drawable XML
                // path; both numbers are -1 here instead of the positive pairs used for strings,
                // and the result type differs from the o0_2 used by cases 7 to 13.
                return new g_2(ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_share_24.xml", -1L, -1L)), "drawable:baseline_share_24");
            case 15:
                // Constructs a new object from the long value 0 on each call.
                return new j_2(0L);
            default:
                // Catches 16 and every other unmatched index, so a mistyped index silently returns
                // what getVideoMarkIcon$lambda$0 produces instead of failing.
                return MenuActionType2.getVideoMarkIcon$lambda$0();
        }
    }
}
