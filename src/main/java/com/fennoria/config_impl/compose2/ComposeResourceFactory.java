/*
 * Answers a zero-argument call with one of twelve values chosen by the index given at
 * construction. Indices 0 to 3 hand off to static members of other classes. Indices 4 to 11 each
 * build a new vs.o0_2 from a string key and a set of seven vs.c0_2 entries, one per folder: es,
 * ja, ko, zh-rHK, zh-rTW, zh and the unqualified values folder. Every call builds those objects
 * again, and nothing is cached on the instance. The index is not checked when stored, so a bad one
 * fails only when invoke runs.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_fediverse.usecase.AutoLoadMastodonInstanceInfoUseCase;
import com.fennoria.domain.ImageViewerMediaParam;
import com.fennoria.network_waterfall_chart.NetworkWaterfallChartView;

import java.util.Set;

public final class ComposeResourceFactory implements kq.a_2 {
    /**
     * Picks the branch of invoke and is fixed for the life of the instance; only 0 to 11 have a
     * branch that returns.
     */
    public final int variant;

    /**
     * Any int is accepted: new ComposeResourceFactory(5) later yields the menu_add_app_link
     * resource, while new ComposeResourceFactory(12) throws on its first invoke.
     */
    public ComposeResourceFactory(int index) {
        this.variant = index;
    }

    // Cases 4 and up build a string resource from its per-locale offset and size in the .cvr files
    @Override
    public final Object invoke() {
        // Cases 0 to 3 return the target method's result unchanged, so the kind of object returned
        // depends on the index.
        switch (this.variant) {
            // Indices 0 to 3 take no locale data and forward to ThemeConfigScreenKt,
            // AutoLoadMastodonInstanceInfoUseCase, ImageViewerMediaParam and
            // NetworkWaterfallChartView, in that order.
            case 0:
                return ThemeConfigScreenKt.emptyAction();
            case 1:
                return AutoLoadMastodonInstanceInfoUseCase.expiredMessage();
            case 2:
                return ImageViewerMediaParam.stringListSerializer();
            case 3:
                return NetworkWaterfallChartView.configurationChangedLabel();
            // Seven entries are built in a fixed order: es, ja, ko, zh-rHK, zh-rTW, zh, then the
            // root folder. Each entry names one .cvr file plus the two numbers for this key in
            // that file; here the Spanish text sits at 3864 with size 45.
            case 4: {
                // Single-code locales get their set from g2.l_2.a with one code, while the
                // regional Chinese folders below combine two values through wp.l_2.N.
                Set spanishQualifiers = g2.l_2.a("es");
                // The path is the full asset path under composeResources, and its folder name
                // (values-es here) fixes which file the two numbers apply to.
                vs.c0_2 spanish = new vs.c0_2(spanishQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 3864L, 45L);
                Set japaneseQualifiers = g2.l_2.a("ja");
                vs.c0_2 japanese = new vs.c0_2(japaneseQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5168L, 57L);
                Set koreanQualifiers = g2.l_2.a("ko");
                vs.c0_2 korean = new vs.c0_2(koreanQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4272L, 45L);
                // zh-rHK pairs "zh" with "HK". In this case it carries offset 3716 and size 41,
                // the same as plain zh, but the two entries name different files, so equal numbers
                // do not mean shared text.
                Set hongKongQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 chineseHongKong = new vs.c0_2(hongKongQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3716L, 41L);
                Set taiwanQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 chineseTaiwan = new vs.c0_2(taiwanQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3712L, 41L);
                Set chineseQualifiers = g2.l_2.a("zh");
                vs.c0_2 chinese = new vs.c0_2(chineseQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3716L, 41L);
                // The root entry takes the shared wp.u_2.a value where the other six build their
                // qualifiers from codes.
                wp.u_2 rootQualifiers = wp.u_2.a;
                vs.c0_2 fallback = new vs.c0_2(rootQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4341L, 41L);
                // All seven entries go into one set, so the returned resource carries every locale
                // at once; nothing in this method picks one of them.
                Set items = wp.l_2.N(new vs.c0_2[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, fallback});
                // The key is the only field naming the string, and the fourteen numbers above
                // belong to it alone. A case copied to add a new key must therefore replace every
                // offset and size, not just the key.
                return new vs.o0_2(items, "string:add_channel_title");
            }
            // Same layout as case 4, for menu_add_app_link. The offsets here are far larger
            // (Japanese at 143410), so each case carries its own absolute positions, not positions
            // relative to another key.
            case 5: {
                Set spanishQualifiers = g2.l_2.a("es");
                vs.c0_2 spanish = new vs.c0_2(spanishQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111876L, 57L);
                Set japaneseQualifiers = g2.l_2.a("ja");
                vs.c0_2 japanese = new vs.c0_2(japaneseQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 143410L, 61L);
                Set koreanQualifiers = g2.l_2.a("ko");
                vs.c0_2 korean = new vs.c0_2(koreanQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109452L, 57L);
                Set hongKongQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 chineseHongKong = new vs.c0_2(hongKongQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97329L, 53L);
                Set taiwanQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 chineseTaiwan = new vs.c0_2(taiwanQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97803L, 53L);
                Set chineseQualifiers = g2.l_2.a("zh");
                vs.c0_2 chinese = new vs.c0_2(chineseQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97734L, 53L);
                wp.u_2 rootQualifiers = wp.u_2.a;
                vs.c0_2 fallback = new vs.c0_2(rootQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103543L, 49L);
                Set items = wp.l_2.N(new vs.c0_2[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, fallback});
                return new vs.o0_2(items, "string:menu_add_app_link");
            }
            // For misskey_server_name_label, six entries use size 49 and only the ja entry uses
            // 61, so sizes vary per locale even for one key.
            case 6: {
                Set spanishQualifiers = g2.l_2.a("es");
                vs.c0_2 spanish = new vs.c0_2(spanishQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 127032L, 49L);
                Set japaneseQualifiers = g2.l_2.a("ja");
                vs.c0_2 japanese = new vs.c0_2(japaneseQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 160722L, 61L);
                Set koreanQualifiers = g2.l_2.a("ko");
                vs.c0_2 korean = new vs.c0_2(koreanQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 124440L, 49L);
                Set hongKongQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 chineseHongKong = new vs.c0_2(hongKongQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 110925L, 49L);
                Set taiwanQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 chineseTaiwan = new vs.c0_2(taiwanQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 111475L, 49L);
                Set chineseQualifiers = g2.l_2.a("zh");
                vs.c0_2 chinese = new vs.c0_2(chineseQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 111153L, 49L);
                wp.u_2 rootQualifiers = wp.u_2.a;
                vs.c0_2 fallback = new vs.c0_2(rootQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 117051L, 49L);
                Set items = wp.l_2.N(new vs.c0_2[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, fallback});
                return new vs.o0_2(items, "string:misskey_server_name_label");
            }
            // remove_renoted_message uses size 42 in six of the seven files and 74 only in the ja
            // file.
            case 7: {
                Set spanishQualifiers = g2.l_2.a("es");
                vs.c0_2 spanish = new vs.c0_2(spanishQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155683L, 42L);
                Set japaneseQualifiers = g2.l_2.a("ja");
                vs.c0_2 japanese = new vs.c0_2(japaneseQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 196139L, 74L);
                Set koreanQualifiers = g2.l_2.a("ko");
                vs.c0_2 korean = new vs.c0_2(koreanQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 153951L, 42L);
                Set hongKongQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 chineseHongKong = new vs.c0_2(hongKongQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136240L, 42L);
                Set taiwanQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 chineseTaiwan = new vs.c0_2(taiwanQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136802L, 42L);
                Set chineseQualifiers = g2.l_2.a("zh");
                vs.c0_2 chinese = new vs.c0_2(chineseQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136376L, 42L);
                wp.u_2 rootQualifiers = wp.u_2.a;
                vs.c0_2 fallback = new vs.c0_2(rootQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 143164L, 42L);
                Set items = wp.l_2.N(new vs.c0_2[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, fallback});
                return new vs.o0_2(items, "string:remove_renoted_message");
            }
            // For subs_guide_item_timeline_limit, sizes run from 66 in the root file to 86 in the
            // es file.
            case 8: {
                Set spanishQualifiers = g2.l_2.a("es");
                vs.c0_2 spanish = new vs.c0_2(spanishQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 171935L, 86L);
                Set japaneseQualifiers = g2.l_2.a("ja");
                vs.c0_2 japanese = new vs.c0_2(japaneseQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 216213L, 82L);
                Set koreanQualifiers = g2.l_2.a("ko");
                vs.c0_2 korean = new vs.c0_2(koreanQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 170383L, 78L);
                Set hongKongQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 chineseHongKong = new vs.c0_2(hongKongQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 150216L, 70L);
                Set taiwanQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 chineseTaiwan = new vs.c0_2(taiwanQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 150862L, 70L);
                Set chineseQualifiers = g2.l_2.a("zh");
                vs.c0_2 chinese = new vs.c0_2(chineseQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 150312L, 70L);
                wp.u_2 rootQualifiers = wp.u_2.a;
                vs.c0_2 fallback = new vs.c0_2(rootQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 158150L, 66L);
                Set items = wp.l_2.N(new vs.c0_2[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, fallback});
                return new vs.o0_2(items, "string:subs_guide_item_timeline_limit");
            }
            // For config_clear_failed_message, the three Chinese entries share size 59 but sit at
            // three different offsets: 24799, 24851 and 24649.
            case 9: {
                Set spanishQualifiers = g2.l_2.a("es");
                vs.c0_2 spanish = new vs.c0_2(spanishQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 28159L, 79L);
                Set japaneseQualifiers = g2.l_2.a("ja");
                vs.c0_2 japanese = new vs.c0_2(japaneseQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 34902L, 87L);
                Set koreanQualifiers = g2.l_2.a("ko");
                vs.c0_2 korean = new vs.c0_2(koreanQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 28527L, 83L);
                Set hongKongQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 chineseHongKong = new vs.c0_2(hongKongQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 24799L, 59L);
                Set taiwanQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 chineseTaiwan = new vs.c0_2(taiwanQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 24851L, 59L);
                Set chineseQualifiers = g2.l_2.a("zh");
                vs.c0_2 chinese = new vs.c0_2(chineseQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 24649L, 59L);
                wp.u_2 rootQualifiers = wp.u_2.a;
                vs.c0_2 fallback = new vs.c0_2(rootQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 26139L, 67L);
                Set items = wp.l_2.N(new vs.c0_2[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, fallback});
                return new vs.o0_2(items, "string:config_clear_failed_message");
            }
            // config_show_new_message_from_bottom_summary has the widest spread in this method:
            // 239 for ja, against 51 for both ko and root.
            case 10: {
                Set spanishQualifiers = g2.l_2.a("es");
                vs.c0_2 spanish = new vs.c0_2(spanishQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 59111L, 99L);
                Set japaneseQualifiers = g2.l_2.a("ja");
                vs.c0_2 japanese = new vs.c0_2(japaneseQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 78209L, 239L);
                Set koreanQualifiers = g2.l_2.a("ko");
                vs.c0_2 korean = new vs.c0_2(koreanQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 57547L, 51L);
                Set hongKongQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 chineseHongKong = new vs.c0_2(hongKongQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 50872L, 199L);
                Set taiwanQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 chineseTaiwan = new vs.c0_2(taiwanQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 51478L, 199L);
                Set chineseQualifiers = g2.l_2.a("zh");
                vs.c0_2 chinese = new vs.c0_2(chineseQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 51321L, 199L);
                wp.u_2 rootQualifiers = wp.u_2.a;
                vs.c0_2 fallback = new vs.c0_2(rootQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 54494L, 51L);
                Set items = wp.l_2.N(new vs.c0_2[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, fallback});
                return new vs.o0_2(items, "string:config_show_new_message_from_bottom_summary");
            }
            // For cross_post_retry_incomplete_posts, zh-rTW at 72882 and zh at 72873 are only 9
            // apart but sit in different files, so closeness of numbers across entries carries no
            // meaning.
            case 11: {
                Set spanishQualifiers = g2.l_2.a("es");
                vs.c0_2 spanish = new vs.c0_2(spanishQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 84039L, 105L);
                Set japaneseQualifiers = g2.l_2.a("ja");
                vs.c0_2 japanese = new vs.c0_2(japaneseQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 109224L, 109L);
                Set koreanQualifiers = g2.l_2.a("ko");
                vs.c0_2 korean = new vs.c0_2(koreanQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 81287L, 113L);
                Set hongKongQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 chineseHongKong = new vs.c0_2(hongKongQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 72432L, 85L);
                Set taiwanQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 chineseTaiwan = new vs.c0_2(taiwanQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72882L, 85L);
                Set chineseQualifiers = g2.l_2.a("zh");
                vs.c0_2 chinese = new vs.c0_2(chineseQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72873L, 85L);
                wp.u_2 rootQualifiers = wp.u_2.a;
                vs.c0_2 fallback = new vs.c0_2(rootQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 77077L, 85L);
                Set items = wp.l_2.N(new vs.c0_2[]{spanish, japanese, korean, chineseHongKong, chineseTaiwan, chinese, fallback});
                return new vs.o0_2(items, "string:cross_post_retry_incomplete_posts");
            }
            // Every index outside 0 to 11, negative ones included, lands here and throws
            // IllegalStateException with a fixed message that does not mention the index.
            default:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
        }
    }
}
