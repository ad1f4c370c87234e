/*
 * Bundles many small suppliers that capture no state: the only field is the case number, and
 * invoke() either forwards to a static method or builds a fresh value. Indices 5 to 11 each build
 * a vs.o0_2 from wp.l_2.N applied to an array of vs.c0_2 entries, plus a string key. Each entry
 * takes a first argument built from locale codes (or wp.u_2.a for the base folder), the path of a
 * per-locale strings.commonMain.cvr file, and two long literals. Nothing is cached, so each
 * invoke() on those indices allocates new objects. Index 12 calls MyLog.createLazyValue, and every
 * other value outside 0 to 12 reaches Status.h().
 */
package com.fennoria.android_core.util;

import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2;

import java.util.Set;

import jp.quasatro.util.MyLog;

import torvanix.api.entity.Status;

// Runs one of several no-arg bodies, chosen by caseIndex.
public final class MultiSourceSupplier implements kq.a_2 {
   /**
    * Fixed for the object's lifetime, so one instance always runs the same branch; there is no
    * other state shared between calls.
    */
   public final int caseIndex;

   /**
    * Takes no target object because no branch here reads one; callers only choose the index.
    */
   public MultiSourceSupplier(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   /**
    * Returns Object so branches can yield unrelated types: a Boolean for index 4, vs.o0_2 values
    * for 5 to 11, and whatever the called static methods return elsewhere.
    */
   @Override
   public final Object invoke() {
      // Declared outside the switch so index 5 can reuse one variable for each locale; each item
      // is constructed before the variable is overwritten, so every item keeps its own value.
      Set qualifiers;
      switch (this.caseIndex) {
         // Indices 0 to 3 forward straight to static methods with no arguments and return their
         // results as they are.
         case 0:
            return PerfLogManager.startLabel();
         // The call is static, so no ImageViewerFragment instance is needed to get this message.
         case 1:
            return ImageViewerFragment.getAndroid10PermissionNotNeededMessage();
         case 2:
            return MkyChannelLongClickMenuPresenterKt.emptyDebugAction10();
         case 3:
            return SearchAroundTootsPresenter2.standaloneLabel();
         // Because a_5 is a static field reached through its class, reading it makes the JVM
         // initialize f1.l3_2 if that has not happened yet; this branch then always returns
         // Boolean.TRUE.
         case 4:
            // the field is read, but its value is not used
            x2.n_2 ignoredValue = f1.l3_2.a_5;
            return Boolean.TRUE;
         // Builds the same shape as indices 6 to 11 but through named locals; the seven entries go
         // in the order es, ja, ko, zh-HK, zh-TW, zh, then the base values folder, and that array
         // order is what wp.l_2.N receives.
         case 5:
            // A single-language entry takes g2.l_2.a of the language code alone, and the result is
            // held in the Set-typed local.
            qualifiers = g2.l_2.a("es");
            // The two long literals follow the path and are given per entry, for example 92795 and
            // 58 for es here against 119564 and 46 for ja.
            vs.c0_2 esItem = new vs.c0_2(
               qualifiers, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92795L, 58L
            );
            qualifiers = g2.l_2.a("ja");
            vs.c0_2 jaItem = new vs.c0_2(
               qualifiers, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119564L, 46L
            );
            qualifiers = g2.l_2.a("ko");
            vs.c0_2 koItem = new vs.c0_2(
               qualifiers, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 90007L, 58L
            );
            // Region variants instead combine a vs.r_2 language part and a vs.u_2 region part in
            // one array, here zh with HK, matching the values-zh-rHK folder in the path.
            qualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")});
            vs.c0_2 zhHkItem = new vs.c0_2(
               qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 79896L, 58L
            );
            // Same pattern with region TW, matching the values-zh-rTW folder.
            qualifiers = wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")});
            vs.c0_2 zhTwItem = new vs.c0_2(
               qualifiers, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 80354L, 58L
            );
            // The bare zh entry comes after both regional zh entries, so in the array HK and TW
            // precede the plain zh folder.
            qualifiers = g2.l_2.a("zh");
            vs.c0_2 zhItem = new vs.c0_2(
               qualifiers, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 80329L, 58L
            );
            // The last entry uses wp.u_2.a rather than a built value and points at the folder with
            // no locale suffix.
            wp.u_2 emptyQualifiers = wp.u_2.a;
            vs.c0_2 defaultItem = new vs.c0_2(
               emptyQualifiers, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 85133L, 58L
            );
            // The key string passed second tells the results apart, here
            // string:emoji_category_people_and_body; the same locale paths recur across cases, and
            // only the key and the long literals change.
            return new vs.o0_2(
               wp.l_2.N(new vs.c0_2[]{esItem, jaItem, koItem, zhHkItem, zhTwItem, zhItem, defaultItem}),
               "string:emoji_category_people_and_body"
            );
         // Unlike indices 5 and 7 to 11, this array has six entries: there is no entry for the
         // bare values-zh folder, so the base values entry follows zh-TW directly.
         case 6:
            // Builds the same structure inline, creating each first argument directly in the
            // constructor call instead of through the shared local.
            return new vs.o0_2(
               wp.l_2.N(
                  new vs.c0_2[]{
                     new vs.c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        118660L,
                        73L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        151330L,
                        77L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        116272L,
                        77L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        103529L,
                        69L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        104023L,
                        69L
                     ),
                     new vs.c0_2(
                        wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109683L, 69L
                     )
                  }
               ),
               "string:menu_reply_to_other_post_taittsuu"
            );
         // Seven entries in the same locale order as index 5, paired with the key
         // string:profile_banner_saved.
         case 7:
            return new vs.o0_2(
               wp.l_2.N(
                  new vs.c0_2[]{
                     new vs.c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        140489L,
                        76L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        178463L,
                        152L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        138253L,
                        88L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        123418L,
                        76L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        124016L,
                        76L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        123602L,
                        76L
                     ),
                     new vs.c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        129556L,
                        76L
                     )
                  }
               ),
               "string:profile_banner_saved"
            );
         // Same seven-entry layout for string:bsky_skyblur_hide_text; here the zh-HK and bare zh
         // entries carry identical numbers, 12941 and 74, while still pointing at different files.
         case 8:
            return new vs.o0_2(
               wp.l_2.N(
                  new vs.c0_2[]{
                     new vs.c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        14425L,
                        74L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        17932L,
                        98L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        14885L,
                        86L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        12941L,
                        74L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        12957L,
                        74L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        12941L,
                        74L
                     ),
                     new vs.c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        14005L,
                        66L
                     )
                  }
               ),
               "string:bsky_skyblur_hide_text"
            );
         // Only the key and the long literals differ from index 7; the paths and the way each
         // first argument is built are repeated as literals, so a change to one locale path has to
         // be made in every case that lists it.
         case 9:
            return new vs.o0_2(
               wp.l_2.N(
                  new vs.c0_2[]{
                     new vs.c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        185722L,
                        75L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        232151L,
                        107L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        184230L,
                        75L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        162339L,
                        67L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        163074L,
                        71L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        162520L,
                        67L
                     ),
                     new vs.c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        171041L,
                        67L
                     )
                  }
               ),
               "string:unblock_user_failed_message"
            );
         // Seven entries for string:config_hide_publish_reply_area_by_default_title, again es, ja,
         // ko, zh-HK, zh-TW, zh and base values.
         case 10:
            return new vs.o0_2(
               wp.l_2.N(
                  new vs.c0_2[]{
                     new vs.c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        35765L,
                        91L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        45554L,
                        91L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        35929L,
                        87L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        31529L,
                        79L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        31613L,
                        79L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        31379L,
                        79L
                     ),
                     new vs.c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        33511L,
                        75L
                     )
                  }
               ),
               "string:config_hide_publish_reply_area_by_default_title"
            );
         // The key ends in non-ASCII characters written as Unicode escapes, which Java turns into
         // those characters at compile time, so the key held at run time contains the characters
         // themselves, not the escape text.
         case 11:
            return new vs.o0_2(
               wp.l_2.N(
                  new vs.c0_2[]{
                     new vs.c0_2(
                        g2.l_2.a("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        71470L,
                        68L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        93244L,
                        72L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        69154L,
                        68L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        61615L,
                        60L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        61989L,
                        60L
                     ),
                     new vs.c0_2(
                        g2.l_2.a("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        62068L,
                        60L
                     ),
                     new vs.c0_2(
                        wp.u_2.a,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        65493L,
                        60L
                     )
                  }
               ),
               "string:config_tweet_design_\u305f\u3044\u307a\u3093"
            );
         // Index 12 forwards to MyLog.createLazyValue and returns its result as it is.
         case 12:
            return MyLog.createLazyValue();
         // Every index not matched above, including 13 and up and any negative value, returns
         // Status.h().
         default:
            return Status.h();
      }
   }
}
