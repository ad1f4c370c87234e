/*
 * Picks one of eleven fixed results by an integer id chosen at construction, through the single
 * invoke method required by a_2. Ids 0 to 3 forward to static methods of other classes, and ids 4
 * to 10 build a fresh o0_2 from a list of per-language c0_2 entries and a string key. Every other
 * id returns Status.a(). The id is final and is the only field, so an instance answers with the
 * same branch on each call.
 */
package com.fennoria.imageviewer;

import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenterKt;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import kq.a_2;
import torvanix.api.entity.Status;
import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

/**
 * 按 id 分派的无参函数。
 *
 * <p>部分分支返回字符串资源，资源条目指向各语言的资源文件：西班牙语(es)、日语(ja)、韩语(ko)、
 * zh-rHK、zh-rTW、zh 以及默认语言（个别资源只有日语和默认语言）。
 */
public final class StringResourceSupplier
implements a_2 {
    /**
     * Branch selector fixed by the constructor. No range check is made, so values outside 0 to 10
     * are accepted and only reach the fallback at the end of invoke.
     */
    public final int $id;

    /**
     * Stores n unchanged. For example, new StringResourceSupplier(7) later yields the entry keyed
     * string:bsky_quote_post_deleted, while new StringResourceSupplier(11) or (-1) yields
     * Status.a().
     */
    public StringResourceSupplier(int n) {
        this.$id = n;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            // Cases 0 to 3 return whatever the named static methods return, with no extra work
            // done here.
            case 0: {
                return ImageViewerFragment.getAndroid9PermissionNeededMessage();
            }
            case 1: {
                return MkyChannelLongClickMenuPresenterKt.emptyDebugAction0();
            }
            case 2: {
                return MkyNotificationLongClickMenuPresenterKt.emptyNotificationDebugAction();
            }
            case 3: {
                return AddTabPresenter2.excludedPaneMessage();
            }
            case 4: {
                // Each entry pairs a language qualifier with that language's strings file and two
                // numbers tied to this key. The seven entries run es, ja, ko, zh-rHK, zh-rTW, zh,
                // then the default values folder, which takes wp.u_2.a in place of a language
                // code. The two regional Chinese entries build their qualifier from r_2("zh")
                // together with a u_2 region code, not from g2.l_2.a.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96533L, 47L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 124154L, 43L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 93885L, 51L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83278L, 51L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 83748L, 51L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 83695L, 51L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88551L, 47L)}), "string:event_log_message_1_post_tw");
            }
            case 5: {
                // Same seven files in the same order as case 4. Only the numbers and the key
                // string:menu_reply_to_other_post_misskey differ, and no entry object is shared
                // between cases, since each is built inline.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118591L, 68L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151257L, 72L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116199L, 72L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103460L, 68L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103954L, 68L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103754L, 68L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109618L, 64L)}), "string:menu_reply_to_other_post_misskey");
            }
            case 6: {
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 140410L, 78L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 178308L, 154L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138162L, 90L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 123339L, 78L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123937L, 78L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 123523L, 78L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 129473L, 82L)}), "string:profile_banner_removed");
            }
            case 7: {
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14329L, 95L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 17844L, 87L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 14793L, 91L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12873L, 67L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12889L, 67L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12873L, 67L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13925L, 79L)}), "string:bsky_quote_post_deleted");
            }
            case 8: {
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179280L, 79L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 224762L, 63L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177704L, 51L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156770L, 43L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157420L, 43L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156866L, 43L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164916L, 43L)}), "string:toolbar_preview");
            }
            case 9: {
                // Unlike the other resource cases, this list holds only the ja file and the
                // default values file. The es, ko and Chinese folders are absent for
                // string:config_misskey_use_since_id_limit_hours.
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 51333L, 111L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 37130L, 131L)}), "string:config_misskey_use_since_id_limit_hours");
            }
            case 10: {
                return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 71393L, 76L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 93179L, 64L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 69085L, 68L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61558L, 56L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61932L, 56L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 62011L, 56L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 65436L, 56L)}), "string:config_tweet_design_\u305e\u30fc\u307a\u3093");
            }
        }
        // Reached for any id other than 0 to 10, including negative ones. Every case returns from
        // inside its own block, so no matched case falls through to this line.
        return Status.a();
    }
}
