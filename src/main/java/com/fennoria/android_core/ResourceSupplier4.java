/*
 * Produces, on each call to invoke, one value chosen by the kind fixed at construction. Kinds 0
 * and 1 forward to static methods in other modules. Kinds 2 to 9 each build a vs.o0_2 from seven
 * per-locale entries for a strings.commonMain.cvr file plus one "string:" key. Kind 10 reads a
 * static field, while kind 11 and every other value call the static a() of a kbsky class. Nothing
 * is cached, so kinds 2 to 9 build new entry objects on every call.
 */
package com.fennoria.android_core;

import com.fennoria.periodic_job_impl.PeriodicUpdateWorker;

import java.util.Set;

import locale.LocaleSets;

import vs.r_2;

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetBookmarksResponse;
import work.socialhub.kbsky.model.app.bsky.feed.FeedThreadgate;

// Several suppliers merged into one class; kind selects which value is produced.
public final class ResourceSupplier4 implements kq.a_2 {
    /**
     * Set once in the constructor and read on every invoke. There is no range check, so any value
     * outside 0 to 11 is not rejected and ends up in the default branch.
     */
    public final int kind;

    public ResourceSupplier4(int kind) {
        this.kind = kind;
    }

    /**
     * The return type is Object, and each kind yields a different kind of result. Callers must
     * know which kind they constructed before they cast what invoke returns.
     */
    @Override // kq.a_2
    public final Object invoke() {
        // These are declared once and reused by cases 2 to 9. Only the branch that runs assigns
        // them, each to the qualifier set that LocaleSets.forLanguage returns for one language
        // code.
        Set forLanguage;
        Set forLanguage2;
        Set forLanguage3;
        Set forLanguage4;
        switch (this.kind) {
            case 0:
                // Kind 0 takes no argument, unlike the TPConfigExKt call in ArgSupplier, which
                // receives its stored int.
                return TPConfigExKt.describeLoaded();
            case 1:
                return PeriodicUpdateWorker.getFetchMessagesDmUnsupportedMessage();
            case 2:
                forLanguage = LocaleSets.forLanguage("es");
                // Each entry pairs a qualifier set with a resource file path and two long values.
                // The longs belong to this key in this file: for this key es has 4924 and 48 while
                // ja has 6356 and 84, and every other case uses different numbers for the same
                // file.
                vs.c0_2 resourceFileEntry = new vs.c0_2(forLanguage, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 4924L, 48L);
                forLanguage2 = LocaleSets.forLanguage("ja");
                vs.c0_2 resourceFileEntry2 = new vs.c0_2(forLanguage2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 6356L, 84L);
                forLanguage3 = LocaleSets.forLanguage("ko");
                vs.c0_2 resourceFileEntry3 = new vs.c0_2(forLanguage3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 5256L, 48L);
                // The Hong Kong variant is not built through LocaleSets.forLanguage. It comes from
                // two qualifiers, an r_2 holding zh and a u_2 holding HK, passed as an array to
                // wp.l_2.N, whose result is held as a Set. This matches the values-zh-rHK
                // directory in the path.
                Set of2 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry4 = new vs.c0_2(of2, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 4640L, 48L);
                // This is built the same way as the HK entry, with TW in place of HK, to match the
                // values-zh-rTW directory.
                Set of3 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry5 = new vs.c0_2(of3, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 4636L, 48L);
                // Plain zh uses a single-language set, like es, ja and ko, so it differs from the
                // two region entries just above.
                forLanguage4 = LocaleSets.forLanguage("zh");
                // The seven entries always appear in this order: es, ja, ko, zh-HK, zh-TW, zh, and
                // finally the file under plain values with wp.u_2.a as its qualifier. The trailing
                // string is the one key shared by all seven entries of this kind.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, new vs.c0_2(forLanguage4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 4636L, 48L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 5217L, 44L)}), "string:add_user_page_to_home_finish");
            // Kind 3 has the same seven-entry layout as kind 2, and only the long pairs and the
            // key differ. Because nothing is shared between the cases, adding or renaming a locale
            // file means editing kinds 2 to 9 one by one.
            case 3:
                forLanguage = LocaleSets.forLanguage("es");
                // In this case es uses 112770 and 26 while ja uses 144396 and 34. These numbers
                // can't be copied from one locale or one key to another.
                vs.c0_2 resourceFileEntry6 = new vs.c0_2(forLanguage, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 112770L, 26L);
                forLanguage2 = LocaleSets.forLanguage("ja");
                vs.c0_2 resourceFileEntry7 = new vs.c0_2(forLanguage2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 144396L, 34L);
                forLanguage3 = LocaleSets.forLanguage("ko");
                vs.c0_2 resourceFileEntry8 = new vs.c0_2(forLanguage3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 110318L, 26L);
                Set of4 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry9 = new vs.c0_2(of4, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 98147L, 26L);
                Set of5 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry10 = new vs.c0_2(of5, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 98621L, 26L);
                forLanguage4 = LocaleSets.forLanguage("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry6, resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, new vs.c0_2(forLanguage4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 98552L, 26L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 104321L, 26L)}), "string:menu_boost");
            // Kind 4 uses the key notification_followed. Every entry's second long is 53 except
            // ja, which has 85, so even the shorter value can vary by locale within a single key.
            case 4:
                forLanguage = LocaleSets.forLanguage("es");
                vs.c0_2 resourceFileEntry11 = new vs.c0_2(forLanguage, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 132893L, 53L);
                forLanguage2 = LocaleSets.forLanguage("ja");
                vs.c0_2 resourceFileEntry12 = new vs.c0_2(forLanguage2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 168787L, 85L);
                forLanguage3 = LocaleSets.forLanguage("ko");
                vs.c0_2 resourceFileEntry13 = new vs.c0_2(forLanguage3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 130437L, 53L);
                Set of6 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry14 = new vs.c0_2(of6, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 116322L, 53L);
                Set of7 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry15 = new vs.c0_2(of7, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 116896L, 53L);
                forLanguage4 = LocaleSets.forLanguage("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, new vs.c0_2(forLanguage4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 116506L, 53L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 122408L, 53L)}), "string:notification_followed");
            // Kind 5 has the same layout. Here the second longs of the three Chinese entries are
            // 62 for zh-HK, 66 for zh-TW and 62 for plain zh, so the region files need not match
            // each other or the base zh file.
            case 5:
                forLanguage = LocaleSets.forLanguage("es");
                vs.c0_2 resourceFileEntry16 = new vs.c0_2(forLanguage, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 156660L, 74L);
                forLanguage2 = LocaleSets.forLanguage("ja");
                vs.c0_2 resourceFileEntry17 = new vs.c0_2(forLanguage2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 197616L, 82L);
                forLanguage3 = LocaleSets.forLanguage("ko");
                vs.c0_2 resourceFileEntry18 = new vs.c0_2(forLanguage3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 155144L, 74L);
                Set of8 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry19 = new vs.c0_2(of8, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 137189L, 62L);
                Set of9 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry20 = new vs.c0_2(of9, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 137751L, 66L);
                forLanguage4 = LocaleSets.forLanguage("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, resourceFileEntry20, new vs.c0_2(forLanguage4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 137301L, 62L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 144113L, 62L)}), "string:renoted_users_dialog_title_misskey");
            // Kind 6 uses the key theme_tab. The second longs range from 21 for ko and the default
            // file up to 29 for es.
            case 6:
                forLanguage = LocaleSets.forLanguage("es");
                vs.c0_2 resourceFileEntry21 = new vs.c0_2(forLanguage, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 176569L, 29L);
                forLanguage2 = LocaleSets.forLanguage("ja");
                vs.c0_2 resourceFileEntry22 = new vs.c0_2(forLanguage2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 221623L, 25L);
                forLanguage3 = LocaleSets.forLanguage("ko");
                vs.c0_2 resourceFileEntry23 = new vs.c0_2(forLanguage3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 175049L, 21L);
                Set of10 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry24 = new vs.c0_2(of10, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 154298L, 25L);
                Set of11 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry25 = new vs.c0_2(of11, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 154944L, 25L);
                forLanguage4 = LocaleSets.forLanguage("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, resourceFileEntry25, new vs.c0_2(forLanguage4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 154394L, 25L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 162420L, 21L)}), "string:theme_tab");
            // Kind 7 shows the widest spread in the second long: ja has 332, against 104 to 120
            // for the other files.
            case 7:
                forLanguage = LocaleSets.forLanguage("es");
                vs.c0_2 resourceFileEntry26 = new vs.c0_2(forLanguage, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 29750L, 120L);
                forLanguage2 = LocaleSets.forLanguage("ja");
                vs.c0_2 resourceFileEntry27 = new vs.c0_2(forLanguage2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 36561L, 332L);
                forLanguage3 = LocaleSets.forLanguage("ko");
                vs.c0_2 resourceFileEntry28 = new vs.c0_2(forLanguage3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 30110L, 104L);
                Set of12 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry29 = new vs.c0_2(of12, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 26186L, 112L);
                Set of13 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry30 = new vs.c0_2(of13, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 26238L, 112L);
                forLanguage4 = LocaleSets.forLanguage("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new vs.c0_2(forLanguage4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 26036L, 112L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 27598L, 120L)}), "string:config_count_tweet_length_as_280_summary");
            // Kind 8 keeps the same layout. Only its key has escaped characters.
            case 8:
                forLanguage = LocaleSets.forLanguage("es");
                vs.c0_2 resourceFileEntry31 = new vs.c0_2(forLanguage, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 60826L, 136L);
                forLanguage2 = LocaleSets.forLanguage("ja");
                vs.c0_2 resourceFileEntry32 = new vs.c0_2(forLanguage2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 80576L, 260L);
                forLanguage3 = LocaleSets.forLanguage("ko");
                vs.c0_2 resourceFileEntry33 = new vs.c0_2(forLanguage3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 59042L, 112L);
                Set of14 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry34 = new vs.c0_2(of14, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 52427L, 96L);
                Set of15 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry35 = new vs.c0_2(of15, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 53033L, 96L);
                forLanguage4 = LocaleSets.forLanguage("zh");
                // The key string ends in characters written as Java Unicode escapes, which the
                // compiler turns into the characters themselves. Any edit must keep every escape
                // exactly as written, or the key becomes a different string.
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, new vs.c0_2(forLanguage4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 52884L, 108L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 56073L, 116L)}), "string:config_show_remain_tweet_length_summary_\u3064\u3044\u307a\u3093");
            // Kind 9 uses the key edited_tweet. Its default-file entry has 84724 and 40, while zh
            // has 79920 and 36.
            case 9:
                forLanguage = LocaleSets.forLanguage("es");
                vs.c0_2 resourceFileEntry36 = new vs.c0_2(forLanguage, "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 92382L, 40L);
                forLanguage2 = LocaleSets.forLanguage("ja");
                vs.c0_2 resourceFileEntry37 = new vs.c0_2(forLanguage2, "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 119111L, 36L);
                forLanguage3 = LocaleSets.forLanguage("ko");
                vs.c0_2 resourceFileEntry38 = new vs.c0_2(forLanguage3, "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 89594L, 40L);
                Set of16 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("HK")});
                vs.c0_2 resourceFileEntry39 = new vs.c0_2(of16, "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 79487L, 36L);
                Set of17 = wp.l_2.N(new vs.t_2[]{new r_2("zh"), new vs.u_2("TW")});
                vs.c0_2 resourceFileEntry40 = new vs.c0_2(of17, "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 79945L, 36L);
                forLanguage4 = LocaleSets.forLanguage("zh");
                return new vs.o0_2(wp.l_2.N(new vs.c0_2[]{resourceFileEntry36, resourceFileEntry37, resourceFileEntry38, resourceFileEntry39, resourceFileEntry40, new vs.c0_2(forLanguage4, "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 79920L, 36L), new vs.c0_2(wp.u_2.a, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 84724L, 40L)}), "string:edited_tweet");
            case 10:
                // Kind 10 creates nothing and returns the same static field on every call.
                return vp.c0_2.a;
            case 11:
                // Kind 11 returns the result of the static a() on the kbsky bookmarks response
                // class unchanged.
                return FeedGetBookmarksResponse.a();
            // This branch is reached for every kind except 0 to 11, negatives included. A mistyped
            // kind therefore yields FeedThreadgate.a() quietly instead of raising an error.
            default:
                return FeedThreadgate.a();
        }
    }
}
