/*
 * Maps an integer chosen at construction to one of fifteen zero-argument results returned from
 * invoke(). Cases 0 to 7 forward to static members elsewhere and return their values unchanged.
 * Cases 8 to 13 and the default each build a localized string resource from seven entries, wrapped
 * with a "string:" key: Spanish, Japanese, Korean, Hong Kong Chinese, Taiwan Chinese, Chinese and
 * an unqualified default. Nothing is cached, so each call on a resource case creates fresh entry
 * objects, and the index is the only state.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2Kt;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.picker.MediaPermissionManager;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;

import vs.c0_2;
import vs.o0_2;

/**
 * Serves as a kq.a_2 whose behavior is fixed entirely by the index, so one instance can be invoked
 * any number of times and takes the same branch each time.
 */
public final class DispatchingSupplier implements kq.a_2 {
  /**
   * Values 0 through 13 pick a named case; any other value, negative or above 13, goes to the
   * default branch and yields the subscription summary resource.
   */
  public final int dispatchIndex;

  public DispatchingSupplier(int dispatchIndex) {
    this.dispatchIndex = dispatchIndex;
  }

  @Override
  public final Object invoke() {
    // Every case returns, so none falls through into the next, and the order of the cases carries
    // no priority.
    switch (this.dispatchIndex) {
      // The first eight cases hold no logic of their own, so changing what they return means
      // changing the delegated members.
      case 0: {
        return MkyMuteChecker.noteOwnTweetLog();
      }
      case 1: {
        return BsTimelineScreenListenerImpl.save_to_tab_button_label();
      }
      case 2: {
        return MkyTimelineScreenListenerImpl.userItemLabel();
      }
      case 3: {
        return MstEmojiReactionMenuPresenter2Kt.getCustom_emoji_picker_label();
      }
      case 4: {
        return BsProfileEditViewModel.createBannerUrlState();
      }
      case 5: {
        return BlueskyPublishViewModel.createLogger();
      }
      case 6: {
        return ((MediaPermissionManager.Companion) null).resolvePendingRequest();
      }
      case 7: {
        return NavigationDrawerComposeFragment.account_list_menu_label();
      }
      // Each string resource below is built from one entry per locale-specific resource file
      case 8: {
        // Single-language entries get their qualifier from the language code alone through
        // g2.l_2.a, and every resource case uses this for es, ja, ko and zh.
        c0_2 esEntry = new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 9426L, 95L);
        c0_2 jaEntry = new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 11637L, 103L);
        c0_2 koEntry = new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 9654L, 103L);
        // The Hong Kong and Taiwan entries pair a language qualifier with a region qualifier in
        // one array, so they carry two qualifiers while the plain zh entry below carries one.
        c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 8546L, 79L);
        c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 8550L, 79L);
        // In every case the plain zh entry comes after both regional Chinese entries.
        c0_2 zhEntry = new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 8542L, 79L);
        // The default entry takes wp.u_2.a in place of a locale qualifier and uses the unsuffixed
        // values directory, and in every case it is the last of the seven.
        c0_2 defaultEntry = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 9442L, 83L);
        // The seven entries and the key are passed together, so the key names the string these
        // per-locale entries belong to; here that is an onboarding page item.
        return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:bluepane_onboarding_page4_item3");
      }
      case 9: {
        // The paths and their order repeat case 8 exactly; between resource cases only the two
        // numeric arguments of each entry and the key change.
        c0_2 esEntry = new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115201L, 39L);
        c0_2 jaEntry = new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146999L, 43L);
        c0_2 koEntry = new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112685L, 39L);
        c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100314L, 39L);
        c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100796L, 39L);
        c0_2 zhEntry = new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100596L, 39L);
        c0_2 defaultEntry = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106508L, 39L);
        // Each key is a "string:" prefix followed by a resource name, here the menu entry for
        // adding an emoji reaction.
        return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:menu_emoji_reaction_add");
      }
      case 10: {
        c0_2 esEntry = new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137002L, 51L);
        // Numbers are not shared across locales within a case: here ja uses 173912 and 67 while es
        // uses 137002 and 51, so a row copied to another locale must keep that locale's own
        // values.
        c0_2 jaEntry = new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173912L, 67L);
        c0_2 koEntry = new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134790L, 51L);
        c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120163L, 51L);
        c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120741L, 51L);
        c0_2 zhEntry = new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120343L, 51L);
        c0_2 defaultEntry = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126261L, 51L);
        // Here the key is the quoted tweets pane name, and the rows differ from cases 8 and 9 only
        // in their numbers.
        return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:pane_name_quoted_tweets");
      }
      case 11: {
        c0_2 esEntry = new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 160770L, 64L);
        c0_2 jaEntry = new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 203058L, 72L);
        // The second numbers vary between locales without a fixed pattern: ko uses 72 here like
        // ja, whereas in case 10 ko matched es at 51, so no locale's value can be inferred from
        // another's.
        c0_2 koEntry = new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 159290L, 72L);
        c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 140795L, 64L);
        c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 141397L, 64L);
        c0_2 zhEntry = new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 140899L, 64L);
        c0_2 defaultEntry = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 147879L, 64L);
        return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:search_around_posts_progress");
      }
      case 12: {
        c0_2 esEntry = new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 180720L, 91L);
        c0_2 jaEntry = new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 226446L, 115L);
        c0_2 koEntry = new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 179148L, 103L);
        c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157961L, 83L);
        c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 158696L, 83L);
        c0_2 zhEntry = new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 158142L, 83L);
        c0_2 defaultEntry = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 166268L, 95L);
        // The _tw suffix is part of the resource name itself, and the entries still point at the
        // same shared strings files as every other case.
        return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:turn_off_retweet_confirm_message_tw");
      }
      case 13: {
        c0_2 esEntry = new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 34456L, 41L);
        c0_2 jaEntry = new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 43833L, 49L);
        c0_2 koEntry = new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 34628L, 37L);
        c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 30416L, 41L);
        c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 30492L, 41L);
        c0_2 zhEntry = new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 30266L, 41L);
        c0_2 defaultEntry = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 32318L, 41L);
        // Case 13 is the last explicit case, so any index from 14 upward lands in the default
        // below.
        return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:config_exclude_rp");
      }
      // Reached for every index outside 0 to 13, so an index out of range returns the subscription
      // summary resource instead of failing.
      default: {
        c0_2 esEntry = new c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 65323L, 154L);
        c0_2 jaEntry = new c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 86297L, 178L);
        c0_2 koEntry = new c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 63383L, 154L);
        c0_2 zhHkEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 56164L, 154L);
        c0_2 zhTwEntry = new c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 56542L, 154L);
        c0_2 zhEntry = new c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 56633L, 154L);
        c0_2 defaultEntry = new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 60026L, 154L);
        // Six of the seven entries share 154 as their second number, with ja at 178, and the key
        // is the subscription summary setting.
        return new o0_2(wp.l_2.N(new c0_2[]{esEntry, jaEntry, koEntry, zhHkEntry, zhTwEntry, zhEntry, defaultEntry}), "string:config_subscription_via_s_tortafen_summary");
      }
    }
  }
}
