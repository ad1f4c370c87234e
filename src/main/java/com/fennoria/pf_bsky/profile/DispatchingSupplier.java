/*
 * Maps an integer fixed at construction to one zero-argument action. Cases 0 through 7 and the
 * default forward to static functions elsewhere and return their results. Cases 8 through 14 each
 * build a new vs.o0_2 from a ResourceItem array and a string resource key. Only the selector is
 * held, so every call with the same caseIndex repeats the same work, and cases 8 to 14 allocate a
 * fresh object on each invocation rather than reusing one.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.pf_bsky.timeline.presenter.BsHashtagSubMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyServerInfoPresenter2;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.publish_common.usecase.ImageEditDelegate;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import g2.l_2;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;

import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;
import org.jetbrains.compose.resources.ResourceItem;

/**
 * 非 capturing の kotlin lambda。
 */
public final class DispatchingSupplier implements Function0 {
    /**
     * Only 0 to 14 select a named case; anything outside that range, for example 15 or -2, falls
     * through to MfmTokenParser.H().
     */
    public final int caseIndex;

    /**
     * There is no range check here, so an out-of-range selector is accepted without error and only
     * shows up as the default result when invoke runs.
     */
    public DispatchingSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        // The switch is evaluated on every invocation, not once at construction, so any side
        // effects in the forwarded functions happen again on each call.
        switch (caseIndex) {
            // Cases 0 to 7 pass no arguments, and their return value, whatever its type, is handed
            // back as Object without inspection.
            case 0: return BsProfileViewModel.describeForceReload();
            case 1: return BsHashtagSubMenuPresenterKt.emptyConfirmAction();
            case 2: return MstTimelineCoordinator.describeUserIsNull();
            case 3: return ShowMkyServerInfoPresenter2.createJsonViewerPresenter();
            case 4: return MkyProfileEditViewModel.descriptionState();
            case 5: return ImageEditDelegate.externalEditLabel();
            case 6: return LegacyMisskeyPublishActivity.describePrepareOptionsMenu();
            case 7: return NotificationDelegate.defaultColorMessage();
            // The seven ResourceItem entries come in this order: es, ja, ko, zh-HK, zh-TW, plain
            // zh, and last the unqualified values file, whose qualifier argument is wp.u_2.a
            // rather than one built from a language code. Each entry gives the
            // strings.commonMain.cvr path under the values folder matching its qualifiers, plus
            // the offset and size arguments of the ResourceItem constructor, which differ from
            // file to file. The array goes to wp.l_2.N, and that result goes to vs.o0_2 together
            // with the key.
            case 8: return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 97839L, 83L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 125712L, 103L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 95215L, 75L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 84440L, 67L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 84906L, 67L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 84857L, 67L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 89705L, 63L)}), "string:event_log_message_no_new_posts_mastodon");
            // This case has the same structure as case 8, with the key
            // menu_search_from_user_posts. The offsets and sizes are literals, so they stay
            // correct only while each listed .cvr file keeps this key at the stated position and
            // length.
            case 9: return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 119609L, 67L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 152371L, 87L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 117173L, 67L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 104370L, 67L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104864L, 67L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104606L, 67L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 110544L, 67L)}), "string:menu_search_from_user_posts");
            // Sizes are per file and per key, not shared across locales: here the default values
            // entry has size 34, es, ko and the zh variants share 38, and ja has 50.
            case 10: return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 141538L, 38L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 179600L, 50L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 139298L, 38L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 124335L, 38L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124933L, 38L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 124519L, 38L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 130505L, 34L)}), "string:profile_edit_saved");
            // The zh-rHK and plain zh entries both carry offset 14169 and size 155, so identical
            // numbers in distinct files are allowed; each pair still belongs to its own path.
            case 11: return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 15873L, 163L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 19748L, 199L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 16345L, 183L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 14169L, 155L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 14185L, 163L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 14169L, 155L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 15265L, 127L)}), "string:cancel_all_color_labels_in_list");
            // The key passed to vs.o0_2 is the string: prefix followed by the resource name, the
            // same form used in every resource case here.
            case 12: return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 178764L, 93L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 224210L, 65L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 177224L, 65L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156333L, 57L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 156983L, 57L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156429L, 57L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164475L, 57L)}), "string:title_activity_toolbar_config");
            // Language-only entries get their qualifiers from l_2.a with a two-letter code. The
            // zh-rHK and zh-rTW entries instead pass an explicit LanguageQualifier and
            // RegionQualifier array through wp.l_2.N. Keeping each values folder name in step with
            // its qualifiers depends only on these literals.
            case 13: return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 40400L, 72L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 53394L, 56L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 40284L, 60L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 35480L, 56L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 35560L, 56L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 35326L, 56L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 38175L, 60L)}), "string:config_mute_delete_confirm_title");
            // The ja entry here has size 265, against 101 to 125 for the others, so sizes cannot
            // be assumed similar across locales when adding an entry.
            case 14: return new vs.o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 72779L, 125L), new ResourceItem(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 95197L, 265L), new ResourceItem(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 70351L, 117L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 62724L, 101L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 63098L, 101L), new ResourceItem(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 63177L, 101L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 66674L, 105L)}), "string:config_unread_count_on_right_of_title_summary");
            // Reached for caseIndex 15 and above and for every negative value, not for one
            // reserved number.
            default: return MfmTokenParser.H();
        }
    }
}
