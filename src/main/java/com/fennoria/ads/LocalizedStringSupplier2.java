/*
 * Returns, on each invoke call, one object picked by an index fixed at construction. Indices 0 to
 * 3 forward to static methods in other packages. Indices 4 to 10, and every other value, build a
 * vs.o0_2 from two arguments: seven per-locale entries and a key beginning with "string:". Each
 * entry pairs a locale qualifier with the path of a strings.commonMain.cvr file and two long
 * values. Since the index never changes, one instance always takes the same branch.
 */
package com.fennoria.ads;

import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.downloader.EditFileDownloader2;

/**
 * Supplies one of several lazily created values, chosen by the index given at construction.
 */
public final class LocalizedStringSupplier2 implements kq.a_2 {
    /**
     * The only state. It is set once and read on every invoke, so repeated calls on one instance
     * never switch branches.
     */
    public final int index;

    /**
     * The value is not range-checked. Any int is accepted, and values outside 0 to 10 go to the
     * default branch at invoke time. For example, 11 and -1 both yield the
     * download_translation_ml_data_confirm_message entry.
     */
    public LocalizedStringSupplier2(int i) {
        this.index = i;
    }

    /**
     * Implements kq.a_2's invoke. It takes no argument and returns Object, so callers must cast to
     * whatever type the chosen branch produces.
     */
    @Override
    public final Object invoke() {
        // Nothing is cached here. Cases 4 and above allocate a new object on every call. For cases
        // 0 to 3, what comes back depends entirely on the called static method.
        switch (this.index) {
            case 0:
                // The result comes only from describeAdLoaded; this branch builds no locale
                // entries.
                return PublishAdMobRectangleAdDelegate$createPublishBannerView$1.describeAdLoaded();
            case 1:
                // Returns whatever noOpDebugMenuAction gives, unchanged.
                return MkyListLongClickMenuPresenterKt.noOpDebugMenuAction();
            case 2:
                // Returns visibilityTypeSerializer's result, reached through
                // MisskeyPublishViewModel.UiState.
                return MisskeyPublishViewModel.UiState.visibilityTypeSerializer();
            case 3:
                // createOkHttpClient runs on every invoke of an index-3 instance, so whether a
                // client is reused is decided inside that method, not here.
                return EditFileDownloader2.createOkHttpClient();
            case 4:
                // Every resource branch lists its entries in the same order: es, ja, ko, zh with
                // HK, zh with TW, zh, then an entry qualified by wp.u_2.a that points at the plain
                // values/ folder. Single-language qualifiers come from g2.l_2.a.
                // Language-plus-region qualifiers pair a vs.r_2 language with a vs.u_2 region,
                // passed through wp.l_2.N. The two longs belong to one file and one key: for
                // account_reauth they are 3287 and 46 in the es file, but 4391 and 58 in the ja
                // file.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 3287L, 46L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 4391L, 58L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 3743L, 38L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3203L, 38L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3199L, 38L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3203L, 38L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 3800L, 46L)}), "string:account_reauth");
            case 5:
                // Same seven paths as the other branches, but with this key's own numbers. Here es
                // has 112054 and 53, while the unqualified file has 103705 and 41. The numbers are
                // never shared across keys or files.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 112054L, 53L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 143616L, 57L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109642L, 57L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97495L, 45L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97969L, 45L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97900L, 45L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103705L, 41L)}), "string:menu_add_list");
            case 6:
                // The second number can match across locales. Here es, ko, both zh-region files,
                // zh and the unqualified file all carry 44; only ja differs, with 48.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131978L, 44L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 167580L, 48L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 129518L, 44L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 115443L, 44L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 116017L, 44L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115627L, 44L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121501L, 44L)}), "string:not_local_only_federated");
            case 7:
                // This key has the widest spread in second values among the shown branches. They
                // range from 66 in each zh file to 110 in ja.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155988L, 74L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 196572L, 110L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 154328L, 94L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136529L, 66L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 137091L, 66L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136649L, 66L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 143441L, 90L)}), "string:remove_tab_confirm");
            case 8:
                // The zh-HK and zh-TW entries are listed before plain zh and carry their own
                // numbers: 154184 and 154830, against 154280 for zh.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 176431L, 37L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 221469L, 41L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 174915L, 37L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 154184L, 29L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 154830L, 29L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 154280L, 29L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 162302L, 33L)}), "string:theme_preview");
            case 9:
                // In this branch all seven entries share the same second value, 78, while their
                // first values differ, from 23879 for zh to 33532 for ja.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 27309L, 78L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 33532L, 94L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 27721L, 78L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 24029L, 78L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 24089L, 78L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 23879L, 78L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 25365L, 78L)}), "string:config_bluesky_replies_filter_show_all_replies");
            case 10:
                // The key string contains non-ASCII characters after the last underscore. Any code
                // that matches keys must compare the full Unicode text exactly, not an ASCII-only
                // form.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 59871L, 103L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 79157L, 91L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 58187L, 87L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 51604L, 83L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 52210L, 83L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 52053L, 83L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 55194L, 91L)}), "string:config_show_new_tweet_notification_ついぺん");
            // Catches every index not listed above, including negatives and anything above 10.
            // Adding a new case therefore changes what those indices return.
            default:
                // Carries the largest second values of any shown branch, for example 248 for es
                // and 212 for the unqualified file.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{new vs.c0_2(g2.l_2.a("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 91628L, 248L), new vs.c0_2(g2.l_2.a("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 118325L, 216L), new vs.c0_2(g2.l_2.a("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 88888L, 200L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78853L, 188L), new vs.c0_2(wp.l_2.N(new vs.t_2[]{new vs.r_2("zh"), new vs.u_2("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 79311L, 188L), new vs.c0_2(g2.l_2.a("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 79286L, 188L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 84058L, 212L)}), "string:download_translation_ml_data_confirm_message");
        }
    }
}
