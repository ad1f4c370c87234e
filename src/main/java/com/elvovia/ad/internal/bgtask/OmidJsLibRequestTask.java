/*
 * Downloads the OMID JavaScript library from a URL and stores it in the shared CacheManager.
 * execute fetches the body and derives a cache key from the URL. Under the storage lock it records
 * the script and the current time in the in-memory map, then posts a CacheWriteTask to the storage
 * thread with the same key, script and time. If a script is already cached under that key, execute
 * returns true without writing again.
 */
package com.elvovia.ad.internal.bgtask;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.Logger;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.http.HttpResponse;
import com.elvovia.ad.internal.storage.CacheManager;
import com.elvovia.ad.internal.storage.CacheWriteTask;
import com.elvovia.ad.internal.util.Result;
import com.google.android.gms.internal.ads.yh_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OmidJsLibRequestTask extends BackgroundRequest {
    @NonNull
    public final String url;
    @NonNull
    public final HttpClient httpClient;
    @NonNull
    public final CacheManager storage;

    public OmidJsLibRequestTask(
            @NonNull String url,
            @NonNull HttpClient httpClient,
            @NonNull CacheManager storage,
            @NonNull ErrorReporter errorReporter) {
        // No ErrorReporter.
        super(RequestType.OmidJsLibRequest, null);
        this.url = url;
        this.httpClient = httpClient;
        this.storage = storage;
    }

    @Override
    public final boolean execute() {
        Result<HttpResponse> httpResult = this.httpClient.get(this.url);
        if (!httpResult.success) {
            // The request error's log string is appended to the message started by yh_2.c, and the
            // task reports failure.
            yh_2.c("omid js lib download failed with error ").append(httpResult.error.toLogString());
            return false;
        }
        HttpResponse response = httpResult.value;
        String script = response.getBody();
        // A successful response without a body counts as a failed download.
        if (script == null) {
            Logger.log(new AdError(ErrorCode.OMID_JS_LIB_DOWNLOAD_FAILED).toLogString());
            return false;
        }
        // Cache key: "omidjs-" followed by the URL-safe Base64 of the SHA-256 digest of the URL.
        byte[] digest = null;
        MessageDigest sha256 = null;
        try {
            sha256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException | IllegalArgumentException e) {
            // The digest stays null.
        }
        if (sha256 != null) {
            sha256.update(this.url.getBytes());
            digest = sha256.digest();
        }
        // If SHA-256 could not be obtained, concatenating null gives the key "omidjs-null", which
        // every URL then shares.
        String key = "omidjs-" + (digest == null
                ? null
                : Base64.encodeToString(digest, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));
        long currentTimeMillis = System.currentTimeMillis();
        // The check and the insert happen under one lock, so two tasks for the same key cannot
        // both store and post the script.
        synchronized (this.storage.lock) {
            if (this.storage.omidScripts.containsKey(key)) {
                return true;
            }
            this.storage.omidScripts.put(key, script);
            this.storage.lastUpdateTime = currentTimeMillis;
        }
        Looper looper = this.storage.storageThread.getLooper();
        Handler handler = looper != null ? new Handler(looper) : null;
        // The write task receives the same timestamp that was just stored in lastUpdateTime.
        handler.post(new CacheWriteTask(this.storage, key, script, currentTimeMillis));
        return true;
    }
}
