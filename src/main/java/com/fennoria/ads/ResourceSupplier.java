/*
 * Turns a small integer, fixed when the object is built, into a value made on demand by invoke(),
 * so that twelve suppliers share one implementation of kq.a_2. Ids 0 to 3 hand off to static
 * createLazyValue methods on other classes. Ids 4 to 11 each build a new descriptor from seven
 * per-locale entries plus a key string. Any other id falls back to
 * NotificationListNotificationsResponse.a(). The only state is the immutable id, and the class
 * keeps no cache, so every call to invoke() runs the chosen branch again.
 */
package com.fennoria.ads;

import com.fennoria.config_impl.ui.ConfigMainFragment;
import com.fennoria.core_bsky.usecase.BsDeleteListMemberUseCase;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import g2.l_2;

import java.util.Set;

import vs.r_2;
import vs.t_2;

import work.socialhub.kbsky.api.entity.app.bsky.notification.NotificationListNotificationsResponse;

/**
 * Callers choose a behaviour by picking the constructor argument rather than by subclassing. To
 * add a supplier, add a new case and pass its number.
 */
public final class ResourceSupplier implements kq.a_2 {
  /**
   * This is set once and never changes, so a given instance always takes the same switch branch.
   * For example, an instance built with 6 always yields the no_lists descriptor.
   */
  public final int id;

  /**
   * No range check is made here. An out-of-range value such as 12 or -1 is accepted and only shows
   * up later as the default branch.
   */
  public ResourceSupplier(int i) {
    this.id = i;
  }

  // Returns the value selected by id; ids 4 to 11 build localized string resources.
  @Override
  public final Object invoke() {
    // The field is copied into a local so the switch reads it once.
    int i = this.id;
    // A Java switch selects by matching the value, not by the order of the labels. Cases 4 to 11
    // all build the same seven-entry shape: es, ja, ko, zh with region HK, zh with region TW,
    // plain zh, then the unqualified values folder marked by wp.u_2.a.
    switch (i) {
      default:
        // Even though this label is written first, it is only reached when no case from 0 to 11
        // matches. For example, new ResourceSupplier(12).invoke() and new
        // ResourceSupplier(-1).invoke() both end here.
        return NotificationListNotificationsResponse.a();
      case 11:
        // Each vs.c0_2 takes three things: a qualifier, a path to a strings.commonMain.cvr file
        // under composeResources, and two long literals. The qualifier is either a single language
        // code from l_2.a or a language and region pair built with r_2, vs.u_2 and wp.l_2.N. The
        // longs are written out per entry and are not derived anywhere in this class. The trailing
        // string is the key, here string:deleted_message.
        return new vs.o0_2(wp.l_2.N(new vs.c0_2[] {
                new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 90682L, 35L),
                new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117003L, 47L),
                new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 87894L, 35L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78007L, 35L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 78461L, 35L),
                new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 78440L, 35L),
                new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83152L, 35L) }), "string:deleted_message");
      // This case has the same seven paths in the same order as case 11, with its own long pairs
      // and the key string:config_search_lang.
      case 10:
        return new vs.o0_2(wp.l_2.N(new vs.c0_2[] {
                new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 54749L, 54L),
                new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 71759L, 46L),
                new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 53537L, 46L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 47070L, 42L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 47676L, 42L),
                new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 47611L, 42L),
                new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 50616L, 46L) }), "string:config_search_lang");
      // This case keeps the shared locale order and uses the key
      // string:config_auto_scroll_on_new_status. If a locale is added or removed, every case from
      // 4 to 11 has to be edited separately, because nothing factors out the list.
      case 9:
        return new vs.o0_2(wp.l_2.N(new vs.c0_2[] {
                new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 25731L, 76L),
                new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 31706L, 68L),
                new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 26259L, 64L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 22655L, 56L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 22707L, 56L),
                new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 22505L, 56L),
                new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 23975L, 56L) }), "string:config_auto_scroll_on_new_status");
      // This case has the key string:theme_change_bg. The default-folder entry stays last, as it
      // does in every other case.
      case 8:
        return new vs.o0_2(wp.l_2.N(new vs.c0_2[] {
                new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 174205L, 31L),
                new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218807L, 55L),
                new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172625L, 35L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152166L, 31L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152812L, 31L),
                new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 152262L, 31L),
                new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160200L, 39L) }), "string:theme_change_bg");
      // This case has the key string:quote_approval_policy_nobody. Here the es, ja, ko and default
      // entries all share the second long, 72, while the three zh entries use 68.
      case 7:
        return new vs.o0_2(wp.l_2.N(new vs.c0_2[] {
                new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 153766L, 72L),
                new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 193334L, 72L),
                new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 151834L, 72L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 134415L, 68L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 134969L, 68L),
                new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 134551L, 68L),
                new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 141327L, 72L) }), "string:quote_approval_policy_nobody");
      // This case has the key string:no_lists. Only the ja entry's second long, 148, differs from
      // the 28 used by the other six entries.
      case 6:
        return new vs.o0_2(wp.l_2.N(new vs.c0_2[] {
                new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131170L, 28L),
                new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 166360L, 148L),
                new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 128642L, 28L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 114695L, 28L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115261L, 28L),
                new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114887L, 28L),
                new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 120785L, 28L) }), "string:no_lists");
      // This case has the key string:latest_post, following the same per-locale layout.
      case 5:
        return new vs.o0_2(wp.l_2.N(new vs.c0_2[] {
                new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 108830L, 47L),
                new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139495L, 39L),
                new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106426L, 43L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 94507L, 35L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 94977L, 35L),
                new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 94912L, 35L),
                new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 100688L, 35L) }), "string:latest_post");
      case 4:
        // This is the only case that builds a vs.i0_2 instead of a vs.o0_2, and its key uses the
        // string-array: prefix. Any code that reads the result of id 4 therefore gets a different
        // type from ids 5 to 11. The zh-HK, zh-TW and plain zh entries here carry the same pair,
        // 297 and 166, while pointing at three different files.
        return new vs.i0_2(wp.l_2.N(new vs.c0_2[] {
                new vs.c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 301L, 162L),
                new vs.c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 489L, 150L),
                new vs.c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 361L, 138L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("HK") }), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 297L, 166L),
                new vs.c0_2(wp.l_2.N(new t_2[] { new r_2("zh"), new vs.u_2("TW") }), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 297L, 166L),
                new vs.c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 297L, 166L),
                new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 273L, 142L) }), "string-array:config_emoji_size_entries");
      case 3:
        // For ids 0 to 3, what is returned comes entirely from the named class's static
        // createLazyValue. This class adds nothing and caches nothing around those calls.
        return MisskeyPublishViewModel.createLazyValue();
      case 2:
        // Id 2 forwards to BsDeleteListMemberUseCase.createLazyValue(), so each invoke() repeats
        // that call.
        return BsDeleteListMemberUseCase.createLazyValue();
      case 1:
        // Id 1 forwards to ConfigMainFragment.createLazyValue().
        return ConfigMainFragment.createLazyValue();
      case 0:
        // Id 0 forwards to AdGenerationWrapper$loadADG$3.createLazyValue(). It is referenced
        // without an import, so it is resolved from this class's own package.
        return AdGenerationWrapper$loadADG$3.createLazyValue();
    }
  }
}
