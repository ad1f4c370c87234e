/*
 * Returns one of several unrelated values on each invoke, selected by the integer fixed at
 * construction. Id 0 gives a constant string, ids 1 to 3 hand back values from static helpers, and
 * id 4 hands back a static field. Id 5 assembles a new ResourceReader from an asset reader and a
 * file reader. Ids 6 to 12 build string resource descriptors, each listing per-locale compiled
 * resource files with a key. Every other id falls through to a drawable descriptor.
 */
package app.config;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_bsky.repository.BsPreferencesRepository;
import com.fennoria.core_compose.account_list.AccountListScreenKt;
import com.fennoria.publish_common.InterstitialAdConditionChecker;

import holder.BuiltSettings;
import holder.ConstWrapper;
import holder.Holder;
import holder.ValueWrapper;

import java.util.ArrayList;
import java.util.Objects;

import kq.a_2;

import reader.AssetReader;
import reader.FileReader;
import reader.ResourceReader;

import util.CoroutineErrors;
import util.LocaleSets;

import vs.c0_2;
import vs.g_2;
import vs.o0_2;
import vs.r_2;
import vs.u_2;

import wp.l_2;

/**
 * Single supplier class that produces one of several values, chosen by {@link #id}.
 */
public final class SwitchingSupplier implements a_2 {
    /**
     * Set once in the constructor and never changed, so an instance takes the same branch on every
     * call; 0 to 12 select a dedicated case and any other value, negative included, selects the
     * default.
     */
    public final int id;

    /**
     * Any int is accepted without a range check; an out-of-range id is not rejected but routed to
     * the default branch of invoke.
     */
    public SwitchingSupplier(int id) {
        this.id = id;
    }

    /**
     * Nothing is cached between calls; from id 5 upward a fresh object is built each time, so
     * repeated calls never return the same instance for those ids.
     */
    @Override
    public final Object invoke() {
        switch (this.id) {
            // Id 0 returns a fixed string literal with no lookup.
            case 0:
                return "done";
            // Ids 1 to 3 delegate to static methods and return their result unchanged.
            case 1:
                return BsPreferencesRepository.getApiLoadLabel();
            case 2:
                return AccountListScreenKt.emptyAction();
            case 3:
                return InterstitialAdConditionChecker.alwaysShowMessage();
            case 4:
                // Reads a static field rather than creating anything, so the result depends on
                // whether that field was set before this call.
                dt.a_2 koin = ft.a_2.b;
                // When the field is unset, the error helper is called with a message saying the
                // application has not been started; if that call returns normally, this branch
                // returns null.
                if (koin == null) {
                    CoroutineErrors.error("KoinApplication has not been started");
                    koin = null;
                }
                return koin;
            case 5:
                // Fills the holder's entries in the order shown: first the asset reader, wrapped
                // in a ValueWrapper and then a ConstWrapper, then the file reader in a
                // ValueWrapper alone.
                Holder holder = new Holder<>();
                AssetReader assetReader = new AssetReader();
                ValueWrapper valueWrapper = new ValueWrapper<>(assetReader);
                holder.add(new ConstWrapper<>(valueWrapper));
                FileReader fileReader = new FileReader();
                holder.add(new ValueWrapper<>(fileReader));
                vp.c0_2 unitValue = vp.c0_2.a;
                ArrayList entries = holder.entries;
                // requireNonNull makes a null entries list fail here with a NullPointerException
                // rather than inside BuiltSettings.
                BuiltSettings builtSettings = new BuiltSettings<>(Objects.requireNonNull(entries));
                // A new holder, both readers and the settings are created on every call with id 5,
                // and the returned reader receives those settings.
                return new ResourceReader(builtSettings);
            // Ids 6 to 12 share one shape: a descriptor built from seven per-locale file entries
            // plus a key of the form "string:name".
            case 6:
                // Entries run Spanish, Japanese, Korean, Chinese with region HK, Chinese with
                // region TW, plain Chinese, and finally the unqualified values file, whose locale
                // argument is wp.u_2.a rather than a locale set. The HK and TW entries pair a
                // language object with a region object instead of using LocaleSets.ofLanguage, and
                // all paths differ only in the values folder suffix.
                return new o0_2(l_2.N(new c0_2(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 110654L, 49L), new c0_2(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 141715L, 65L), new c0_2(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 108234L, 49L), new c0_2(l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 96143L, 49L), new c0_2(l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 96617L, 49L), new c0_2(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 96548L, 49L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 102312L, 49L)), "string:login_to_mastodon");
            case 7:
                // The two long numbers differ between files for the same key: here Spanish uses
                // 126932 and 46 while Japanese uses 160594 and 50. So a pair cannot be copied from
                // one locale entry to another.
                return new o0_2(l_2.N(new c0_2(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 126932L, 46L), new c0_2(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 160594L, 50L), new c0_2(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 124340L, 46L), new c0_2(l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 110825L, 46L), new c0_2(l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 111375L, 46L), new c0_2(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 111053L, 46L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 116951L, 46L)), "string:misskey_publish_activity_title");
            case 8:
                // Same seven-file layout with the key publish_video_too_large; here the second
                // number varies most, from 75 for the Chinese files to 107 for Spanish.
                return new o0_2(l_2.N(new c0_2(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 152933L, 107L), new c0_2(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 192481L, 103L), new c0_2(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 151041L, 99L), new c0_2(l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 133702L, 75L), new c0_2(l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 134256L, 75L), new c0_2(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 133838L, 75L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 140582L, 87L)), "string:publish_video_too_large");
            case 9:
                // For this key the unqualified values file has a smaller second number (44) than
                // every localized file (48 or 60).
                return new o0_2(l_2.N(new c0_2(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173760L, 48L), new c0_2(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 218278L, 60L), new c0_2(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 172176L, 48L), new c0_2(l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151717L, 48L), new c0_2(l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 152363L, 48L), new c0_2(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151813L, 48L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159787L, 44L)), "string:theme_bg_rt_bluepane");
            case 10:
                // This key has the smallest first numbers in the switch, for example 21705 for
                // plain Chinese against 110654 for the Spanish login entry.
                return new o0_2(l_2.N(new c0_2(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 24695L, 41L), new c0_2(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 30590L, 33L), new c0_2(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 25303L, 33L), new c0_2(l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 21855L, 33L), new c0_2(l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 21907L, 33L), new c0_2(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21705L, 33L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 23139L, 41L)), "string:config_appearance");
            case 11:
                // Only the Japanese entry departs from 52 as its second number, using 184.
                return new o0_2(l_2.N(new c0_2(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 57136L, 52L), new c0_2(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 75378L, 184L), new c0_2(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55728L, 52L), new c0_2(l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 49205L, 52L), new c0_2(l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49811L, 52L), new c0_2(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49666L, 52L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52827L, 52L)), "string:config_show_conversation_from_bottom_summary");
            case 12:
                // Second numbers range from 100 for the three Chinese files to 172 for Japanese,
                // with the unqualified file at 116.
                return new o0_2(l_2.N(new c0_2(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 83856L, 144L), new c0_2(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 109013L, 172L), new c0_2(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 81084L, 168L), new c0_2(l_2.N(new r_2("zh"), new u_2("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 72297L, 100L), new c0_2(l_2.N(new r_2("zh"), new u_2("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 72747L, 100L), new c0_2(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 72738L, 100L), new c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 76926L, 116L)), "string:cross_post_publish_ready");
            // Reached for id 13 and above and for any negative id. Unlike the string cases, it
            // returns a drawable descriptor with a single entry for the unqualified locale,
            // pointing at an XML file under a different resource package. Both numeric arguments
            // are -1 instead of the positive pairs used for string files.
            default:
                return new g_2(ga0.f(new c0_2(wp.u_2.a, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_settings_input_antenna_24.xml", -1L, -1L)), "drawable:baseline_settings_input_antenna_24");
        }
    }
}
