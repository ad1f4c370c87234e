/*
 * Picks one value to supply from a fixed menu, chosen by the integer handed to the constructor.
 * Kinds 0 to 3 forward to static methods elsewhere. Kind 4 builds a fresh t0_2 through a builder.
 * Kinds 5 to 11 each return a vs.o0_2 that pairs seven locale-tagged entries for string files with
 * a "string:" key. Every other kind returns a g_2 for one drawable file. The kind is final, so an
 * instance always takes the same branch, and every branch except 0 to 3 constructs new objects on
 * each call.
 */
package com.fennoria.config_impl.compose2;

import app.dispatch5.c_2;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.db.AccountTabInfoOrMergerFunction;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddNoteToClipActionUseCase;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;

import ir.b_2;
import ir.q_2;
import ir.t0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import vs.g_2;

/**
 * Used as a Kotlin Function0, so callers receive the result as a plain Object and must cast it to
 * whatever the chosen kind produces.
 */
public final class ComposeSwitchSupplier implements Function0 {
   /**
    * Branch selector, fixed at construction. Values 0 to 11 reach a named case, and any other int,
    * including negatives, falls through to the drawable default.
    */
   public final int kind;

   public ComposeSwitchSupplier(final int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      // Java dispatches on the value, not on the textual order of the cases, so case 9 sitting
      // before case 5 changes nothing. A new kind must avoid 0 to 11, or it would never reach the
      // default.
      switch (this.kind) {
         // Kinds 0 to 3 hold no logic here and return exactly what the static method returns, so
         // any change in behaviour for these kinds belongs in those methods.
         case 0:
            return CmpSettingsScreenKt.noOpClose();
         case 1:
            return PagerFragmentImpl.createProgressDialogSupport();
         case 2:
            return MkyAddNoteToClipActionUseCase.getStartLogMessage();
         case 3:
            return MstTimelineScreenListenerImpl.longClickReplyButtonLabel();
         // Builds its result in a fixed order: a new holder, a builder wrapping it, configuration
         // by q_2.a, then build(). Calling build() before q_2.a would produce an unconfigured
         // result.
         case 4: {
            // A new holder is created on every invoke, so results from separate calls never share
            // this holder.
            kr.d_2<ir.s0_2> holder = new kr.d_2<>();
            b_2 builder = new t0_2.a_2(holder);
            // Configures the builder with a one-element Function1 array, an
            // AccountTabInfoOrMergerFunction of kind 2, plus a c_2 of kind 1. Both are created
            // here per call.
            q_2.a(builder, new Function1[]{new AccountTabInfoOrMergerFunction(2)}, new c_2(1));
            vp.c0_2 unused = vp.c0_2.a;
            // The built value is wrapped in a new t0_2, so the caller gets a t0_2 rather than the
            // builder's own output type.
            kr.f_2 built = builder.build();
            return new t0_2(built);
         }
         // Kinds 5 to 11, including this one, share one shape: seven entries in the order es, ja,
         // ko, zh-HK, zh-TW, zh and the unqualified default, each with a path and two long values.
         // Only the longs and the key string change from case to case. Here every entry's second
         // value is 41.
         case 9:
            return new vs.o0_2(
               wp.l_2.N(
                  new vs.c0_2[]{
                     new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 24509L, 41L),
                     new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 30400L, 49L),
                     new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 25121L, 41L),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        21693L,
                        41L
                     ),
                     new vs.c0_2(
                        wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        21745L,
                        41L
                     ),
                     new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21543L, 41L),
                     new vs.c0_2(
                        wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22969L, 41L
                     )
                  }
               ),
               "string:config_adfree_video_start"
            );
          // Same seven paths as case 9, with different long pairs. The second value is not uniform
          // across locales here: es and the default have 45 while ja, ko and the zh entries have
          // 37.
          case 5:
            return new vs.o0_2(
               wp.l_2.N(
                       new vs.c0_2[]{
                               new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 109265L, 45L),
                               new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 139910L, 37L),
                               new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 106829L, 37L),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                       94854L,
                                       37L
                               ),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                       95328L,
                                       37L
                               ),
                               new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95259L, 37L),
                               new vs.c0_2(
                                       wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101043L, 45L
                               )
                       }
               ),
               "string:list_description_text"
            );
         // In this entry set, ja is the only locale whose second value differs, 305 against 237
         // for the other six. Anyone adding a locale must supply its own pair rather than copy a
         // neighbour's.
         case 6:
            return new vs.o0_2(
               wp.l_2.N(
                       new vs.c0_2[]{
                               new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 130176L, 237L),
                               new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 164790L, 305L),
                               new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127560L, 237L),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                       113797L,
                                       237L
                               ),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                       114359L,
                                       237L
                               ),
                               new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 114001L, 237L),
                               new vs.c0_2(
                                       wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119923L, 237L
                               )
                       }
               ),
               "string:no_channel_privileges_for_sub_account"
            );
         // This case has the most varied second values: es 126, ja 146, ko 130, zh-HK 110, zh-TW
         // 102, zh and default 110. Each entry therefore carries its own numbers, even where the
         // paths repeat.
         case 7:
            return new vs.o0_2(
               wp.l_2.N(
                       new vs.c0_2[]{
                               new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 152566L, 126L),
                               new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 192030L, 146L),
                               new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 150626L, 130L),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                       133391L,
                                       110L
                               ),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                       133953L,
                                       102L
                               ),
                               new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133527L, 110L),
                               new vs.c0_2(
                                       wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 140251L, 110L
                               )
                       }
               ),
               "string:publish_twitlonger_confirm"
            );
         // The key "string:theme" is the shortest key among these cases. Its second values are 21
         // everywhere except ja, which has 25.
         case 8:
            return new vs.o0_2(
               wp.l_2.N(
                       new vs.c0_2[]{
                               new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 176725L, 21L),
                               new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 221787L, 25L),
                               new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 175177L, 21L),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                       154418L,
                                       21L
                               ),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                       155064L,
                                       21L
                               ),
                               new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 154514L, 21L),
                               new vs.c0_2(
                                       wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 162540L, 21L
                               )
                       }
               ),
               "string:theme"
            );
         case 10:
            return new vs.o0_2(
               wp.l_2.N(
                       new vs.c0_2[]{
                               new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 55360L, 116L),
                               new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 72718L, 196L),
                               new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 54116L, 116L),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                       47633L,
                                       116L
                               ),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                       48239L,
                                       116L
                               ),
                               new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 48110L, 116L),
                               new vs.c0_2(
                                       wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 51243L, 108L
                               )
                       }
               ),
               "string:config_set_read_after_shown_summary_\u3064\u3044\u307a\u3093"
            );
         // Final string case. The default entry, which uses wp.u_2.a instead of a locale argument,
         // stays last here, as in every other string case.
         case 11:
            return new vs.o0_2(
               wp.l_2.N(
                       new vs.c0_2[]{
                               new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 89522L, 199L),
                               new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 115719L, 287L),
                               new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 86770L, 199L),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                                       77003L,
                                       199L
                               ),
                               new vs.c0_2(
                                       wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}),
                                       "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                                       77457L,
                                       199L
                               ),
                               new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 77436L, 199L),
                               new vs.c0_2(
                                       wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 82060L, 199L
                               )
                       }
               ),
               "string:delete_chat_message_confirm_message"
            );
         // Reached by any kind not listed above. Unlike the string cases, it wraps a single entry
         // through ga0.f rather than wp.l_2.N and returns a g_2. Its path points at a different
         // resource root and an .xml drawable. Both long values are -1, and the key prefix is
         // "drawable:" instead of "string:".
         default:
            return new g_2(
               ga0.f(
                  new vs.c0_2(
                     wp.u_2.a,
                     "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_search_24.xml",
                     -1L,
                     -1L
                  )
               ),
               "drawable:baseline_search_24"
            );
      }
   }
}
