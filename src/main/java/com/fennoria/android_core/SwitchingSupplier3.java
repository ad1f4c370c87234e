/*
 * Returns one value per instance from a fixed table of choices. The integer passed to the
 * constructor is kept in a final field, and each call to invoke switches on it. Selectors 0 to 8,
 * 16 and 17 forward to a static method on another class and return its result. Selectors 9 to 15
 * build a fresh object from an array of entries and a "string:" key. Each entry pairs a language
 * qualifier with a compiled string-resource path and two long numbers. Every other int, negatives
 * included, falls to the default branch.
 */
package com.fennoria.android_core;

import com.fennoria.android_main.event_log.ShowEventLogComposePresenter;
import com.fennoria.config_impl.compose2.TimelineActionSettingsScreenKt;
import com.fennoria.core_compose.BouncingDraggableLogoKt;
import com.fennoria.login_fediverse.misskey.MkyOAuthActivity;
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionKt;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUnboostActionUseCase;
import com.fennoria.review.ReviewCoordinator;

import kotlin.jvm.functions.Function0;
import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import work.socialhub.kbsky.auth.api.entity.wellknown.WellKnownOAuthAuthorizationServerResponse;

/* Supplies one of several values, picked by the selector given at construction. */
public final class SwitchingSupplier3 implements Function0 {
    /**
     * Set once by the constructor and never reassigned, so it fixes which branch invoke takes for
     * the life of the instance. Nothing checks its range, so an unlisted value is accepted here
     * and only shows up later as the default branch.
     */
    public final int selector;

    /**
     * Stores the selector as given. For example, new SwitchingSupplier3(9) yields an instance
     * whose every invoke builds the auto_update_every_n_minutes object.
     */
    public SwitchingSupplier3(int selector) {
        this.selector = selector;
    }

    /**
     * Implements Kotlin's no-argument Function0 contract. The declared result is Object, so a
     * caller must cast to whatever type its chosen branch produces, and branches differ.
     */
    @Override
    public final Object invoke() {
        // Dispatch depends on the field alone and no other state is kept, so two instances with
        // the same selector behave identically and calls never affect one another.
        switch (this.selector) {
        case 0:
            // Cases 0 through 8 are pure delegation, one static call each, with the result
            // returned unchanged. Any exception thrown by those calls passes straight out of
            // invoke.
            return TPIcons.lazyInitValue();
        case 1:
            return TimelineActionSettingsScreenKt.getLoggerQualifier();
        case 2:
            return BouncingDraggableLogoKt.unit();
        case 3:
            return MkyOAuthActivity.getAppStartMessage();
        case 4:
            return MkyAntennaLongClickMenuPresenterKt.noOpH();
        case 5:
            return MkyNoteTapMenuPresenterKt.getColorLabelSettingsLabel();
        case 6:
            return MstTimelineViewModel.getPagerExecutionKey();
        case 7:
            return MstUnboostActionUseCase.getStartMessage();
        case 8:
            return ReviewCoordinator.getShowReviewDialogForDebugMessage();
        case 9:
            // A new object is allocated on every call, never cached, so callers comparing results
            // by identity will see different objects. The array runs es, ja, ko, then zh with
            // region HK, zh with region TW, plain zh, and last the unqualified values folder,
            // which is paired with wp.u_2.a instead of a language code. The two regional entries
            // combine two parts, the text "zh" and the region text, where the others pass one code
            // through g2.l_2.a. The long pairs differ per file: 7230 and 99 for values-es against
            // 7496 and 91 for values.
            return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 7230L, 99L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 9299L, 87L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 7574L, 79L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 6794L, 79L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 6790L, 79L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 6790L, 79L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 7496L, 91L)}), "string:auto_update_every_n_minutes");
        case 10:
            // This array has six entries, not seven. No entry points at the values-zh folder, so
            // for zh only the zh-rHK and zh-rTW files appear next to the unqualified file.
            return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114408L, 45L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146202L, 45L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 111932L, 41L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 99621L, 41L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100099L, 41L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 105807L, 41L)}), "string:menu_create_favorite_like");
        case 11:
            // Same seven-entry layout as case 9, in the same order, with its own long pairs and
            // key.
            return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 135946L, 47L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 172692L, 55L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 133762L, 51L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119163L, 43L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 119741L, 43L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119343L, 43L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125265L, 47L)}), "string:pane_name_favorite_favorite");
        case 12:
            // The long pairs vary more between files here than elsewhere: 171 for es, ko and the
            // unqualified file, but 251 for ja and 183 or 191 for the zh variants.
            return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 158741L, 171L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 199981L, 251L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 157229L, 171L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 138994L, 183L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 139580L, 191L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 139106L, 183L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 146026L, 171L)}), "string:request_to_grant_storage_permission_on_settings");
        case 13:
            // Same construction again. Only the numbers and the key string distinguish one of
            // these cases from another, so adding a locale means adding an entry to each array
            // separately.
            return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 171484L, 97L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 215698L, 101L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 169896L, 97L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 149805L, 89L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 150451L, 89L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 149901L, 89L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 157711L, 93L)}), "string:subs_guide_item_premium_more_accounts");
        case 14:
            // Here, unlike the case above, the second long is 89 for every file except ja, which
            // has 141.
            return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 32067L, 89L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 40190L, 141L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 32371L, 89L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 28383L, 89L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 28435L, 89L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 28233L, 89L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 29807L, 89L)}), "string:config_download_filename_type_classic");
        case 15:
            // The Unicode escapes at the end belong to the key text itself, so rewriting them in
            // another form would produce a different key string.
            return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 63384L, 79L), new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 84182L, 91L), new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 61344L, 79L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 54513L, 75L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 54891L, 75L), new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 54982L, 75L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 58271L, 79L)}), "string:config_show_tweet_confirm_dialog_title_\u3064\u3044\u307a\u3093");
        case 16:
            // Cases 16 and 17 return to plain static delegation like cases 0 through 8.
            return ShowEventLogComposePresenter.getAlreadyShownMessage();
        case 17:
            return GeneralPurposeConfirmDialogWithAccountSelectionKt.accountSelectionLogMessage();
        // Catches every selector not listed, so values above 17 or below 0 never make the switch
        // throw. They all return whatever WellKnownOAuthAuthorizationServerResponse.j() returns.
        default:
            return WellKnownOAuthAuthorizationServerResponse.j();
        }
    }
}
