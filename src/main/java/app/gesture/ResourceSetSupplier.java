/*
 * Supplies, by case number, either a fixed value or a newly built resource description, and needs
 * nothing beyond that number. Case 0 returns false, and cases 1 to 5 and the default return what
 * an argument-free static helper gives. Cases 6 to 12 each build a string resource from seven
 * locale entries plus a key, and case 13 builds a drawable resource from one entry. Nothing is
 * cached: each invoke of cases 6 to 13 creates new arrays and objects, so two calls never hand
 * back the same instance.
 */
package app.gesture;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core.util.FollowerWidthRateCalculator;
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitleKt;
import com.fennoria.main_usecase_impl.usecase.DeleteAccountUseCase;
import com.fennoria.pf_core.AutoPagerDelegate;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;

import kotlin.jvm.functions.Function0;
import vs.o0_2;

public final class ResourceSetSupplier implements Function0 {
    /**
     * This is the only field. Unlike the sibling suppliers there is no stored argument, because no
     * case reads one.
     */
    public final int caseIndex;

    /**
     * The host passed in is never stored or read. An instance made here is fixed at case 0 and so
     * always returns false.
     */
    public ResourceSetSupplier(ViewModelHost viewModelHost) {
        this.caseIndex = 0;
    }

    /**
     * Any int is accepted. Numbers with no case of their own, including negatives and values above
     * 13, end at the default.
     */
    public ResourceSetSupplier(int n) {
        this.caseIndex = n;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: 
                // Returns the boxed false constant and does no other work.
                return Boolean.FALSE;
            case 1: 
                // Cases 1 to 5 take nothing from this object and just return the helper's result.
                return FollowerWidthRateCalculator.describeRate();
            case 2: 
                return FennoRiaDialogWithAccountTitleKt.emptyAction();
            case 3: 
                return DeleteAccountUseCase.getDeleteDoneMessage();
            case 4: 
                return AutoPagerDelegate.timeCanceledMessage();
            case 5: 
                return PublishSequenceDialogKt.previewDialogCompletedFifthNoOp();
            // Cases 6 to 12 share one layout: seven entries in the same order, with the
            // region-qualified zh entries ahead of plain zh and the unqualified entry last. A new
            // locale has to be added to every one of these cases, not just one.
            case 6: {
                // Entries for es, ja, ko, zh-HK, zh-TW, zh and the default locale
                vs.c0_2[] entries = new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 103823L, 48L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 133522L, 60L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 101595L, 56L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 89972L, 44L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 90434L, 44L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 90385L, 44L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 95503L, 44L)};
                // The entries are wrapped into a list and paired with a key. Its "string:" prefix
                // matches the kind of object built, in contrast with the "drawable:" key of case
                // 13.
                return new o0_2(wp.l_2.N(entries), "string:hide_retweet_misskey");
            }
            case 7: {
                // These are the same files as case 6 but with different numbers in every entry, so
                // each number belongs to a key within a file and cannot be copied from another
                // case. The zh-HK and zh-TW entries each join a language part and a region part,
                // while single-language entries are built from the code alone.
                vs.c0_2[] entries = new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124713L, 59L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157891L, 91L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122089L, 55L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108862L, 83L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109404L, 83L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 109090L, 83L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114944L, 75L)};
                // Apart from the numbers, only the key differs from case 6; the file path for each
                // locale stays the same.
                return new o0_2(wp.l_2.N(entries), "string:menu_tweet_with_comment");
            }
            case 8: {
                // Numbers can repeat across languages: all three zh entries share 74 here. Each
                // one must still be set per entry.
                vs.c0_2[] entries = new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 145553L, 82L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 184277L, 90L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 143485L, 98L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127782L, 74L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128344L, 74L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127918L, 74L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 134242L, 78L)};
                // A new o0_2 is built on every call, even though the inputs never change.
                return new o0_2(wp.l_2.N(entries), "string:publish_image_selection_failed");
            }
            case 9: {
                // As in the other string cases, the ja entry has the largest first number, 208152
                // against 144243 to 164614 elsewhere. Each number is specific to its own file.
                vs.c0_2[] entries = new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164614L, 59L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 208152L, 67L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 163042L, 55L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 144243L, 51L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144865L, 51L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144339L, 51L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151437L, 55L)};
                return new o0_2(wp.l_2.N(entries), "string:show_internal_cache");
            }
            case 10: {
                // Every entry here has 73 as its second number; only the first numbers differ
                // across files.
                vs.c0_2[] entries = new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 187570L, 73L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 234751L, 73L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 186170L, 73L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163955L, 73L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164710L, 73L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 164136L, 73L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172861L, 73L)};
                return new o0_2(wp.l_2.N(entries), "string:video_upload_limit_error_duration");
            }
            case 11: {
                // This case has the largest second numbers: 330 for ja, 150 for es and ko, 138 for
                // the zh entries and 134 for the default.
                vs.c0_2[] entries = new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 47858L, 150L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 62728L, 330L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 47238L, 150L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 41616L, 138L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 42170L, 138L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 41912L, 138L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 44845L, 134L)};
                return new o0_2(wp.l_2.N(entries), "string:config_prefer_ipv4_address_summary");
            }
            case 12: {
                // The second number is 42 for ja and 34 for all six other entries.
                vs.c0_2[] entries = new vs.c0_2[]{
                        new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 80821L, 34L),
                        new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 105886L, 42L),
                        new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77937L, 34L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69794L, 34L),
                        new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 70244L, 34L),
                        new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 70231L, 34L),
                        new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 74399L, 34L)};
                return new o0_2(wp.l_2.N(entries), "string:create_clip_public");
            }
            case 13: {
                // Case 13 differs from the string cases in four ways: one unqualified entry
                // pointing at an XML drawable, -1 in place of both numbers, a single-element wrap
                // via ga0.f, and a vs.g_2 result rather than o0_2.
                return new vs.g_2(ga0.f(new vs.c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_maximize_24.xml", -1L, -1L)), "drawable:baseline_maximize_24");
            }
        }
        // This is the default for every number other than 0 to 13; it returns the helper's result
        // without reading any state.
        return MenuActionType2.getMuteChatDeleteIcon();
    }
}
