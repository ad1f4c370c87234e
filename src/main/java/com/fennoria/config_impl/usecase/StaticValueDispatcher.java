/*
 * Supplies values without any captured state: each invoke switches on the selector given to the
 * constructor. It either returns the result of a static method, or builds a new o0_2 from seven
 * c0_2 entries plus a key string beginning with "string:". Cases 6 to 12 allocate on every call
 * with no caching, so two invocations with the same selector return distinct instances. Their
 * entries point at compose resource files for es, ja, ko, zh-HK, zh-TW, zh and the unsuffixed
 * values folder, each followed by two long constants.
 */
package com.fennoria.config_impl.usecase;

import com.fennoria.imageviewer.ImageViewerActivity$onCreate$4;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.publish_common.picker.MediaPicker;
import com.fennoria.ui_core.TwTimelineFetchCounter;
import com.fennoria.ui_core.inline_translation.InlineTranslationCounter;

import g2.l_2;

import kotlin.jvm.functions.Function0;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;
import work.socialhub.kbsky.model.app.bsky.graph.GraphStarterPack;

public final class StaticValueDispatcher implements Function0 {

    /**
     * The only state an instance has. Unlike the other dispatchers there is no captured target, so
     * every case depends on the selector alone.
     */
    public final int selector;

    /**
     * Accepts any int. Values outside 0 to 14 all behave like the default case, so there is no
     * range check to keep in step when cases are added.
     */
    public StaticValueDispatcher(int selector) {
        this.selector = selector;
    }


    // selector picks which lambda body runs; cases 6-12 build string resources per locale file
    @Override
    public final Object invoke() {
        // Selectors 0 to 5, 13 and 14 delegate to static calls, 6 to 12 build values inline, and
        // any other selector, negatives included, falls to the default.
        switch (this.selector) {
            case 0:
                return DocumentPickerBridge.importFileLogMessage();
            case 1:
                return ImageViewerActivity$onCreate$4.getSwipeDisabledMessage();
            case 2:
                return BsTimelineViewModel.resolveHideReadRepostsDialogPresenter();
            case 3:
                return MkyTimelineScreenListenerImpl.quoteLabel();
            case 4:
                return MediaPicker.photoPickerNotInitializedMessage();
            case 5:
                return TwTimelineFetchCounter.describeFetchLimit();
            // Each c0_2 takes a first argument, a path under composeResources, and two long
            // constants. For es, ja, ko and plain zh, the first argument is l_2.a applied to the
            // language code. For zh-HK and zh-TW it is the result of wp.l_2.N over an r_2 holding
            // "zh" and a u_2 holding the region. For the unsuffixed values folder it is wp.u_2.a.
            // The array, wrapped by wp.l_2.N, is passed with the key to o0_2.
            case 6:
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94625L, 53L),
                                new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 121730L, 65L),
                                new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 91949L, 57L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81558L, 49L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82020L, 49L),
                                new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 81975L, 49L),
                                new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 86815L, 53L)
                        }),
                        "string:emojipicker_guide_dialog_download"
                );
            // Uses the same seven paths in the same order as case 6, with its own pair of long
            // constants per file and the key string:menu_event. Only the numbers and the key
            // differ between cases 6 to 12, so a new key would copy this shape.
            case 7:
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115349L, 26L),
                                new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147171L, 34L),
                                new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112841L, 30L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100458L, 26L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100940L, 26L),
                                new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100740L, 26L),
                                new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106652L, 26L)
                        }),
                        "string:menu_event"
                );
            // Built for string:password. As in every inline case, the zh-HK and zh-TW entries come
            // before plain zh, and the unsuffixed values folder comes last.
            case 8:
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137735L, 28L),
                                new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174793L, 36L),
                                new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135511L, 28L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120876L, 28L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121466L, 28L),
                                new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121056L, 28L),
                                new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126954L, 28L)
                        }),
                        "string:password"
                );
            // Key string:boost_confirm_message. The constants differ per file even though the
            // paths are shared with other cases, so entries cannot be reused across keys. Here the
            // zh-HK and plain zh entries happen to carry the same pair, 10058 and 53.
            case 9:
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 11142L, 53L),
                                new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 13645L, 109L),
                                new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 11438L, 53L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10058L, 53L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10074L, 53L),
                                new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10058L, 53L),
                                new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11042L, 53L)
                        }),
                        "string:boost_confirm_message"
                );
            // Key string:fennoria_onboarding_page2_title. A new o0_2 and a new array of seven c0_2
            // are allocated on each invoke, so repeated calls yield separate objects with
            // identical contents.
            case 10:
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 182369L, 87L),
                                new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 228235L, 95L),
                                new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 180981L, 103L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 159402L, 83L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 160137L, 83L),
                                new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 159583L, 83L),
                                new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 167829L, 83L)
                        }),
                        "string:fennoria_onboarding_page2_title"
                );
            // Key string:config_link_area_category. The path strings repeat verbatim across all
            // seven inline cases, 6 through 12, so renaming a resource folder means editing each
            // of them.
            case 11:
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 37537L, 41L),
                                new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 48378L, 45L),
                                new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 37613L, 41L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33041L, 41L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33125L, 41L),
                                new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 32891L, 41L),
                                new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35067L, 41L)
                        }),
                        "string:config_link_area_category"
                );
            // Key string:config_summary_default_on, the last inline case; selector 13 returns to a
            // delegated call.
            case 12:
                return new o0_2(
                        wp.l_2.N(new c0_2[]{
                                new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 65612L, 53L),
                                new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 86626L, 61L),
                                new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 63672L, 53L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 56453L, 53L),
                                new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 56831L, 53L),
                                new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 56922L, 53L),
                                new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 60315L, 53L)
                        }),
                        "string:config_summary_default_on"
                );
            // Returns whatever InlineTranslationCounter.getInitTag produces, without touching any
            // instance state.
            case 13:
                return InlineTranslationCounter.getInitTag();
            // Selector 14 calls a static no-argument method on a kbsky model class. Selector 15,
            // every larger value and every negative value reach the same kind of call on
            // GraphStarterPack below.
            case 14:
                return ActorDefsProfileViewDetailed.a();
            default:
                return GraphStarterPack.a();
        }
    }
}
