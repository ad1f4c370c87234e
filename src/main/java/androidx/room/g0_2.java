/*
 * Turns an integer fixed at construction into one value, produced each time invoke is called with
 * no arguments. Index 0 gives Boolean.TRUE. Indices 1 to 6 call a static method on another class
 * and hand back its result. Index 7 builds a table from lower-case charset aliases to charset
 * names. Indices 8 to 14 each build a StringResourceKey over seven translation files, and 15
 * builds a DrawableResourceRef. Every other index yields a new IndexedCallback(0), and since the
 * index never changes, one instance always takes the same branch however often or in whatever
 * order it is called.
 */
package androidx.room;

import com.google.android.gms.internal.ads.ga0;
import com.google.android.gms.internal.ads.m50;
import com.fennoria.FennoRia;
import com.fennoria.db_impl.EventLogDataStoreImpl;
import com.fennoria.pf_bsky.profile.presenter.BsProfileDebugMenuPresenterKt;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.publish_cross.CrossPostActivity;
import com.fennoria.ui_core.util.TPCoroutineRunner;
import callbacks.IndexedCallback;
import collections.MapUtils;
import collections.RootLocale;
import collections.SetUtils;
import functions.NoArgFunction;
import locale.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Produces one of several fixed values, chosen by the index given at construction.
 */
public final class g0_2 implements NoArgFunction {
    /**
     * Branch selector read by invoke. It is final and assigned only in the constructor, so it
     * stays fixed for the object's whole lifetime and needs no synchronisation to be read from
     * several threads. Being public, it lets a holder see which branch an instance will take
     * without calling invoke. Values 0 to 15 select the explicit cases. Nothing stops any other
     * value, and each of those lands on the default branch rather than causing an error.
     */
    public final int a;

    /**
     * Accepts any int with no range check. An index outside 0 to 15 fails neither here nor inside
     * invoke. It only shows up when invoke returns a new IndexedCallback(0) instead of the value
     * the caller expected, as happens for new g0_2(16) or new g0_2(-1).
     */
    public g0_2(int caseIndex) {
        // Stored exactly as given. This is the object's only state, so two instances built with
        // the same index select the same branch. Results from indices 1 to 6 still depend on what
        // their static targets return at call time.
        this.a = caseIndex;
    }

    /**
     * Implements the single NoArgFunction method. The declared return type is Object because the
     * branches return unrelated types: Boolean, whatever the static calls in cases 1 to 6 return,
     * the result of MapUtils.mapOf, StringResourceKey, DrawableResourceRef or IndexedCallback.
     * Callers must cast according to the index they built the object with. Casting the result of a
     * different index fails with ClassCastException at the caller's cast, not inside this method.
     */
    @Override
    public final Object invoke() {
        // Every case returns, so no case falls through into the next and no statement follows the
        // switch. Cases 8 to 15 and the default create their objects with new on every call, so
        // two invocations hand out distinct instances rather than a cached one. For example, new
        // g0_2(11).invoke() returns a key named string:browser_back_button, while new
        // g0_2(20).invoke() returns a new IndexedCallback(0).
        switch (this.a) {
            // Boolean.TRUE is the single cached Boolean instance, so this branch allocates
            // nothing. Its result is the very same object on every call and unboxes to true. It is
            // the only branch whose value is a literal constant, with no call and no construction
            // involved.
            case 0:
                return Boolean.TRUE;
            // Forwards to a static method on FennoRia and returns its result unchanged. The branch
            // does no catching, so anything that method throws leaves invoke as it is. Any side
            // effect of the method happens again on every invoke of an instance built with index
            // 1, because nothing here remembers an earlier call.
            case 1:
                return FennoRia.setupDelayed2StartMessage();
            // Same forwarding shape as index 1, with EventLogDataStoreImpl as the target. The call
            // is static, so no instance of that class has to exist for this branch to run, and
            // nothing is passed to it from this object.
            case 2:
                return EventLogDataStoreImpl.loadStartMessage();
            // Returns whatever BsProfileDebugMenuPresenterKt.noOpAction0 returns, without wrapping
            // or checking it. The caller therefore sees that method's own return type behind the
            // Object declared by invoke, and a null result would pass through unchanged.
            case 3:
                return BsProfileDebugMenuPresenterKt.noOpAction0();
            // Calls LazyColumnDBLoaderDelegate afresh on every invoke. Whether repeated calls
            // yield the same object or new ones is decided by that method and not by this class,
            // which keeps no cache of earlier results.
            case 4:
                return LazyColumnDBLoaderDelegate.getEmptyTabRecordsMessage();
            // Forwards to a static member of CrossPostActivity. Because the call is static, this
            // branch needs no activity instance, and it shares none of the activity's instance
            // state.
            case 5:
                return CrossPostActivity.restoreMessage();
            // Last of the forwarding branches, returning TPCoroutineRunner's static result
            // directly. Every unlisted index currently falls to the default. Giving a new case a
            // number such as 16 therefore changes what existing holders of that index receive,
            // from an IndexedCallback to the new value.
            case 6:
                return TPCoroutineRunner.getCompletionMessage();
            // Passes MapUtils.mapOf one m50.c call per alias, each taking the alias and its target
            // name. Keys are lower case with hyphens and underscores dropped, though some keep
            // ':', '.' or '+', as in big5hkscs:unicode3.0 and ebcdicus037+euro. A name such as
            // Shift_JIS must therefore be folded to shiftjis before it can equal a key. Targets
            // can't be read off the digits: ms932 and windows932 give windows-31j, while cp932,
            // ibm932 and 932 give x-IBM942C, so a new alias's target has to be checked against the
            // existing rows.
            case 7:
                // Normalized charset aliases mapped to Java charset names
                return MapUtils.mapOf(
                        m50.c("csbig5", "Big5"),
                        m50.c("big5", "Big5"),
                        m50.c("ms874", "x-windows-874"),
                        m50.c("windows874", "x-windows-874"),
                        m50.c("xwindows874", "x-windows-874"),
                        m50.c("big5hkscs", "Big5-HKSCS"),
                        m50.c("big5hk", "Big5-HKSCS"),
                        m50.c("big5hkscs2001", "x-Big5-HKSCS-2001"),
                        m50.c("big5hk2001", "x-Big5-HKSCS-2001"),
                        m50.c("big5hkscs:unicode3.0", "x-Big5-HKSCS-2001"),
                        m50.c("xbig5hkscs2001", "x-Big5-HKSCS-2001"),
                        m50.c("big5solaris", "x-Big5-Solaris"),
                        m50.c("xbig5solaris", "x-Big5-Solaris"),
                        m50.c("windows936", "GBK"),
                        m50.c("cp936", "GBK"),
                        m50.c("gbk", "GBK"),
                        m50.c("sjis", "Shift_JIS"),
                        m50.c("shiftjis", "Shift_JIS"),
                        m50.c("mskanji", "Shift_JIS"),
                        m50.c("xsjis", "Shift_JIS"),
                        m50.c("csshiftjis", "Shift_JIS"),
                        m50.c("ms932", "windows-31j"),
                        m50.c("windows932", "windows-31j"),
                        m50.c("cswindows31j", "windows-31j"),
                        m50.c("windows31j", "windows-31j"),
                        m50.c("pck", "x-PCK"),
                        m50.c("xpck", "x-PCK"),
                        m50.c("iso2022jp", "ISO-2022-JP"),
                        m50.c("jis", "ISO-2022-JP"),
                        m50.c("csiso2022jp", "ISO-2022-JP"),
                        m50.c("jisencoding", "ISO-2022-JP"),
                        m50.c("csjisencoding", "ISO-2022-JP"),
                        m50.c("csiso2022jp2", "ISO-2022-JP-2"),
                        m50.c("iso2022jp2", "ISO-2022-JP-2"),
                        m50.c("ms50221", "x-windows-50221"),
                        m50.c("cp50221", "x-windows-50221"),
                        m50.c("xwindows50221", "x-windows-50221"),
                        m50.c("ms50220", "x-windows-50220"),
                        m50.c("cp50220", "x-windows-50220"),
                        m50.c("xwindows50220", "x-windows-50220"),
                        m50.c("windowsiso2022jp", "x-windows-iso2022jp"),
                        m50.c("xwindowsiso2022jp", "x-windows-iso2022jp"),
                        m50.c("jisautodetect", "x-JISAutoDetect"),
                        m50.c("xjisautodetect", "x-JISAutoDetect"),
                        m50.c("iso2022kr", "ISO-2022-KR"),
                        m50.c("csiso2022kr", "ISO-2022-KR"),
                        m50.c("iscii", "x-ISCII91"),
                        m50.c("stsev35888", "x-ISCII91"),
                        m50.c("isoir153", "x-ISCII91"),
                        m50.c("csiso153gost1976874", "x-ISCII91"),
                        m50.c("iscii91", "x-ISCII91"),
                        m50.c("xiscii91", "x-ISCII91"),
                        m50.c("iso88593", "ISO-8859-3"),
                        m50.c("88593", "ISO-8859-3"),
                        m50.c("iso88593:1988", "ISO-8859-3"),
                        m50.c("isoir109", "ISO-8859-3"),
                        m50.c("latin3", "ISO-8859-3"),
                        m50.c("l3", "ISO-8859-3"),
                        m50.c("ibm913", "ISO-8859-3"),
                        m50.c("cp913", "ISO-8859-3"),
                        m50.c("913", "ISO-8859-3"),
                        m50.c("csisolatin3", "ISO-8859-3"),
                        m50.c("iso88596", "ISO-8859-6"),
                        m50.c("88596", "ISO-8859-6"),
                        m50.c("isoir127", "ISO-8859-6"),
                        m50.c("iso88596:1987", "ISO-8859-6"),
                        m50.c("ecma114", "ISO-8859-6"),
                        m50.c("asmo708", "ISO-8859-6"),
                        m50.c("arabic", "ISO-8859-6"),
                        m50.c("ibm1089", "ISO-8859-6"),
                        m50.c("cp1089", "ISO-8859-6"),
                        m50.c("1089", "ISO-8859-6"),
                        m50.c("csisolatinarabic", "ISO-8859-6"),
                        m50.c("iso88598", "ISO-8859-8"),
                        m50.c("88598", "ISO-8859-8"),
                        m50.c("isoir138", "ISO-8859-8"),
                        m50.c("iso88598:1988", "ISO-8859-8"),
                        m50.c("cp916", "ISO-8859-8"),
                        m50.c("916", "ISO-8859-8"),
                        m50.c("ibm916", "ISO-8859-8"),
                        m50.c("hebrew", "ISO-8859-8"),
                        m50.c("csisolatinhebrew", "ISO-8859-8"),
                        m50.c("iso885911", "x-iso-8859-11"),
                        m50.c("xiso885911", "x-iso-8859-11"),
                        m50.c("tis620", "TIS-620"),
                        m50.c("tis620.2533", "TIS-620"),
                        m50.c("cp1255", "windows-1255"),
                        m50.c("windows1255", "windows-1255"),
                        m50.c("ms1255", "windows-1255"),
                        m50.c("cp1256", "windows-1256"),
                        m50.c("windows1256", "windows-1256"),
                        m50.c("ms1256", "windows-1256"),
                        m50.c("cp1258", "windows-1258"),
                        m50.c("windows1258", "windows-1258"),
                        m50.c("ms1258", "windows-1258"),
                        m50.c("cp942", "x-IBM942"),
                        m50.c("ibm942", "x-IBM942"),
                        m50.c("942", "x-IBM942"),
                        m50.c("xibm942", "x-IBM942"),
                        m50.c("cp942c", "x-IBM942C"),
                        m50.c("ibm942c", "x-IBM942C"),
                        m50.c("942c", "x-IBM942C"),
                        m50.c("cp932", "x-IBM942C"),
                        m50.c("ibm932", "x-IBM942C"),
                        m50.c("932", "x-IBM942C"),
                        m50.c("xibm932", "x-IBM942C"),
                        m50.c("xibm942c", "x-IBM942C"),
                        m50.c("cp943", "x-IBM943"),
                        m50.c("ibm943", "x-IBM943"),
                        m50.c("943", "x-IBM943"),
                        m50.c("xibm943", "x-IBM943"),
                        m50.c("cp943c", "x-IBM943C"),
                        m50.c("ibm943c", "x-IBM943C"),
                        m50.c("943c", "x-IBM943C"),
                        m50.c("xibm943c", "x-IBM943C"),
                        m50.c("cp930", "x-IBM930"),
                        m50.c("ibm930", "x-IBM930"),
                        m50.c("930", "x-IBM930"),
                        m50.c("xibm930", "x-IBM930"),
                        m50.c("cp935", "x-IBM935"),
                        m50.c("ibm935", "x-IBM935"),
                        m50.c("935", "x-IBM935"),
                        m50.c("xibm935", "x-IBM935"),
                        m50.c("cp856", "x-IBM856"),
                        m50.c("ibm856", "x-IBM856"),
                        m50.c("856", "x-IBM856"),
                        m50.c("xibm856", "x-IBM856"),
                        m50.c("cp860", "IBM860"),
                        m50.c("ibm860", "IBM860"),
                        m50.c("860", "IBM860"),
                        m50.c("csibm860", "IBM860"),
                        m50.c("cp861", "IBM861"),
                        m50.c("ibm861", "IBM861"),
                        m50.c("861", "IBM861"),
                        m50.c("csibm861", "IBM861"),
                        m50.c("cpis", "IBM861"),
                        m50.c("cp863", "IBM863"),
                        m50.c("ibm863", "IBM863"),
                        m50.c("863", "IBM863"),
                        m50.c("csibm863", "IBM863"),
                        m50.c("cp864", "IBM864"),
                        m50.c("ibm864", "IBM864"),
                        m50.c("864", "IBM864"),
                        m50.c("csibm864", "IBM864"),
                        m50.c("cp865", "IBM865"),
                        m50.c("ibm865", "IBM865"),
                        m50.c("865", "IBM865"),
                        m50.c("csibm865", "IBM865"),
                        m50.c("cp868", "IBM868"),
                        m50.c("ibm868", "IBM868"),
                        m50.c("868", "IBM868"),
                        m50.c("cpar", "IBM868"),
                        m50.c("csibm868", "IBM868"),
                        m50.c("cp869", "IBM869"),
                        m50.c("ibm869", "IBM869"),
                        m50.c("869", "IBM869"),
                        m50.c("cpgr", "IBM869"),
                        m50.c("csibm869", "IBM869"),
                        m50.c("cp921", "x-IBM921"),
                        m50.c("ibm921", "x-IBM921"),
                        m50.c("921", "x-IBM921"),
                        m50.c("xibm921", "x-IBM921"),
                        m50.c("cp1006", "x-IBM1006"),
                        m50.c("ibm1006", "x-IBM1006"),
                        m50.c("1006", "x-IBM1006"),
                        m50.c("xibm1006", "x-IBM1006"),
                        m50.c("cp1046", "x-IBM1046"),
                        m50.c("ibm1046", "x-IBM1046"),
                        m50.c("1046", "x-IBM1046"),
                        m50.c("xibm1046", "x-IBM1046"),
                        m50.c("cp1047", "IBM1047"),
                        m50.c("ibm1047", "IBM1047"),
                        m50.c("1047", "IBM1047"),
                        m50.c("cp1098", "x-IBM1098"),
                        m50.c("ibm1098", "x-IBM1098"),
                        m50.c("1098", "x-IBM1098"),
                        m50.c("xibm1098", "x-IBM1098"),
                        m50.c("cp037", "IBM037"),
                        m50.c("ibm037", "IBM037"),
                        m50.c("ebcdiccpus", "IBM037"),
                        m50.c("ebcdiccpca", "IBM037"),
                        m50.c("ebcdiccpwt", "IBM037"),
                        m50.c("ebcdiccpnl", "IBM037"),
                        m50.c("csibm037", "IBM037"),
                        m50.c("csebcdiccpus", "IBM037"),
                        m50.c("csebcdiccpca", "IBM037"),
                        m50.c("csebcdiccpwt", "IBM037"),
                        m50.c("csebcdiccpnl", "IBM037"),
                        m50.c("ibm37", "IBM037"),
                        m50.c("cpibm37", "IBM037"),
                        m50.c("037", "IBM037"),
                        m50.c("cp1025", "x-IBM1025"),
                        m50.c("ibm1025", "x-IBM1025"),
                        m50.c("1025", "x-IBM1025"),
                        m50.c("xibm1025", "x-IBM1025"),
                        m50.c("cp1026", "IBM1026"),
                        m50.c("ibm1026", "IBM1026"),
                        m50.c("1026", "IBM1026"),
                        m50.c("cp1112", "x-IBM1112"),
                        m50.c("ibm1112", "x-IBM1112"),
                        m50.c("1112", "x-IBM1112"),
                        m50.c("xibm1112", "x-IBM1112"),
                        m50.c("cp1122", "x-IBM1122"),
                        m50.c("ibm1122", "x-IBM1122"),
                        m50.c("1122", "x-IBM1122"),
                        m50.c("xibm1122", "x-IBM1122"),
                        m50.c("cp1123", "x-IBM1123"),
                        m50.c("ibm1123", "x-IBM1123"),
                        m50.c("1123", "x-IBM1123"),
                        m50.c("xibm1123", "x-IBM1123"),
                        m50.c("cp1124", "x-IBM1124"),
                        m50.c("ibm1124", "x-IBM1124"),
                        m50.c("1124", "x-IBM1124"),
                        m50.c("xibm1124", "x-IBM1124"),
                        m50.c("cp1129", "x-IBM1129"),
                        m50.c("ibm1129", "x-IBM1129"),
                        m50.c("1129", "x-IBM1129"),
                        m50.c("xibm1129", "x-IBM1129"),
                        m50.c("cp273", "IBM273"),
                        m50.c("ibm273", "IBM273"),
                        m50.c("273", "IBM273"),
                        m50.c("cp277", "IBM277"),
                        m50.c("ibm277", "IBM277"),
                        m50.c("277", "IBM277"),
                        m50.c("cp278", "IBM278"),
                        m50.c("ibm278", "IBM278"),
                        m50.c("278", "IBM278"),
                        m50.c("ebcdicsv", "IBM278"),
                        m50.c("ebcdiccpse", "IBM278"),
                        m50.c("csibm278", "IBM278"),
                        m50.c("cp280", "IBM280"),
                        m50.c("ibm280", "IBM280"),
                        m50.c("280", "IBM280"),
                        m50.c("cp284", "IBM284"),
                        m50.c("ibm284", "IBM284"),
                        m50.c("284", "IBM284"),
                        m50.c("csibm284", "IBM284"),
                        m50.c("cpibm284", "IBM284"),
                        m50.c("cp285", "IBM285"),
                        m50.c("ibm285", "IBM285"),
                        m50.c("285", "IBM285"),
                        m50.c("ebcdiccpgb", "IBM285"),
                        m50.c("ebcdicgb", "IBM285"),
                        m50.c("csibm285", "IBM285"),
                        m50.c("cpibm285", "IBM285"),
                        m50.c("cp297", "IBM297"),
                        m50.c("ibm297", "IBM297"),
                        m50.c("297", "IBM297"),
                        m50.c("ebcdiccpfr", "IBM297"),
                        m50.c("cpibm297", "IBM297"),
                        m50.c("csibm297", "IBM297"),
                        m50.c("cp420", "IBM420"),
                        m50.c("ibm420", "IBM420"),
                        m50.c("ebcdiccpar1", "IBM420"),
                        m50.c("420", "IBM420"),
                        m50.c("csibm420", "IBM420"),
                        m50.c("cp424", "IBM424"),
                        m50.c("ibm424", "IBM424"),
                        m50.c("424", "IBM424"),
                        m50.c("ebcdiccphe", "IBM424"),
                        m50.c("csibm424", "IBM424"),
                        m50.c("cp500", "IBM500"),
                        m50.c("ibm500", "IBM500"),
                        m50.c("500", "IBM500"),
                        m50.c("ebcdiccpch", "IBM500"),
                        m50.c("ebcdiccpbh", "IBM500"),
                        m50.c("csibm500", "IBM500"),
                        m50.c("cp833", "x-IBM833"),
                        m50.c("ibm833", "x-IBM833"),
                        m50.c("833", "x-IBM833"),
                        m50.c("xibm833", "x-IBM833"),
                        m50.c("cp838", "IBM-Thai"),
                        m50.c("ibm838", "IBM-Thai"),
                        m50.c("838", "IBM-Thai"),
                        m50.c("ibmthai", "IBM-Thai"),
                        m50.c("cp870", "IBM870"),
                        m50.c("ibm870", "IBM870"),
                        m50.c("870", "IBM870"),
                        m50.c("ebcdiccproece", "IBM870"),
                        m50.c("ebcdiccpyu", "IBM870"),
                        m50.c("csibm870", "IBM870"),
                        m50.c("cp871", "IBM871"),
                        m50.c("ibm871", "IBM871"),
                        m50.c("871", "IBM871"),
                        m50.c("ebcdiccpis", "IBM871"),
                        m50.c("csibm871", "IBM871"),
                        m50.c("cp875", "x-IBM875"),
                        m50.c("ibm875", "x-IBM875"),
                        m50.c("875", "x-IBM875"),
                        m50.c("xibm875", "x-IBM875"),
                        m50.c("cp918", "IBM918"),
                        m50.c("ibm918", "IBM918"),
                        m50.c("918", "IBM918"),
                        m50.c("ebcdiccpar2", "IBM918"),
                        m50.c("cp922", "x-IBM922"),
                        m50.c("ibm922", "x-IBM922"),
                        m50.c("922", "x-IBM922"),
                        m50.c("xibm922", "x-IBM922"),
                        m50.c("cp1097", "x-IBM1097"),
                        m50.c("ibm1097", "x-IBM1097"),
                        m50.c("1097", "x-IBM1097"),
                        m50.c("xibm1097", "x-IBM1097"),
                        m50.c("cp949", "x-IBM949"),
                        m50.c("ibm949", "x-IBM949"),
                        m50.c("949", "x-IBM949"),
                        m50.c("xibm949", "x-IBM949"),
                        m50.c("cp949c", "x-IBM949C"),
                        m50.c("ibm949c", "x-IBM949C"),
                        m50.c("949c", "x-IBM949C"),
                        m50.c("xibm949c", "x-IBM949C"),
                        m50.c("cp939", "x-IBM939"),
                        m50.c("ibm939", "x-IBM939"),
                        m50.c("939", "x-IBM939"),
                        m50.c("xibm939", "x-IBM939"),
                        m50.c("cp1381", "x-IBM1381"),
                        m50.c("ibm1381", "x-IBM1381"),
                        m50.c("1381", "x-IBM1381"),
                        m50.c("xibm1381", "x-IBM1381"),
                        m50.c("cp1383", "x-IBM1383"),
                        m50.c("ibm1383", "x-IBM1383"),
                        m50.c("1383", "x-IBM1383"),
                        m50.c("ibmeuccn", "x-IBM1383"),
                        m50.c("cpeuccn", "x-IBM1383"),
                        m50.c("xibm1383", "x-IBM1383"),
                        m50.c("cp970", "x-IBM970"),
                        m50.c("ibm970", "x-IBM970"),
                        m50.c("ibmeuckr", "x-IBM970"),
                        m50.c("970", "x-IBM970"),
                        m50.c("xibm970", "x-IBM970"),
                        m50.c("cp29626c", "x-IBM29626C"),
                        m50.c("ibm29626c", "x-IBM29626C"),
                        m50.c("29626c", "x-IBM29626C"),
                        m50.c("ibmeucjp", "x-IBM29626C"),
                        m50.c("xibm29626c", "x-IBM29626C"),
                        m50.c("cp1140", "IBM01140"),
                        m50.c("ccsid01140", "IBM01140"),
                        m50.c("cp01140", "IBM01140"),
                        m50.c("1140", "IBM01140"),
                        m50.c("ebcdicus037+euro", "IBM01140"),
                        m50.c("ibm1140", "IBM01140"),
                        m50.c("ibm01140", "IBM01140"),
                        m50.c("cp1141", "IBM01141"),
                        m50.c("ccsid01141", "IBM01141"),
                        m50.c("cp01141", "IBM01141"),
                        m50.c("1141", "IBM01141"),
                        m50.c("ebcdicde273+euro", "IBM01141"),
                        m50.c("ibm1141", "IBM01141"),
                        m50.c("ibm01141", "IBM01141"),
                        m50.c("cp1142", "IBM01142"),
                        m50.c("ccsid01142", "IBM01142"),
                        m50.c("cp01142", "IBM01142"),
                        m50.c("1142", "IBM01142"),
                        m50.c("ebcdicno277+euro", "IBM01142"),
                        m50.c("ebcdicdk277+euro", "IBM01142"),
                        m50.c("ibm1142", "IBM01142"),
                        m50.c("ibm01142", "IBM01142"),
                        m50.c("cp1143", "IBM01143"),
                        m50.c("ccsid01143", "IBM01143"),
                        m50.c("cp01143", "IBM01143"),
                        m50.c("1143", "IBM01143"),
                        m50.c("ebcdicfi278+euro", "IBM01143"),
                        m50.c("ebcdicse278+euro", "IBM01143"),
                        m50.c("ibm1143", "IBM01143"),
                        m50.c("ibm01143", "IBM01143"),
                        m50.c("cp1144", "IBM01144"),
                        m50.c("ccsid01144", "IBM01144"),
                        m50.c("cp01144", "IBM01144"),
                        m50.c("1144", "IBM01144"),
                        m50.c("ebcdicit280+euro", "IBM01144"),
                        m50.c("ibm1144", "IBM01144"),
                        m50.c("ibm01144", "IBM01144"),
                        m50.c("cp1145", "IBM01145"),
                        m50.c("ccsid01145", "IBM01145"),
                        m50.c("cp01145", "IBM01145"),
                        m50.c("1145", "IBM01145"),
                        m50.c("ebcdices284+euro", "IBM01145"),
                        m50.c("ibm1145", "IBM01145"),
                        m50.c("ibm01145", "IBM01145"),
                        m50.c("cp1146", "IBM01146"),
                        m50.c("ccsid01146", "IBM01146"),
                        m50.c("cp01146", "IBM01146"),
                        m50.c("1146", "IBM01146"),
                        m50.c("ebcdicgb285+euro", "IBM01146"),
                        m50.c("ibm1146", "IBM01146"),
                        m50.c("ibm01146", "IBM01146"),
                        m50.c("cp1147", "IBM01147"),
                        m50.c("ccsid01147", "IBM01147"),
                        m50.c("cp01147", "IBM01147"),
                        m50.c("1147", "IBM01147"),
                        m50.c("ebcdicfr277+euro", "IBM01147"),
                        m50.c("ibm1147", "IBM01147"),
                        m50.c("ibm01147", "IBM01147"),
                        m50.c("cp1148", "IBM01148"),
                        m50.c("ccsid01148", "IBM01148"),
                        m50.c("cp01148", "IBM01148"),
                        m50.c("1148", "IBM01148"),
                        m50.c("ebcdicinternational500+euro", "IBM01148"),
                        m50.c("ibm1148", "IBM01148"),
                        m50.c("ibm01148", "IBM01148"),
                        m50.c("cp1149", "IBM01149"),
                        m50.c("ccsid01149", "IBM01149"),
                        m50.c("cp01149", "IBM01149"),
                        m50.c("1149", "IBM01149"),
                        m50.c("ebcdics871+euro", "IBM01149"),
                        m50.c("ibm1149", "IBM01149"),
                        m50.c("ibm01149", "IBM01149"),
                        m50.c("cp290", "IBM290"),
                        m50.c("ibm290", "IBM290"),
                        m50.c("csibm290", "IBM290"),
                        m50.c("ebcdicjpkana", "IBM290"),
                        m50.c("290", "IBM290"),
                        m50.c("cp1166", "x-IBM1166"),
                        m50.c("ibm1166", "x-IBM1166"),
                        m50.c("1166", "x-IBM1166"),
                        m50.c("xibm1166", "x-IBM1166"),
                        m50.c("cp300", "x-IBM300"),
                        m50.c("ibm300", "x-IBM300"),
                        m50.c("300", "x-IBM300"),
                        m50.c("xibm300", "x-IBM300"),
                        m50.c("macroman", "x-MacRoman"),
                        m50.c("xmacroman", "x-MacRoman"),
                        m50.c("maccentraleurope", "x-MacCentralEurope"),
                        m50.c("xmaccentraleurope", "x-MacCentralEurope"),
                        m50.c("maccroatian", "x-MacCroatian"),
                        m50.c("xmaccroatian", "x-MacCroatian"),
                        m50.c("macgreek", "x-MacGreek"),
                        m50.c("xmacgreek", "x-MacGreek"),
                        m50.c("maccyrillic", "x-MacCyrillic"),
                        m50.c("xmaccyrillic", "x-MacCyrillic"),
                        m50.c("macukraine", "x-MacUkraine"),
                        m50.c("xmacukraine", "x-MacUkraine"),
                        m50.c("macturkish", "x-MacTurkish"),
                        m50.c("xmacturkish", "x-MacTurkish"),
                        m50.c("macarabic", "x-MacArabic"),
                        m50.c("xmacarabic", "x-MacArabic"),
                        m50.c("machebrew", "x-MacHebrew"),
                        m50.c("xmachebrew", "x-MacHebrew"),
                        m50.c("maciceland", "x-MacIceland"),
                        m50.c("xmaciceland", "x-MacIceland"),
                        m50.c("macromania", "x-MacRomania"),
                        m50.c("xmacromania", "x-MacRomania"),
                        m50.c("macthai", "x-MacThai"),
                        m50.c("xmacthai", "x-MacThai"),
                        m50.c("macsymbol", "x-MacSymbol"),
                        m50.c("xmacsymbol", "x-MacSymbol"),
                        m50.c("macdingbat", "x-MacDingbat"),
                        m50.c("xmacdingbat", "x-MacDingbat")
                );
            // Builds the key string:feed_tab_removed. Its set holds seven ResourceFileEntry
            // objects, one per strings.commonMain.cvr file: es, ja and ko through LocaleSets.of,
            // zh-HK and zh-TW through a set of LanguageQualifier plus RegionQualifier, plain zh
            // through LocaleSets.of, and the default values directory through RootLocale.INSTANCE.
            // Each path's directory suffix mirrors its qualifiers, so values-zh-rHK goes with zh
            // and HK. Changing one side without the other breaks that pairing. The two long
            // arguments differ per file: here 100630 and 60 for es, and 92538 and 48 for the
            // default file.
            case 8:
                // Each string key lists its entry in every locale-specific resource file
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        100630L,
                        60L
                ), new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        129445L,
                        76L
                ), new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        98118L,
                        52L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        86983L,
                        52L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        87445L,
                        52L
                ), new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        87408L,
                        52L
                ), new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        92538L,
                        48L
                )}), "string:feed_tab_removed");
            // Same seven-file layout as index 8, for string:menu_show_media_timeline_mastodon.
            // Between these string branches, the paths and qualifier sets repeat exactly. Within
            // this class, the two long arguments and the name are therefore all that distinguish
            // one key's entries from another's. Here the ja entry carries 155705 and 89, while the
            // zh-rHK, zh-rTW and plain zh entries all carry 69 as their second value, with
            // different first values.
            case 9:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        122643L,
                        113L
                ), new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        155705L,
                        89L
                ), new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        120139L,
                        85L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        107088L,
                        69L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        107602L,
                        69L
                ), new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        107320L,
                        69L
                ), new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        113214L,
                        69L
                )}), "string:menu_show_media_timeline_mastodon");
            // Builds string:publish_cannot_attach_anymore from the same seven files. The number
            // pairs belong to each file, not to the key as a whole: the ja entry has 181406 and
            // 81, while ko has 140980 and 89 and the default file has 132019 and 69. No single
            // pair can stand in for all locales, so each pair must stay in the entry with its own
            // path when entries are reordered or edited.
            case 10:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        143236L,
                        69L
                ), new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        181406L,
                        81L
                ), new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        140980L,
                        89L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        125793L,
                        61L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        126355L,
                        61L
                ), new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        125929L,
                        61L
                ), new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        132019L,
                        69L
                )}), "string:publish_cannot_attach_anymore");
            // Builds string:browser_back_button. Here the zh-rHK and plain zh entries carry the
            // identical pair 10515 and 35, yet name different files and have different qualifier
            // sets. The pair alone therefore does not identify an entry; the qualifiers and path
            // do. Collapsing such entries into one would drop one of the two Chinese files from
            // the key's set.
            case 11:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        11723L,
                        35L
                ), new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        14514L,
                        35L
                ), new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        11999L,
                        35L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        10515L,
                        35L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        10531L,
                        35L
                ), new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        10515L,
                        35L
                ), new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        11515L,
                        35L
                )}), "string:browser_back_button");
            // Builds string:version_history. As in each string branch, a bare language uses
            // LocaleSets.of, while a language with a region uses an explicit SetUtils.setOf of
            // LocaleQualifier objects, listing the LanguageQualifier before the RegionQualifier.
            // The default entry instead passes RootLocale.INSTANCE, one shared object, in the same
            // constructor position. Its path lies in the unqualified values directory.
            case 12:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        187441L,
                        55L
                ), new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        234626L,
                        51L
                ), new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        186049L,
                        43L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        163846L,
                        39L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        164601L,
                        39L
                ), new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        164027L,
                        39L
                ), new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        172748L,
                        43L
                )}), "string:version_history");
            // Builds string:config_notification_category_details. Every entry's path points into
            // the fennoria.public_resources.resources tree and ends in strings.commonMain.cvr.
            // Only the values directory changes, from values-es through values-zh to the plain
            // values used by the RootLocale.INSTANCE entry. The ja entry is the only one here
            // whose second value is 80.
            case 13:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        43133L,
                        56L
                ), new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        56563L,
                        80L
                ), new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        42749L,
                        56L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        37187L,
                        52L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        37749L,
                        52L
                ), new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        37519L,
                        52L
                ), new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        40480L,
                        56L
                )}), "string:config_notification_category_details");
            // Builds string:config_volume_key_prevtab, the last string branch. Across indices 8 to
            // 14, the name after the string: prefix is the only text that differs. Adding a key
            // therefore means copying this block with its own name and its own seven number pairs,
            // while keeping the same seven qualifier sets and paths in step with one another.
            case 14:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(
                        LocaleSets.of("es"),
                        "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                        77461L,
                        57L
                ), new ResourceFileEntry(
                        LocaleSets.of("ja"),
                        "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                        101381L,
                        49L
                ), new ResourceFileEntry(
                        LocaleSets.of("ko"),
                        "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                        74653L,
                        49L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("HK")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                        66606L,
                        53L
                ), new ResourceFileEntry(
                        SetUtils.setOf(new LocaleQualifier[]{
                                new LanguageQualifier("zh"),
                                new RegionQualifier("TW")
                        }),
                        "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                        67008L,
                        53L
                ), new ResourceFileEntry(
                        LocaleSets.of("zh"),
                        "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                        67043L,
                        53L
                ), new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                        70978L,
                        45L
                )}), "string:config_volume_key_prevtab");
            // Builds a DrawableResourceRef rather than a StringResourceKey, from a single
            // ResourceFileEntry passed through ga0.f instead of SetUtils.setOf. The entry uses
            // RootLocale.INSTANCE and points at a drawable XML file under
            // fennoria.shared.domain.generated.resources, a different tree from the string files.
            // It passes -1 for both long arguments where the string entries pass positive values.
            // The id is the drawable: prefix followed by the file name without its .xml extension.
            case 15:
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(
                        RootLocale.INSTANCE,
                        "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_favorite_border_24.xml",
                        -1L,
                        -1L
                )), "drawable:baseline_favorite_border_24");
            // Reached by every index other than 0 to 15, including negatives and values above 15.
            // It returns a new IndexedCallback built with 0 on each call instead of throwing, so
            // an out-of-range index is not reported here. The caller receives an IndexedCallback,
            // and any cast to the type it expected fails at that cast instead.
            default:
                return new IndexedCallback(0);
        }
    }
}
