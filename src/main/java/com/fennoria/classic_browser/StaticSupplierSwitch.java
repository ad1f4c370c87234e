/*
 * Produces one value on demand, chosen by an integer fixed when the object is built. Indexes 0 to
 * 5 and 14 return whatever a no-argument static method of another class returns. Indexes 6 to 12
 * each build a string resource descriptor with seven per-locale entries and a key, and 13 builds a
 * drawable descriptor. Any other index returns Unit.INSTANCE. Since the index never changes, one
 * instance always takes the same branch, and the descriptor branches construct a fresh object on
 * every call instead of caching one.
 */
package com.fennoria.classic_browser;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.pf_fediverse.mky_clips.usecase.MkyDeleteClipActionUseCase;
import com.fennoria.pf_fediverse.mky_timeline.compose.HideReadRenotesDialogKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;

import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;
import org.jetbrains.compose.resources.ResourceItem;

import vs.g_2;
import vs.o0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Shared no-arg supplier; the index selects which value is produced.
public final class StaticSupplierSwitch implements Function0 {
    /**
     * The only state. It is public and final, so it is read on every invoke and cannot be
     * retargeted after construction.
     */
    public final int index;
    /**
     * No range check is done here. An index outside 0 to 14, negatives included, is accepted and
     * later falls through to the default branch.
     */
    public StaticSupplierSwitch(int index) {
        this.index = index;
    }

    /**
     * The raw Function0 makes the return type Object. Callers must cast to whatever their index
     * produces: o0_2 for 6 to 12, g_2 for 13, Unit for the default, and the delegate's own type
     * otherwise.
     */
    @Override
    public final Object invoke() {
        // Dispatch is on the stored index alone; nothing passed in at call time affects the
        // choice.
        switch (this.index) {
            // Indexes 0 through 5 forward to a static method with no arguments and return its
            // result unchanged, so any side effect or exception comes from that method.
            case 0: return ClassicBrowserActivity$myShowBrowserHistory$3.dismissMessage();
            case 1: return BlueskySearchDelegate.createRequestFocusEvent();
            case 2: return MkyDeleteClipActionUseCase.getDoneMessage();
            case 3: return HideReadRenotesDialogKt.createDialogState();
            case 4: return MstProfileEditViewModel.avatarUrlState();
            case 5: return CrossPostViewModel.ScreenListenerImpl.showExitConfirmDialogLabel();
            // Each ResourceItem gives its qualifiers, the strings.commonMain.cvr file of one
            // values folder, and a byte offset and length inside it. The entries cover es, ja, ko,
            // zh with HK region, zh with TW region, plain zh, and finally the unqualified values
            // folder. For index 6 the ja entry reads 263 bytes from offset 130181, and the default
            // entry reads 151 bytes from 92994.
            case 6: return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 101134L, 199L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 130181L, 263L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98634L, 199L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87447L, 155L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87909L, 155L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87868L, 155L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92994L, 151L)}), "string:follow_requested_cannot_add_to_list");
            // Each locale file lays out its strings differently, so every entry needs its own
            // offset and length. If a .cvr file changes, the matching pair here must be updated,
            // or the wrong bytes are read.
            case 7: return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 126175L, 159L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 159829L, 215L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 123599L, 203L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 110232L, 123L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 110782L, 123L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110460L, 123L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 116294L, 151L)}), "string:migration_from_free_edition_message");
            // Worked case: for index 8 the es entry covers bytes 148827 up to 148916 (89 bytes),
            // while the three zh entries are each 61 bytes long.
            case 8: return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 148827L, 89L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 187883L, 61L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 146759L, 69L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 130368L, 61L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 130930L, 61L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 130504L, 61L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 137032L, 69L)}), "string:publish_quote_confirm_title_2");
            // The last argument is the lookup key, and it is the same for every locale. Only the
            // file slice differs per entry.
            case 9: return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 166462L, 51L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 210336L, 71L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 165014L, 55L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 145863L, 51L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 146489L, 51L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 145959L, 51L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 153077L, 43L)}), "string:snackbar_user_muted");
            case 10: return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 21582L, 67L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 26597L, 71L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 22262L, 71L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 19246L, 63L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 19298L, 63L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 19262L, 63L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 20502L, 59L)}), "string:color_picker_free_color");
            // The two zh region entries use an explicit list of a LanguageQualifier and a
            // RegionQualifier. The other locales get their qualifiers from a helper called with
            // just the language code.
            case 11: return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 44066L, 135L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 57824L, 191L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 43682L, 135L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 38112L, 135L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 38674L, 135L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 38444L, 135L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 41413L, 135L)}), "string:config_notification_category_reply_summary_たいぺん");
            case 12: return new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 83343L, 80L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 108432L, 92L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 80511L, 84L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 71888L, 64L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72338L, 64L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72329L, 64L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 76457L, 80L)}), "string:cross_post_process_cancelled");
            // Unlike 6 to 12, this branch returns a g_2 with a single entry pointing at a
            // standalone XML file rather than a slice of a .cvr bundle, which is why the offset
            // and length are both -1.
            case 13: return new g_2(ga0.f(new ResourceItem(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_subject_24.xml", -1L, -1L)), "drawable:baseline_subject_24");
            // Forwarded like indexes 0 to 5. Whatever the call returns is handed back unchanged.
            case 14: return MenuActionType2.getUnpinnedIcon();
            // Reached for every index not listed, including negatives, so a mistyped index
            // produces Unit instead of an error.
            default: return Unit.INSTANCE;
        }
    }
}
