/*
 * Bundles many unrelated no-argument suppliers into one class. The constructor stores only an int
 * selector, and invoke() switches on it to either forward to a static helper elsewhere or build a
 * value inline. Cases 5 to 11 each assemble a string resource from seven per-directory file
 * entries plus a key, and case 12 builds a drawable resource from a single file entry. Nothing is
 * cached: every invoke() runs its branch again and returns newly built objects for the inline
 * cases. Selectors outside 0 to 13 fall through to the default branch.
 */
package com.fennoria.core.theme;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_compose.hashtag_reorder.HashtagReorderPresenter;
import com.fennoria.core_fediverse.listdata.MstStatusListData;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserOtherMenuPresenterKt;
import com.fennoria.publish_common.util.AtCompletionDetector;

import g2.l_2;

import java.util.Set;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetListResponse;

// One shared no-arg function class; caseId picks which value invoke() produces.
public final class ThemeValueSupplier implements kq.a_2 {
    /**
     * Chosen once at construction and never changed, so an instance yields the same kind of value
     * on every call. The values 0 to 13 select the named branches, and every other int, negative
     * included, selects the default branch.
     */
    public final int caseId;

    /**
     * Unlike ThemeTaskRunner, no target is captured, so each branch depends only on static members
     * and literals.
     */
    public ThemeValueSupplier(int id) {
        this.caseId = id;
    }

    /**
     * The return type is Object because the branches return unrelated types: o0_2 for cases 5 to
     * 11, g_2 for case 12, and whatever the forwarded helpers return otherwise.
     */
    @Override
    public final Object invoke() {
        // Cases 0 to 3, case 13 and the default call a static method with no arguments and return
        // its result unchanged, while case 4 returns a static field as it stands.
        switch (this.caseId) {
            case 0:
                return ThemeMigrationManager.migrationDoneMessage();
            case 1:
                return HashtagReorderPresenter.emptyDialogAction();
            case 2:
                return MstStatusListData.createLogger();
            case 3:
                return MkyProfileUserOtherMenuPresenterKt.noOpActionFirst();
            case 4:
                return vp.c0_2.a;
            // Builds seven entries, one per resource directory, in a fixed order: es, ja, ko,
            // zh-rHK, zh-rTW, zh, then the unsuffixed values directory. Each entry pairs a
            // qualifier set with the strings file path and two long values listed for that
            // particular entry.
            case 5: {
                Set esSet = l_2.a("es");
                c0_2 esEntry = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 102264L, 35L);
                Set jaSet = l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 131575L, 43L);
                Set koSet = l_2.a("ko");
                c0_2 koEntry = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 99848L, 35L);
                // For the regional Chinese directories the set is built from two parts, an r_2
                // holding the language and a u_2 holding the region. The plain zh entry instead
                // uses l_2.a with the language alone, so the three zh entries are built from
                // different inputs.
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 88445L, 35L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 88907L, 35L);
                Set zhSet = l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 88866L, 35L);
                // The last entry pairs wp.u_2.a with the unsuffixed values directory. Its long
                // values (94028 and 35 here) are written next to its own path, just as each
                // localized entry's values sit beside that entry's path.
                c0_2[] entries = {esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 94028L, 35L)};
                // All seven entries reach wp.l_2.N as one array, and the resulting set is the only
                // file data o0_2 receives.
                Set entrySet = wp.l_2.N(entries);
                // This key is what separates the resource from those in cases 6 to 11, which build
                // the same seven paths with other long values.
                o0_2 stringResource = new o0_2(entrySet, "string:hashtag_menu_search");
                return stringResource;
            }
            // Same seven-entry layout as case 5; only the key and the long values change. A locale
            // added to one case is not seen by the others, because each case builds its own array.
            case 6: {
                Set esSet = l_2.a("es");
                c0_2 esEntry = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 123336L, 51L);
                Set jaSet = l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 156430L, 75L);
                Set koSet = l_2.a("ko");
                c0_2 koEntry = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 120748L, 55L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 107633L, 51L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 108151L, 51L);
                Set zhSet = l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 107861L, 51L);
                c0_2[] entries = {esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 113755L, 51L)};
                Set entrySet = wp.l_2.N(entries);
                o0_2 stringResource = new o0_2(entrySet, "string:menu_show_quoted_tweets");
                return stringResource;
            }
            // Here the second long value differs from file to file: 154 for es, 410 for ja, 130
            // for ko and the default, and 114 for each zh directory. Case 11, by contrast, uses
            // 437 for every entry.
            case 7: {
                Set esSet = l_2.a("es");
                c0_2 esEntry = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 139144L, 154L);
                Set jaSet = l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 176618L, 410L);
                Set koSet = l_2.a("ko");
                c0_2 koEntry = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 136932L, 130L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 122233L, 114L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 122823L, 114L);
                Set zhSet = l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122413L, 114L);
                c0_2[] entries = {esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128315L, 130L)};
                Set entrySet = wp.l_2.N(entries);
                o0_2 stringResource = new o0_2(entrySet, "string:place_activity_location_setting_dialog_message");
                return stringResource;
            }
            // Key string:sensitive_label_nudity, same layout as case 5. The second value is 38
            // everywhere except ja, which has 42.
            case 8: {
                Set esSet = l_2.a("es");
                c0_2 esEntry = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 162807L, 38L);
                Set jaSet = l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 205863L, 42L);
                Set koSet = l_2.a("ko");
                c0_2 koEntry = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 161283L, 38L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 142604L, 38L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 143210L, 38L);
                Set zhSet = l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 142708L, 38L);
                c0_2[] entries = {esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 149724L, 38L)};
                Set entrySet = wp.l_2.N(entries);
                o0_2 stringResource = new o0_2(entrySet, "string:sensitive_label_nudity");
                return stringResource;
            }
            // Key string:video_menu. The ja and ko entries have 42 as their second value, while
            // the zh directories and the default have 34.
            case 9: {
                Set esSet = l_2.a("es");
                c0_2 esEntry = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 187497L, 38L);
                Set jaSet = l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 234678L, 42L);
                Set koSet = l_2.a("ko");
                c0_2 koEntry = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 186093L, 42L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 163886L, 34L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 164641L, 34L);
                Set zhSet = l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 164067L, 34L);
                c0_2[] entries = {esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 172792L, 34L)};
                Set entrySet = wp.l_2.N(entries);
                o0_2 stringResource = new o0_2(entrySet, "string:video_menu");
                return stringResource;
            }
            // Key string:config_one_photo_size. Every entry here has its own second value, ranging
            // from 53 for the default entry to 77 for ja.
            case 10: {
                Set esSet = l_2.a("es");
                c0_2 esEntry = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 45836L, 73L);
                Set jaSet = l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 60390L, 77L);
                Set koSet = l_2.a("ko");
                c0_2 koEntry = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 45308L, 65L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 39710L, 65L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 40272L, 61L);
                Set zhSet = l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 40018L, 65L);
                c0_2[] entries = {esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 43023L, 53L)};
                Set entrySet = wp.l_2.N(entries);
                o0_2 stringResource = new o0_2(entrySet, "string:config_one_photo_size");
                return stringResource;
            }
            // Key string:confirm_create_like_with_official_app. It is the only string case whose
            // second long value (437) is the same in all seven entries.
            case 11: {
                Set esSet = l_2.a("es");
                c0_2 esEntry = new c0_2(esSet, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 78446L, 437L);
                Set jaSet = l_2.a("ja");
                c0_2 jaEntry = new c0_2(jaSet, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 102478L, 473L);
                Set koSet = l_2.a("ko");
                c0_2 koEntry = new c0_2(koSet, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 75582L, 437L);
                Set zhHkSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")});
                c0_2 zhHkEntry = new c0_2(zhHkSet, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 67511L, 437L);
                Set zhTwSet = wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")});
                c0_2 zhTwEntry = new c0_2(zhTwSet, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 67917L, 437L);
                Set zhSet = l_2.a("zh");
                c0_2 zhEntry = new c0_2(zhSet, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 67948L, 437L);
                c0_2[] entries = {esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 71867L, 437L)};
                Set entrySet = wp.l_2.N(entries);
                o0_2 stringResource = new o0_2(entrySet, "string:confirm_create_like_with_official_app");
                return stringResource;
            }
            // Drawable branch. It builds a single entry with wp.u_2.a as its set, a path under
            // shared.domain.generated.resources rather than public_resources, and -1 for both long
            // values. That entry goes through ga0.f and is wrapped in g_2 with a drawable: key
            // instead of in o0_2.
            case 12: {
                Set entrySet = ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_forum_24.xml", -1L, -1L));
                g_2 drawableResourceRef = new g_2(entrySet, "drawable:baseline_forum_24");
                return drawableResourceRef;
            }
            case 13:
                // Returns whatever the static a() on GraphGetListResponse produces, without
                // changes.
                return GraphGetListResponse.a();
            // Reached by 14 and by any other unlisted selector, negative values too, so the switch
            // itself never throws for an unknown id.
            default:
                return AtCompletionDetector.getScreenNameDetectedMessage();
        }
    }
}
