/*
 * Returns one of twelve results chosen by the selector fixed at construction. Selectors 0 to 3
 * forward to static supplyValue methods of four classes; selectors 4 to 10 each build a new o0_2
 * from a list of seven c0_2 locale entries and a string key; any other selector returns Tag.a().
 * Each c0_2 entry pairs a qualifier with a path to a strings.commonMain.cvr file under
 * composeResources and two long values.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2;
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter;

import g2.l_2;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Tag;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.u_2;

public final class MkyTimelineSwitchSupplier implements Function0 {
    public final int classId;

    /**
     * Keeps only the selector, so each invoke of cases 4 to 10 builds a new object rather than
     * reusing one.
     */
    public MkyTimelineSwitchSupplier(int classId) {
        this.classId = classId;
    }

    /**
     * Takes no input, so its result depends only on the selector.
     */
    @Override // kq.a_2
    public final Object invoke() {
        // Values 0 to 10 have their own branch; 11 and above and any negative value reach the
        // default Tag.a().
        switch (this.classId) {
            case 0:
                // Cases 0 to 3 take no data from this object and return the named class's
                // supplyValue result.
                return MkyTimelineViewModel.supplyValue();
            case 1:
                return MstTimelineCoordinator.supplyValue();
            case 2:
                return ShowFediverseServerInfoPresenter2.supplyValue();
            case 3:
                return NotificationPermissionPresenter.supplyValue();
            case 4:
                // Every list holds, in this order, es, ja, ko, zh with region HK, zh with region
                // TW, plain zh, and last the unqualified default tied to the values folder. The
                // region entries combine r_2 for the language with u_2 for the region, while the
                // plain-language entries come from l_2.a given just the code.
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96994L, 99L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 124659L, 119L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 94358L, 87L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83715L, 79L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 84185L, 79L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 84132L, 79L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88976L, 83L)), "string:event_log_message_new_posts_failed_mastodon");
            case 5:
                // Across cases the seven paths stay the same; only the two long values per entry
                // and the key string differ.
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119074L, 32L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151832L, 40L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116698L, 32L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103923L, 28L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104417L, 28L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104159L, 28L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110077L, 32L)), "string:menu_retweet");
            case 6:
                // For key string:profile_edit_description_label the ja entry carries 179015 and
                // 54, the default entry 129956 and 54, and the ko entry 138749 and 46, so the
                // second long is not shared by every locale.
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 140937L, 54L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179015L, 54L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138749L, 46L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 123830L, 46L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124428L, 46L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124014L, 46L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 129956L, 54L)), "string:profile_edit_description_label");
            case 7:
                // The zh-rHK and plain zh entries here both carry 13249 and 34, yet they stay
                // separate entries with different paths.
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14749L, 34L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 18296L, 46L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 15221L, 42L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 13249L, 34L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 13265L, 34L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 13249L, 34L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 14301L, 34L)), "string:call_twicca_plugin");
            case 8:
                // Every case builds its outer list with wp.l_2.N over seven entries, and the
                // qualifiers of the two regional entries are built with the same call over two
                // items.
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178704L, 59L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 224134L, 75L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177172L, 51L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156281L, 51L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156931L, 51L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156377L, 51L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164423L, 51L)), "string:title_activity_theme_config");
            case 9:
                // Here zh-rTW carries 59 while zh-rHK and plain zh carry 63, so regional entries
                // can differ from one another.
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 39992L, 79L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 52938L, 87L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 39880L, 67L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35148L, 63L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 35232L, 59L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 34994L, 63L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 37843L, 59L)), "string:config_multi_photo_size");
            case 10:
                // The key ends in characters written as Java Unicode escapes, which the compiler
                // turns into the corresponding characters of the string.
                return new o0_2(wp.l_2.N(new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 72027L, 119L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 94189L, 211L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 69647L, 107L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 62056L, 99L), new c0_2(wp.l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 62430L, 99L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 62509L, 99L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 65966L, 107L)), "string:config_tweet_get_limit_summary_\u305f\u3044\u307a\u3093");
            default:
                // The default returns Tag.a() directly, without building any locale list.
                return Tag.a();
        }
    }
}
