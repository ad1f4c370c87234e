/*
 * Maps an index chosen at construction to one of eighteen branches and holds no state beyond that
 * index. Cases 0–7, 15 and 16 forward to no-argument static methods on other classes, and the
 * default branch forwards to ActorDefsSavedFeedsPref.a(). Cases 8–14 each build a new o0_2 on
 * every call. That o0_2 ties one "string:" key to seven c0_2 entries, one per locale folder of the
 * same set of strings files, so repeated calls with one index return fresh objects rather than a
 * shared one.
 */
package com.fennoria.core_compose.account_reorder;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerActivity;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.repository.BsGetPostThreadRepository;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst.MstQuoteAreaKt;
import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.publish_cross.usecase.PublishAllItemsUseCase;
import com.fennoria.ui_core.inline_translation.InlineTranslationCounter;

import g2.l_2;

import torvanix.api.entity.CredentialAccount;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsSavedFeedsPref;

/**
 * Runs one of several no-argument lambdas, chosen by index.
 */
public final /* synthetic */ class SwitchSupplier implements kq.a_2 {
    /**
     * Final and set only by the constructor, so one instance always takes the same branch.
     */
    public final /* synthetic */ int lambdaIndex;

    /**
     * Any int is accepted here without a range check; the index is only looked at when invoke
     * runs.
     */
    public /* synthetic */ SwitchSupplier(int lambdaIndex) {
        this.lambdaIndex = lambdaIndex;
    }

    /**
     * Nothing is cached between calls. Cases 8–14 allocate seven entries, their qualifier lists
     * and a new o0_2 on each invocation.
     */
    @Override
    public final Object invoke() {
        // Index 17 and above, and any negative index, fall to the default branch. A mistyped index
        // therefore silently returns the saved-feeds value instead of failing.
        switch (this.lambdaIndex) {
            case 0:
                // Cases 0–7 only choose which static method to call and return its result
                // unchanged; none of them receives an argument from this class.
                return AccountReorderScreenKt.defaultAction();
            case 1:
                return CustomEmojiPickerActivity.getServiceCheckMessage();
            case 2:
                return BsTimelineViewModel.resolveReportDialogPresenter();
            case 3:
                return BsGetPostThreadRepository.loadSourceLabel();
            case 4:
                return MkyTimelineScreenListenerImpl.saveToTabLabel();
            case 5:
                return MstQuoteAreaKt.ignoreUnitAction();
            case 6:
                return MediaPicker.noImagesSelectedMessage();
            case 7:
                return PublishAllItemsUseCase.getCancelledMessage();
            case 8:
                // Cases 8–14 share one layout, with entries in the order es, ja, ko, zh-HK, zh-TW,
                // zh, then the folder with no locale suffix. Between cases only the two long
                // values of each entry and the key string change, and all seven paths stay the
                // same. Each single-language entry wraps its code with l_2.a; for example, "es" is
                // paired with the values-es folder.
                c0_2 resourceFileEntry = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94679L, 116L);
                c0_2 resourceFileEntry2 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 121796L, 204L);
                c0_2 resourceFileEntry3 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92007L, 172L);
                // The last entry uses wp.u_2.a instead of a qualifier list, and it is the only one
                // paired with the plain values folder.
                wp.u_2 rootLocale = wp.u_2.a;
                // This local serves only the zh-HK entry. The zh-TW entry builds its own
                // r_2("zh"), so the two region entries hold separate qualifier objects with the
                // same language code.
                r_2 languageQualifier = new r_2("zh");
                // Each region entry passes a two-element t_2 array, language r_2 first and region
                // u_2 second, through wp.l_2.N. For example, the values-zh-rHK path gets r_2("zh")
                // and u_2("HK"). The plain zh entry uses l_2.a("zh") alone, so it differs from the
                // region entries only by lacking the region qualifier.
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, new c0_2(wp.l_2.N(new t_2[]{languageQualifier, new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81608L, 124L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82070L, 124L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82025L, 124L), new c0_2(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 86869L, 124L)}), "string:emojipicker_guide_dialog_message");
            case 9:
                // Same layout as case 8 under the key menu_reject_follow_request. Here every
                // entry's second long value is 54 except ja's, which is 70, so that value is set
                // per entry and cannot be assumed equal across locales.
                c0_2 resourceFileEntry5 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117337L, 54L);
                c0_2 resourceFileEntry6 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 149791L, 70L);
                c0_2 resourceFileEntry7 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114817L, 54L);
                wp.u_2 rootLocale2 = wp.u_2.a;
                r_2 languageQualifier2 = new r_2("zh");
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry5, resourceFileEntry6, resourceFileEntry7, new c0_2(wp.l_2.N(new t_2[]{languageQualifier2, new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102298L, 54L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102792L, 54L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102580L, 54L), new c0_2(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108444L, 54L)}), "string:menu_reject_follow_request");
            case 10:
                // Case 10 keeps the seven-entry order under periodic_update_worker_complete. Every
                // entry's second value is 55 except ja's 83, while the first values all differ by
                // file.
                c0_2 resourceFileEntry9 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137764L, 55L);
                c0_2 resourceFileEntry10 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174830L, 83L);
                c0_2 resourceFileEntry11 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135540L, 55L);
                wp.u_2 rootLocale3 = wp.u_2.a;
                r_2 languageQualifier3 = new r_2("zh");
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry9, resourceFileEntry10, resourceFileEntry11, new c0_2(wp.l_2.N(new t_2[]{languageQualifier3, new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120905L, 55L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121495L, 55L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121085L, 55L), new c0_2(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126983L, 55L)}), "string:periodic_update_worker_complete");
            case 11:
                // In case 11 the zh-HK and plain zh entries carry the same pair, 11602 and 62, yet
                // point at different paths. The numbers alone therefore do not tell entries apart;
                // the qualifiers and path do.
                c0_2 resourceFileEntry13 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 12942L, 78L);
                c0_2 resourceFileEntry14 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 15941L, 202L);
                c0_2 resourceFileEntry15 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 13290L, 90L);
                wp.u_2 rootLocale4 = wp.u_2.a;
                r_2 languageQualifier4 = new r_2("zh");
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, new c0_2(wp.l_2.N(new t_2[]{languageQualifier4, new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11602L, 62L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11618L, 62L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11602L, 62L), new c0_2(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12638L, 62L)}), "string:browser_save_image_cannot_save");
            case 12:
                // Case 12 follows the same layout under title_activity_profile_edit. When editing
                // one entry, its numbers must be taken from that entry's own file and path, not
                // copied from a neighbour.
                c0_2 resourceFileEntry17 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178515L, 55L);
                c0_2 resourceFileEntry18 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 223905L, 71L);
                c0_2 resourceFileEntry19 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 176975L, 59L);
                wp.u_2 rootLocale5 = wp.u_2.a;
                r_2 languageQualifier5 = new r_2("zh");
                // Here the root entry's second value is 51, while the ko and three zh entries
                // carry 59. The root entry is not a copy of any one locale's pair.
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, new c0_2(wp.l_2.N(new t_2[]{languageQualifier5, new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156108L, 59L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156758L, 59L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156204L, 59L), new c0_2(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164242L, 51L)}), "string:title_activity_profile_edit");
            case 13:
                // Case 13 follows the same layout under config_link_area_thumbnail_size. The
                // second values vary per locale here (95, 79, 75, 71, 71, 71, 71).
                c0_2 resourceFileEntry21 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 37579L, 95L);
                c0_2 resourceFileEntry22 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 48424L, 79L);
                c0_2 resourceFileEntry23 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 37655L, 75L);
                wp.u_2 rootLocale6 = wp.u_2.a;
                r_2 languageQualifier6 = new r_2("zh");
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, new c0_2(wp.l_2.N(new t_2[]{languageQualifier6, new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33083L, 71L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33167L, 71L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 32933L, 71L), new c0_2(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35109L, 71L)}), "string:config_link_area_thumbnail_size");
            case 14:
                // Case 14 uses config_title_display_style_account_only. Six entries carry 63 or 83
                // as the second value, and the root entry carries 67.
                c0_2 resourceFileEntry25 = new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 69615L, 63L);
                c0_2 resourceFileEntry26 = new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 91217L, 83L);
                c0_2 resourceFileEntry27 = new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 67435L, 63L);
                wp.u_2 rootLocale7 = wp.u_2.a;
                r_2 languageQualifier7 = new r_2("zh");
                return new o0_2(wp.l_2.N(new c0_2[]{resourceFileEntry25, resourceFileEntry26, resourceFileEntry27, new c0_2(wp.l_2.N(new t_2[]{languageQualifier7, new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 59988L, 63L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 60370L, 63L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 60457L, 63L), new c0_2(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 63862L, 67L)}), "string:config_title_display_style_account_only");
            case 15:
                // Cases 15, 16 and the default return whatever the called static method produces,
                // with no conversion or caching here.
                return InlineTranslationCounter.describeCloudLimit();
            case 16:
                return CredentialAccount.b();
            default:
                return ActorDefsSavedFeedsPref.a();
        }
    }
}
