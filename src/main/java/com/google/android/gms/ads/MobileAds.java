/*
 * Static facade that forwards each ad SDK call to the object returned by h0_2.d(), referred to
 * here as mobileAdsManager. Most methods lock its monitor field i, read its zzdb field j, and call
 * j only when it is non-null. A RemoteException from j is logged and never rethrown, so a failed
 * call returns a default value or does nothing. Several methods first pass h_2.j a message saying
 * initialize must be called first, together with the condition j != null. stop() resets flags
 * under lock d, then under lock i calls J on the client, clears j and releases the preload handles
 * a, b and c.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsSession;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.h0_2;
import com.google.android.gms.ads.internal.client.zzdb;
import com.google.android.gms.ads.mediation.rtb.RtbAdapter;
import com.google.android.gms.ads.preload.PreloadCallback;
import com.google.android.gms.ads.preload.b_2;
import com.google.android.gms.ads.preload.c_2;
import com.google.android.gms.common.internal.h_2;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.o50;
import com.google.android.gms.internal.ads.zzcdd;

import java.util.List;

import api.DeleteBoostDoneMessage;
import api.LanguageNameMapper;
import api.Version;

import logging.AdLogger;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    /**
     * The constructor is private and every member is static, so the class is only used through its
     * static methods.
     */
    private MobileAds() {
    }

    public static void disableMediationAdapterInitialization(Context context) {
        h0_2 mobileAdsManager = h0_2.d();
        // Holding i keeps the call to b, the read of j and the call on it together; stop() sets j
        // to null under the same lock.
        synchronized (mobileAdsManager.i) {
            mobileAdsManager.b(context);
            zzdb client = mobileAdsManager.j;
            // With no client, the method returns silently, and nothing is passed to h_2.j first.
            if (client != null) {
                try {
                    client.q();
                } catch (RemoteException unused) {
                    AdLogger.warn("Unable to disable mediation adapter initialization.");
                }
            }
        }
    }

    public static InitializationStatus getInitializationStatus() {
        return h0_2.d().g();
    }

    private static String getInternalVersion() {
        h0_2 mobileAdsManager = h0_2.d();
        synchronized (mobileAdsManager.i) {
            // The condition is given to h_2.j, and the null check below is still done, so a
            // missing client falls through to the empty-string return.
            h_2.j("MobileAds.initialize() must be called prior to getting version string.", mobileAdsManager.j != null);
            zzdb client = mobileAdsManager.j;
            if (client != null) {
                try {
                    String version = client.m();
                    // A null from the client becomes "", so when this method returns its result is
                    // never null: "" also covers no client and a RemoteException.
                    if (version == null) {
                        version = "";
                    }
                    return version;
                } catch (RemoteException e) {
                    AdLogger.error("Unable to get internal version.", e);
                }
            }
            return "";
        }
    }

    public static LanguageNameMapper getRequestConfiguration() {
        // The field k is read without taking lock i, although setRequestConfiguration writes it
        // under that lock.
        return h0_2.d().k;
    }

    public static Version getVersion() {
        h0_2.d();
        // The dot is escaped because TextUtils.split takes a regular expression, so "24.9.0"
        // splits into "24", "9" and "0" and gives Version(24, 9, 0).
        String[] split = TextUtils.split("24.9.0", "\\.");
        // Any part count other than three, or a non-numeric part caught below, gives the fallback
        // Version(0, 0, 0).
        if (split.length != 3) {
            return new Version(0, 0, 0);
        }
        try {
            return new Version(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        } catch (NumberFormatException unused) {
            return new Version(0, 0, 0);
        }
    }

    /**
     * Same as the two-argument overload with a null listener.
     */
    public static void initialize(Context context) {
        h0_2.d().e(context, null);
    }

    public static void openAdInspector(Context context, DeleteBoostDoneMessage deleteBoostDoneMessage) {
        h0_2.d().h(context, deleteBoostDoneMessage);
    }

    public static void openDebugMenu(Context context, String str) {
        h0_2 mobileAdsManager = h0_2.d();
        synchronized (mobileAdsManager.i) {
            h_2.j("MobileAds.initialize() must be called prior to opening debug menu.", mobileAdsManager.j != null);
            zzdb client = mobileAdsManager.j;
            if (client != null) {
                try {
                    // The Context is wrapped in an ObjectWrapper before it is passed to the
                    // client.
                    client.S1(new ObjectWrapper(context), str);
                } catch (RemoteException e) {
                    AdLogger.error("Unable to open debug menu.", e);
                }
            }
        }
    }

    /**
     * Returns true only when a client exists and the call succeeds; no client or a RemoteException
     * gives false.
     */
    public static boolean putPublisherFirstPartyIdEnabled(boolean z) {
        h0_2 mobileAdsManager = h0_2.d();
        synchronized (mobileAdsManager.i) {
            h_2.j("MobileAds.initialize() must be called prior to enable/disable the publisher first-party ID.", mobileAdsManager.j != null);
            zzdb client = mobileAdsManager.j;
            if (client != null) {
                try {
                    client.j0(z);
                    return true;
                } catch (RemoteException e) {
                    String str = z ? "enable" : "disable";
                    // The fixed parts "Unable to " and " the publisher first-party ID." are 10 and
                    // 30 characters, so for "disable" the builder is sized exactly 47.
                    StringBuilder sb = new StringBuilder(str.length() + 40);
                    sb.append("Unable to ");
                    sb.append(str);
                    sb.append(" the publisher first-party ID.");
                    AdLogger.error(sb.toString(), e);
                }
            }
            return false;
        }
    }

    public static CustomTabsSession registerCustomTabsSession(Context context, CustomTabsClient customTabsClient, String str, CustomTabsCallback customTabsCallback) {
        h0_2.d();
        h_2.d("#008 Must be called on the main UI thread.");
        // There are three ways to get null back: no query info generator, a RemoteException, or an
        // IllegalArgumentException.
        zzcdd queryInfoGenerator = o50.a(context);
        if (queryInfoGenerator == null) {
            AdLogger.warn("Internal error, query info generator is null.");
            return null;
        }
        try {
            // The Context, client and callback are each wrapped in an ObjectWrapper, and the
            // returned wrapper is unwrapped with ObjectWrapper.N0 and cast to CustomTabsSession.
            return (CustomTabsSession) ObjectWrapper.N0(queryInfoGenerator.D5(new ObjectWrapper(context), new ObjectWrapper(customTabsClient), str, new ObjectWrapper(customTabsCallback)));
        } catch (RemoteException | IllegalArgumentException e) {
            AdLogger.error("Unable to register custom tabs session. Error: ", e);
            return null;
        }
    }

    public static void registerRtbAdapter(Class<? extends RtbAdapter> cls) {
        h0_2 mobileAdsManager = h0_2.d();
        // Unlike the other client calls, this one passes nothing to h_2.j, so with no client it
        // does nothing.
        synchronized (mobileAdsManager.i) {
            zzdb client = mobileAdsManager.j;
            if (client != null) {
                try {
                    // Only the class name is sent; for an anonymous or local class,
                    // getCanonicalName returns null and that null is what gets passed.
                    client.q0(cls.getCanonicalName());
                } catch (RemoteException e) {
                    AdLogger.error("Unable to register RtbAdapter", e);
                }
            }
        }
    }

    public static void registerWebView(WebView webView) {
        h0_2.d();
        h_2.d("#008 Must be called on the main UI thread.");
        // The null check must come before webView.getContext() below, which would otherwise throw
        // a NullPointerException.
        if (webView == null) {
            AdLogger.warn("The webview to be registered cannot be null.");
            return;
        }
        zzcdd queryInfoGenerator = o50.a(webView.getContext());
        if (queryInfoGenerator == null) {
            AdLogger.warn("Internal error, query info generator is null.");
            return;
        }
        try {
            queryInfoGenerator.O0(new ObjectWrapper(webView));
        } catch (RemoteException e) {
            // The error is logged with an empty message.
            AdLogger.error("", e);
        }
    }

    public static void setAppMuted(boolean z) {
        h0_2 mobileAdsManager = h0_2.d();
        synchronized (mobileAdsManager.i) {
            h_2.j("MobileAds.initialize() must be called prior to setting app muted state.", mobileAdsManager.j != null);
            zzdb client = mobileAdsManager.j;
            if (client != null) {
                try {
                    client.v0(z);
                } catch (RemoteException e) {
                    AdLogger.error("Unable to set app mute state.", e);
                }
            }
        }
    }

    public static void setAppVolume(float f) {
        h0_2 mobileAdsManager = h0_2.d();
        // The range check happens before the lock is taken; 0.5 meets the condition, while 1.2,
        // -0.1 and NaN do not, because any comparison with NaN is false.
        h_2.b(f >= 0.0f && f <= 1.0f, "The app volume must be a value between 0 and 1 inclusive.");
        synchronized (mobileAdsManager.i) {
            h_2.j("MobileAds.initialize() must be called prior to setting the app volume.", mobileAdsManager.j != null);
            zzdb client = mobileAdsManager.j;
            if (client != null) {
                try {
                    client.X1(f);
                } catch (RemoteException e) {
                    AdLogger.error("Unable to set app volume.", e);
                }
            }
        }
    }

    private static void setPlugin(String str) {
        h0_2 mobileAdsManager = h0_2.d();
        synchronized (mobileAdsManager.i) {
            h_2.j("MobileAds.initialize() must be called prior to setting the plugin.", mobileAdsManager.j != null);
            zzdb client = mobileAdsManager.j;
            if (client != null) {
                try {
                    client.G0(str);
                } catch (RemoteException e) {
                    AdLogger.error("Unable to set plugin.", e);
                }
            }
        }
    }

    public static void setRequestConfiguration(LanguageNameMapper languageNameMapper) {
        h0_2 mobileAdsManager = h0_2.d();
        // The null check comes before the lock, so a null configuration is never swapped into k.
        h_2.b(languageNameMapper != null, "Null passed to setRequestConfiguration.");
        synchronized (mobileAdsManager.i) {
            // The previous configuration is kept so both old and new can be checked when a client
            // exists.
            LanguageNameMapper languageNameMapper2 = mobileAdsManager.k;
            mobileAdsManager.k = languageNameMapper;
            if (mobileAdsManager.j != null) {
                // Both the previous and the new configuration must be non-null here.
                languageNameMapper2.getClass();
                languageNameMapper.getClass();
            }
        }
    }

    @Deprecated
    public static void startPreload(Context context, List<b_2> list, PreloadCallback preloadCallback) {
        // Only the context and the b_2 list are forwarded to f.
        h0_2.d().f(context, list);
    }

    private static void stop() {
        h0_2 mobileAdsManager = h0_2.d();
        // The flags and collection are reset under lock d, which is released before lock i is
        // taken, so the two locks are never held together here.
        synchronized (mobileAdsManager.d) {
            mobileAdsManager.h = false;
            mobileAdsManager.g = false;
            mobileAdsManager.f.clear();
        }
        synchronized (mobileAdsManager.i) {
            try {
                zzdb client = mobileAdsManager.j;
                if (client != null) {
                    // A RemoteException from J is logged, and j is still set to null afterwards.
                    client.J();
                }
            } catch (RemoteException e) {
                AdLogger.error("Unable to stop the SDK.", e);
            }
            mobileAdsManager.j = null;
            // Each of a, b and c that is set gets its a() call and is then cleared; unset handles
            // are skipped.
            c_2 preloadHandle = mobileAdsManager.a;
            if (preloadHandle != null) {
                preloadHandle.a();
                mobileAdsManager.a = null;
            }
            c_2 preloadHandle2 = mobileAdsManager.b;
            if (preloadHandle2 != null) {
                preloadHandle2.a();
                mobileAdsManager.b = null;
            }
            c_2 preloadHandle3 = mobileAdsManager.c;
            if (preloadHandle3 != null) {
                preloadHandle3.a();
                mobileAdsManager.c = null;
            }
        }
    }

    /**
     * Passes the listener to e along with the context.
     */
    public static void initialize(Context context, OnInitializationCompleteListener onInitializationCompleteListener) {
        h0_2.d().e(context, onInitializationCompleteListener);
    }
}
