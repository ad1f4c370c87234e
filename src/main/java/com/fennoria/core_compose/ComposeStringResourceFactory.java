/*
 * Acts as one no-argument function whose result is picked by the id fixed at construction. Ids 0
 * to 5 delegate to static methods in other modules and return their results as is. Every other id,
 * including negatives and anything above 11, builds a fresh vs.o0_2 from a string key and a set of
 * seven vs.c0_2 entries, each naming a strings.commonMain.cvr file under composeResources. Nothing
 * is cached between calls, so each invoke allocates new qualifier sets and entries.
 */
package com.fennoria.core_compose;

import com.fennoria.core_fediverse.util.MstCoroutineRunnerWithProgressDialog;
import com.fennoria.custom_emoji_picker.model.EmojiCategory;
import com.fennoria.imageviewer.ImageViewerActivity;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_trend.presenter.ShowMkyTendClickMenuPresenter;

import g2.l_2;

import java.util.Set;

import vs.r_2;

// Several no-argument lambdas share this class; the id selects the body.
// Ids from 6 on build a localized string resource from its per-locale file entries.
public final class ComposeStringResourceFactory implements kq.a_2 {
    /**
     * Set once in the constructor, this is the only input that decides what invoke returns, since
     * invoke takes no arguments and reads no other field.
     */
    public final int _id;

    /**
     * Any int is accepted without a check; an id with no matching case quietly yields the
     * default-branch string resource rather than failing.
     */
    public ComposeStringResourceFactory(int id) {
            this._id = id;
    }

    /**
     * Each call evaluates the chosen case again, so two calls on an instance with id 6 return two
     * distinct vs.o0_2 objects; a caller that needs one shared result must keep it itself.
     */
    @Override
    public final Object invoke() {
        switch (this._id) {
            // Cases 0 to 5 only delegate: the result type and any side effects come from the
            // called static method, and nothing here checks or wraps what it returns.
            case 0:
                return TPComposeUtil.actionIconByIconResCallback();
            case 1:
                return MstCoroutineRunnerWithProgressDialog.getStartLogMessage();
            case 2:
                return ImageViewerActivity.getEmptyLowMemoryMessage();
            case 3:
                return BsTimelineScreenListenerImpl.provideDefaultValue();
            case 4:
                return ShowMkyTendClickMenuPresenter.emptyDebugAction();
            case 5:
                return EmojiCategory.createDeck();
            // Each resource case has the same shape: build seven qualifier values, pair each with
            // the strings.commonMain.cvr file of its values folder and two long numbers, then wrap
            // the set with a key. Across these cases the paths stay the same; only the numbers and
            // the key change.
            case 6:
                // l_2.a turns one tag into the qualifier Set for a plain values-es folder; the ja,
                // ko and zh sets below are built the same way.
                Set esQualifiers = l_2.a("es");
                // The HK and TW sets combine an r_2 built from "zh" with a u_2 built from the
                // region code, matching the values-zh-rHK and values-zh-rTW folders named in their
                // paths.
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                Set zhQualifiers = l_2.a("zh");
                // wp.u_2.a serves as the qualifiers of the entry for the unsuffixed values folder,
                // the only entry built without any tag.
                wp.u_2 defaultQualifiers = wp.u_2.a;
                Set jaQualifiers = l_2.a("ja");
                Set koQualifiers = l_2.a("ko");
                // Entries are listed as es, ja, ko, zh-HK, zh-TW, zh, then the unsuffixed values
                // file. The two numbers belong to each file, not to the key alone: for this key
                // the ja entry carries 12001 and 498 while the default carries 9746 and 434, and
                // zh-HK and zh happen to share 8806 and 434 while zh-TW has 8814.
                Set items = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 9758L, 434L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 12001L, 498L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 9974L, 434L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 8806L, 434L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 8814L, 434L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 8806L, 434L), new vs.c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 9746L, 434L)});
                // The key keeps the "string:" prefix in front of the resource name.
                return new vs.o0_2(items, "string:bluesky_invalid_token_re_authorize_confirm_message");
            // The locals declared under case 6 share the switch block's scope, so this case
            // reassigns them instead of redeclaring them. Each case must assign every one of them
            // itself, because jumping straight to this label skips case 6's assignments and Java
            // rejects reading a local that is not definitely assigned.
            case 7:
                esQualifiers = l_2.a("es");
                zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                zhQualifiers = l_2.a("zh");
                defaultQualifiers = wp.u_2.a;
                jaQualifiers = l_2.a("ja");
                koQualifiers = l_2.a("ko");
                items = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114828L, 71L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146626L, 59L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112336L, 51L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99997L, 47L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100475L, 47L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100279L, 47L), new vs.c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106187L, 51L)});
                return new vs.o0_2(items, "string:menu_delete_list_member");
            // Key for pane_name_rt_users_x; each of its seven number pairs is specific to this key
            // and file, for example ja 174071 and 64 against the default 126384 and 40.
            case 8:
                esQualifiers = l_2.a("es");
                zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                zhQualifiers = l_2.a("zh");
                defaultQualifiers = wp.u_2.a;
                jaQualifiers = l_2.a("ja");
                koQualifiers = l_2.a("ko");
                items = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137141L, 44L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174071L, 64L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134925L, 40L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120290L, 44L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120868L, 48L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120470L, 44L), new vs.c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126384L, 40L)});
                return new vs.o0_2(items, "string:pane_name_rt_users_x");
            // The ja entry's second number here, 494, differs widely from the other files' 90 to
            // 102, so one file's pair can't be worked out from another's.
            case 9:
                esQualifiers = l_2.a("es");
                zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                zhQualifiers = l_2.a("zh");
                defaultQualifiers = wp.u_2.a;
                jaQualifiers = l_2.a("ja");
                koQualifiers = l_2.a("ko");
                items = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 161035L, 90L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 203399L, 494L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159559L, 90L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 141052L, 102L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141654L, 102L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 141156L, 102L), new vs.c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 148136L, 90L)});
                return new vs.o0_2(items, "string:search_around_tweets_not_found_message");
            // Key for turn_off_retweet_confirm_title_tw; the three zh entries share the second
            // number 57 but have distinct first numbers 158222, 158957 and 158403.
            case 10:
                esQualifiers = l_2.a("es");
                zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                zhQualifiers = l_2.a("zh");
                defaultQualifiers = wp.u_2.a;
                jaQualifiers = l_2.a("ja");
                koQualifiers = l_2.a("ko");
                items = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 181001L, 65L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 226779L, 77L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 179469L, 69L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 158222L, 57L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158957L, 57L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 158403L, 57L), new vs.c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 166541L, 61L)});
                return new vs.o0_2(items, "string:turn_off_retweet_confirm_title_tw");
            // Key for config_exclude_rt_summary, built exactly like the cases above with its own
            // seven number pairs.
            case 11:
                esQualifiers = l_2.a("es");
                zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                zhQualifiers = l_2.a("zh");
                defaultQualifiers = wp.u_2.a;
                jaQualifiers = l_2.a("ja");
                koQualifiers = l_2.a("ko");
                items = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 34498L, 101L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 43883L, 129L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 34666L, 81L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 30458L, 73L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 30534L, 73L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 30308L, 73L), new vs.c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 32360L, 81L)});
                return new vs.o0_2(items, "string:config_exclude_rt_summary");
            // Reached by id 12 and by every id outside 0 to 11, negatives included, so a mistyped
            // id returns the config_snackbar_for_like_rt_notice_summary_fennoria resource instead
            // of throwing.
            default:
                esQualifiers = l_2.a("es");
                zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                zhQualifiers = l_2.a("zh");
                defaultQualifiers = wp.u_2.a;
                jaQualifiers = l_2.a("ja");
                koQualifiers = l_2.a("ko");
                items = wp.l_2.N(new vs.c0_2[]{new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 64343L, 259L), new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 85309L, 283L), new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 62343L, 275L), new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 55332L, 211L), new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 55710L, 211L), new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 55801L, 211L), new vs.c0_2(defaultQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 59138L, 223L)});
                return new vs.o0_2(items, "string:config_snackbar_for_like_rt_notice_summary_fennoria");
        }
    }
}
