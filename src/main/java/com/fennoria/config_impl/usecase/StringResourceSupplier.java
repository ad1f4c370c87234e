/*
 * Returns, on each invoke, a value picked by kind with nothing captured. Kinds 0 to 3 and the
 * default call static methods, while kinds 4 to 10 each build a fresh o0_2 on every call from a
 * list of per-locale c0_2 entries plus a string key. Each entry pairs a locale qualifier, a path
 * to a strings .cvr file under composeResources and two long values tied to that file and key;
 * nothing is cached between calls.
 */
package com.fennoria.config_impl.usecase;

import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;

import g2.l_2;

import torvanix.api.entity.Instance;

import vs.c0_2;
import vs.o0_2;
import vs.r_2;
import vs.t_2;
import vs.u_2;

/** Merged no-argument lambda without captured state; cases 4 to 10 build localized string resources. */
public final class StringResourceSupplier implements kq.a_2 {
  public final int kind;

  public StringResourceSupplier(int kind_) {
    kind = kind_;
  }

  @Override public Object invoke() {
    // Kinds 0 to 3 use no captured state and simply return whatever their static method returns.
    switch (kind) {
      case 0: {
        return PreferencesBackupUseCase.readErrorLogMessage();
      }
      case 1: {
        return ImageViewerFragment.getDelayingStartMessage();
      }
      case 2: {
        return BsTimelineViewModel.getBookmarkConfirmPresenter2();
      }
      case 3: {
        return MkyTimelineScreenListenerImpl.longClickStatusLabel();
      }
      case 4: {
        // Entries run es, ja, ko, zh-HK, zh-TW, zh, then the default. Region-specific zh entries
        // combine an r_2 language with a u_2 region through wp.l_2.N, plain languages use l_2.a,
        // and the default carries wp.u_2.a with the values folder that has no suffix. The two
        // longs belong to the named file and key and differ across locales, e.g. 122298 and 78 for
        // ja against 87195 and 58 for the default, so they must be kept in step with that file.
        return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 95001L, 58L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 122298L, 78L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 92413L, 58L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81946L, 58L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 82408L, 58L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 82363L, 58L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 87195L, 58L)}), "string:enter_username");
      }
      case 5: {
        // Same seven-entry layout as kind 4, with its own longs and key; changing one entry's path
        // without its longs would pair those longs with the wrong file.
        return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 114944L, 47L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 146734L, 43L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 112428L, 39L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100085L, 39L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 100563L, 39L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100367L, 39L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106279L, 39L)}), "string:menu_delete_tab");
      }
      case 6: {
        // Seven entries in the usual order; ja is the only entry whose second long differs, 92
        // against 52 everywhere else.
        return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 138116L, 52L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 175318L, 92L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135892L, 52L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 121257L, 52L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121847L, 52L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 121437L, 52L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 127335L, 52L)}), "string:periodic_update_worker_preparing");
      }
      case 7: {
        // The zh-HK and zh entries carry identical longs, 11906 and 56, yet each still names its
        // own file path, while zh-TW uses 11922.
        return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13274L, 68L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 16449L, 80L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 13642L, 64L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 11906L, 56L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 11922L, 56L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 11906L, 56L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 12930L, 56L)}), "string:browser_scroll_to_top_button");
      }
      case 8: {
        // Only four entries here, zh-HK, zh-TW, zh and the default, with no es, ja or ko file
        // listed; they keep the same relative order as in the other kinds.
        return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 156588L, 52L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157238L, 52L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 156684L, 52L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 164730L, 52L)}), "string:toolbar_button_move_to_left_or_right");
      }
      case 9: {
        // The key ends in non-ASCII characters written as Unicode escapes, which are part of the
        // key and must be kept exactly as written. Second longs range from 107 for the zh entries
        // to 311 for ja.
        return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 37995L, 151L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 49124L, 311L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 37979L, 119L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 33379L, 107L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 33463L, 107L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33229L, 107L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 35425L, 119L)}), "string:config_live_tweet_mode_summary_\u3064\u3044\u307a\u3093");
      }
      case 10: {
        // Last resource-building kind; ko has the largest second long here, 118, so each locale's
        // pair is set independently of the others.
        return new o0_2(wp.l_2.N(new c0_2[]{new c0_2(l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 64859L, 110L), new c0_2(l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 85873L, 94L), new c0_2(l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 62899L, 118L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 55756L, 94L), new c0_2(wp.l_2.N(new t_2[]{new r_2("zh"), new u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 56134L, 94L), new c0_2(l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 56225L, 94L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 59586L, 102L)}), "string:config_snackbar_for_like_rt_notice_taipane");
      }
      default: {
        // Kind 11 and any unlisted kind, negative ones included, fall through to Instance.b().
        return Instance.b();
      }
    }
  }
}
