/*
 * Returns an object chosen by kind across fourteen branches. Kinds 0 to 3 and the default delegate
 * to static methods elsewhere, kind 4 builds a value through a builder, kinds 5 to 11 build string
 * resource descriptors, and kind 12 builds a drawable descriptor. Kinds 4 to 12 construct a new
 * object on every call, and nothing is cached or shared between calls.
 */
package com.fennoria.config_impl.compose2;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_api.SettingsPageType;
import com.fennoria.pf_bsky.timeline.BsTimelineFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_bsky.worker.BlueskyPublishWorker;

import java.util.Set;

import kotlin.jvm.functions.Function0;

// Supplies a value or a resource descriptor selected by kind.
public final class ResourceSupplier implements Function0 {
    /**
     * Values 0 to 12 have their own case; any other value, negative ones included, falls to the
     * default branch.
     */
    public final int kind;

    public ResourceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 to 3 return the static method's result unchanged, with no local work.
            case 0:
                return BackupSettingsViewModel.initialValue();
            case 1:
                return BsTimelineFragment.doReloadEmptyMessage();
            case 2:
                return MstTimelineScreenListenerImpl.initialValue();
            case 3:
                return BlueskyPublishWorker.getDailySubmitCountMessage();
            // A holder is created first and handed to the builder; then h(), c() and
            // i(ir.o0_2.ZERO) run in that order before build().
            case 4: {
                kr.d_2<ir.i_2> holder = new kr.d_2<>();
                ir.b0_2.a_2 builder = new ir.b0_2.a_2(holder);
                builder.h();
                builder.c();
                builder.i(ir.o0_2.ZERO);
                vp.c0_2 unitValue = vp.c0_2.a;
                // The result of build(), not the holder, is wrapped in the returned ir.b0_2.
                kr.f_2<ir.i_2> built = builder.build();
                return new ir.b0_2(built);
            }
            // Cases 5 to 11 share one layout: seven entries, each pairing a qualifier set with the
            // path of a strings .cvr file and two integer literals, wrapped together with a key
            // that starts with "string:". Only the integers and the key change from case to case.
            case 5: {
                // The single-language sets for es, ja, ko and zh come from g2.l_2.a with the
                // language code.
                Set esQualifiers = g2.l_2.a("es");
                // The integer literals are written out per entry and are not derived from one
                // another; es here takes 109788 and 48, and ja takes 140541 and 48.
                vs.c0_2 resourceFileEntry = new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 109788, 48);
                Set jaQualifiers = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry2 = new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140541, 48);
                Set koQualifiers = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry3 = new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107328, 48);
                // The entries for the values-zh-rHK and values-zh-rTW folders get sets built by
                // wp.l_2.N from vs.r_2("zh") plus vs.u_2("HK") or vs.u_2("TW").
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry4 = new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95333, 48);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry5 = new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 95807, 48);
                Set zhQualifiers = g2.l_2.a("zh");
                // The array holds es, ja, ko, zh-HK, zh-TW, zh and then one last entry whose set
                // is wp.u_2.a and whose path is the unqualified values folder. The key passed with
                // it is string:load_from_latest.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95738, 48), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101506, 48)}), "string:load_from_latest");
            }
            // Same layout as case 5, with key string:misskey_old_auth_title. The second integer
            // now differs by language, for example 86 for es and 66 for ja.
            case 6: {
                Set esQualifiers = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry6 = new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 126845, 86);
                Set jaQualifiers = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry7 = new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 160527, 66);
                Set koQualifiers = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry8 = new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 124265, 74);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry9 = new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 110766, 58);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry10 = new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 111316, 58);
                Set zhQualifiers = g2.l_2.a("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry6, resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 110994, 58), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 116876, 74)}), "string:misskey_old_auth_title");
            }
            // Same layout, with key string:publish_settings_open_failed.
            case 7: {
                Set esQualifiers = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry11 = new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 152045, 100);
                Set jaQualifiers = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry12 = new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 191521, 88);
                Set koQualifiers = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry13 = new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 150113, 88);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry14 = new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 132982, 68);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry15 = new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 133544, 68);
                Set zhQualifiers = g2.l_2.a("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133118, 68), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 139802, 76)}), "string:publish_settings_open_failed");
            }
            // Same layout, with key string:subscribed_list; every zh-based entry and ko take 35 as
            // the second integer.
            case 8: {
                Set esQualifiers = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry16 = new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173101, 35);
                Set jaQualifiers = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry17 = new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 217499, 47);
                Set koQualifiers = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry18 = new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 171485, 35);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry19 = new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151202, 35);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry20 = new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151848, 35);
                Set zhQualifiers = g2.l_2.a("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, resourceFileEntry20, new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151298, 35), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159204, 39)}), "string:subscribed_list");
            }
            // Same layout, with key string:config_adfree_pack_summary.
            case 9: {
                Set esQualifiers = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry21 = new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 23855, 154);
                Set jaQualifiers = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry22 = new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 29250, 206);
                Set koQualifiers = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry23 = new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 24447, 158);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry24 = new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 21159, 110);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry25 = new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 21211, 110);
                Set zhQualifiers = g2.l_2.a("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, resourceFileEntry25, new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21009, 110), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22439, 122)}), "string:config_adfree_pack_summary");
            }
            // Same layout, with the key given on the return line below.
            case 10: {
                Set esQualifiers = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry26 = new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 56353, 111);
                Set jaQualifiers = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry27 = new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 73883, 171);
                Set koQualifiers = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry28 = new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55029, 103);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry29 = new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 48530, 103);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry30 = new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49136, 103);
                Set zhQualifiers = g2.l_2.a("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 48991, 103), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52116, 99)}), "string:config_show_actionbar_tweet_button_summary_\u3064\u3044\u307a\u3093");
            }
            // Same layout, with key string:cross_post_publish_publishing.
            case 11: {
                Set esQualifiers = g2.l_2.a("es");
                vs.c0_2 resourceFileEntry31 = new vs.c0_2(esQualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 83766, 89);
                Set jaQualifiers = g2.l_2.a("ja");
                vs.c0_2 resourceFileEntry32 = new vs.c0_2(jaQualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 108895, 117);
                Set koQualifiers = g2.l_2.a("ko");
                vs.c0_2 resourceFileEntry33 = new vs.c0_2(koQualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 80970, 113);
                Set zhHkQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry34 = new vs.c0_2(zhHkQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 72215, 81);
                Set zhTwQualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry35 = new vs.c0_2(zhTwQualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72665, 81);
                Set zhQualifiers = g2.l_2.a("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, new vs.c0_2(zhQualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72656, 81), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 76844, 81)}), "string:cross_post_publish_publishing");
            }
            // Kind 12 uses one entry with the set wp.u_2.a, a drawable XML path and -1 for both
            // integers. The entry is passed through ga0.f and then paired with the key
            // drawable:sharp_visibility_off_24.
            case 12:
                return new vs.g_2(ga0.f(new vs.c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/sharp_visibility_off_24.xml", -1, -1)), "drawable:sharp_visibility_off_24");
            // Any kind outside 0 to 12 returns SettingsPageType.initialValue().
            default:
                return SettingsPageType.initialValue();
        }
    }
}
