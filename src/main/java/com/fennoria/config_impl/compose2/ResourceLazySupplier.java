/*
 * Produces values on demand through Kotlin's Function0, with a fixed index choosing which body
 * invoke() runs. Indexes 0 to 5 and the default branch forward to factory methods in other classes
 * and return what those give back. Indexes 6 to 12 each assemble a new o0_2 from a list of
 * per-locale items plus a key string. Index 13 assembles a g_2 from a single item. The instance
 * holds only the index, so cases 6 to 13 build a new object on every invoke() and share nothing
 * between calls.
 */
package com.fennoria.config_impl.compose2;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core_bsky.Bsky4JUtil2;
import com.fennoria.core_fediverse.repository.MkyChannelsRepository;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;

import kotlin.jvm.functions.Function0;
import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

public final class ResourceLazySupplier implements Function0 {
    // Selects which initializer body invoke() runs
    public final int functionIndex;

    /**
     * Any int is accepted here with no range check. An index outside 0 to 13 is not rejected; it
     * falls to the default branch when invoke() runs.
     */
    public ResourceLazySupplier(int i) {
        this.functionIndex = i;
    }

    @Override
    public final Object invoke() {
        Object result;
        int i = this.functionIndex;
        switch (i) {
            case 0:
                // Cases 0 to 5 only delegate, so whether those values are cached or rebuilt on
                // each call depends on the called factory.
                result = PublishSettingsScreenKt.createInitialState();
                return result;
            case 1:
                result = Bsky4JUtil2.createLazyValue();
                return result;
            case 2:
                result = MkyChannelsRepository.createLazyValue();
                return result;
            case 3:
                result = BsChatViewModel.createLazyValue();
                return result;
            case 4:
                result = BlueskySearchDelegate.createLazyValue();
                return result;
            case 5:
                result = PublishSequenceDialogKt.createInitialState();
                return result;
            // String resources: one item per locale file, with byte offset and length inside that file
            case 6:
                // Only two files hold this key, the Japanese one and the unqualified default, so a
                // locale such as es has no item of its own in this list. Traced through the items,
                // the Japanese text is 586 bytes starting at offset 134570, and the default text
                // is 454 bytes starting at offset 96399.
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 134570L, 586L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 96399L, 454L)}),
                        "string:inline_translation_trial_guide_message");
            case 7:
                // From here on each key lists seven files in the same order: es, ja, ko, zh-rHK,
                // zh-rTW, zh, and then the unqualified default. Offsets and lengths are literal
                // numbers for each file, so they stay correct only while each .cvr file keeps its
                // present content and layout. A length cannot be copied between files either; here
                // it ranges from 53 bytes in the default file to 69 in ja and ko.
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 120908L, 65L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 153782L, 69L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 118456L, 69L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 105557L, 61L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 106055L, 65L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 105789L, 61L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 111691L, 53L)}),
                        "string:menu_show_block_users");
            case 8:
                // The regional Chinese items pass a two-element qualifier array: an r_2 holding
                // the language code and a u_2 holding the region code, as spelled in the rHK and
                // rTW folder names. The es, ja, ko and plain zh items use the one-argument
                // g2.l_2.a form, and the default file uses wp.u_2.a.
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148291L, 93L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187323L, 93L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 146155L, 109L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 129952L, 65L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130514L, 65L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130088L, 65L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 136592L, 61L)}),
                        "string:publish_post_confirm_mastodon");
            case 9:
                // As a worked example of one key across files, the Japanese item here is 266 bytes
                // at offset 209632 and the Korean one is 226 bytes at 164386. Each of the three
                // Chinese files holds 178 bytes, at offsets 145379, 146005 and 145475.
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 165886L, 218L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 209632L, 266L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 164386L, 226L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145379L, 178L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146005L, 178L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145475L, 178L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 152585L, 186L)}),
                        "string:showcase_start_summary");
            case 10:
                // Offsets within a list are not in ascending order. Here zh-rTW at 19047 lies
                // above zh at 19011 even though zh is listed later, so item position follows the
                // locale, not the position in the file.
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21319L, 37L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26298L, 41L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22003L, 37L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 18995L, 33L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19047L, 33L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19011L, 33L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20259L, 33L)}),
                        "string:color_name_purple");
            case 11:
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 49771L, 87L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 65645L, 87L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 49059L, 83L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 43213L, 75L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 43767L, 75L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 43501L, 75L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 46506L, 75L)}),
                        "string:config_publish_button_on_bottom");
            case 12:
                // The ja item is 192 bytes at offset 98682, while es, ko and the default file each
                // take 144 bytes, so the Japanese entry is the longest for this key.
                return new o0_2(wp.l_2.N(new c0_2[]{
                        new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 75396L, 144L),
                        new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 98682L, 192L),
                        new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 72720L, 144L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 64793L, 120L),
                        new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 65187L, 120L),
                        new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 65246L, 120L),
                        new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 68923L, 144L)}),
                        "string:config_use_mlkit_translation_after_cloud_translation_summary");
            case 13:
                // This case differs from the string cases in several ways. It builds a g_2 around
                // ga0.f of a single item, with only the unqualified wp.u_2.a qualifier. The path
                // points to a standalone drawable .xml in the fennoria.shared.domain.generated
                // resources folder. Both the offset and length slots hold -1 instead of a byte
                // range, and the key uses the drawable: prefix rather than string:.
                return new g_2(ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_push_pin_24.xml", -1L, -1L)), "drawable:baseline_push_pin_24");
            default:
                // Index 14 and every other value outside 0 to 13, negative ones included, arrive
                // here.
                result = MenuActionType2.createLazyValue();
                return result;
        }
    }
}
