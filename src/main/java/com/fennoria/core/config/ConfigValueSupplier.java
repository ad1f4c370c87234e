/*
 * Zero-argument supplier whose result is chosen by the index given at construction. Indices 0 to 5
 * return whatever the named presenter or view model's createDefaultValue gives. Index 6 and up,
 * negatives included through the default arm, build a table of seven compiled string-resource
 * locations for one key. The seven locations are es, ja, ko, zh-HK, zh-TW, zh and the unqualified
 * base. Each table is collected by wp.l_2.N and wrapped together with its "string:" key in an
 * o0_2. No state is kept between calls.
 */
package com.fennoria.core.config;

import com.fennoria.core_compose.announce.ServerAnnouncementsDialogPresenter;
import com.fennoria.main_usecase_impl.MoveTabPresenterImpl;
import com.fennoria.pf_bsky.chat.BsChatListViewModel;
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import org.jetbrains.compose.resources.LanguageQualifier;
import org.jetbrains.compose.resources.Qualifier;
import org.jetbrains.compose.resources.RegionQualifier;
import org.jetbrains.compose.resources.ResourceItem;
import vs.o0_2;

import kotlin.jvm.functions.Function0;

/**
 * No-argument supplier; cases 6 and above build localized string resource entries.
 */
public final class ConfigValueSupplier
implements Function0 {
    /**
     * Set once in the constructor and never changed, so an instance always takes the same branch;
     * a value outside 0 to 11 falls into the default arm.
     */
    public final int caseIndex;

    public ConfigValueSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        // Every call runs its branch again, so cases 6 and up allocate a new array, new
        // ResourceItem objects and a new o0_2 each time. Callers that compare results by identity
        // get a different object on each call.
        return switch (this.caseIndex) {
            // Cases 0 to 5 only forward to a static factory on another type, and the result is
            // returned as is. Renumbering these cases changes what every existing instance built
            // with that index returns.
            case 0 -> TPConfig2.createDefaultValue();
            case 1 -> ServerAnnouncementsDialogPresenter.createDefaultValue();
            case 2 -> MoveTabPresenterImpl.createDefaultValue();
            case 3 -> BsChatListViewModel.createDefaultValue();
            case 4 -> NotificationPermissionPresenter.createDefaultValue();
            case 5 -> AddTabPresenter2.createDefaultValue();
            // Each ResourceItem names its locale qualifiers, the compiled strings file for that
            // locale, and this key's byte offset and length inside that file. The offset and
            // length are the last two constructor arguments in the Compose resources API. For
            // example, the Spanish entry here is read from values-es at offset 96895 for 98 bytes,
            // and the base entry from values at 88893 for 82 bytes. Locales come in the same order
            // in every case, with the unqualified wp.u_2.a item last. A pair that does not match
            // the compiled file yields the wrong text or a decode failure.
            case 6 -> new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96895L, 98L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 124540L, 118L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 94271L, 86L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83636L, 78L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 84106L, 78L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 84053L, 78L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88893L, 82L)}), "string:event_log_message_new_posts_failed_bluesky");
            // The zh entry is 42 bytes at 104039, while zh-HK and zh-TW are both 30 bytes, so each
            // regional file holds its own value for this key.
            case 7 -> new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118962L, 34L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151676L, 42L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116582L, 38L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103815L, 30L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104309L, 30L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 104039L, 42L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109965L, 34L)}), "string:menu_retaiitsu");
            // The same seven-locale layout is used for the profile-edit cancel title. The Korean
            // entry is the longest at 97 bytes, read from offset 138651.
            case 8 -> new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 140867L, 69L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 178933L, 81L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138651L, 97L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 123760L, 69L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124358L, 69L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 123944L, 69L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 129890L, 65L)}), "string:profile_edit_confirm_cancel_title");
            // zh-HK and zh share offset 10192 and length 63, yet they point at different files.
            // Offsets are only meaningful together with their own path.
            case 9 -> new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 11284L, 63L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 13887L, 83L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 11596L, 63L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10192L, 63L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10208L, 63L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10192L, 63L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11176L, 63L)}), "string:boosted_users_dialog_title_mastodon");
            // Only the Japanese entry differs in length here, 69 bytes against 41 for every other
            // locale.
            case 10 -> new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 186235L, 41L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 232852L, 69L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 184803L, 41L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 162808L, 41L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163547L, 41L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 162989L, 41L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171526L, 41L)}), "string:unpinned_note");
            // The Spanish entry here is the longest, 93 bytes read from values-es at offset 39475.
            case 11 -> new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 39475L, 93L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 51889L, 81L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 39431L, 77L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34719L, 73L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34803L, 73L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 34565L, 73L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 37410L, 73L)}), "string:config_movie_player_settings_category");
            // This arm catches index 12 and above as well as any negative index. Its Japanese
            // entry spans 319 bytes from offset 93869, far longer than the others.
            default -> new o0_2(wp.l_2.N(new ResourceItem[]{new ResourceItem(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 71899L, 127L), new ResourceItem(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 93869L, 319L), new ResourceItem(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 69539L, 107L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61960L, 95L), new ResourceItem(wp.l_2.N(new Qualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 62334L, 95L), new ResourceItem(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 62413L, 95L), new ResourceItem(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 65862L, 103L)}), "string:config_tweet_get_limit_summary_\u305e\u30fc\u307a\u3093");
        };
    }
}
