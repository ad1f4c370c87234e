/*
 * Holds a status code and at most one form of body, either decoded text or raw bytes. The
 * no-argument constructor leaves the status at 0 and both bodies null until they are assigned.
 */
package com.elvovia.ad.internal.http;

import android.support.annotation.Nullable;

import com.elvovia.ad.internal.CharsetConstants;

public class HttpResponse {

    public int statusCode;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
        this.bodyText = null;
        this.bodyBytes = null;
    }

    public HttpResponse() {}

    @Nullable
    public String bodyText;
    @Nullable
    public byte[] bodyBytes;

    @Nullable
    public final String getBody() {
        if (this.bodyText != null) {
            return this.bodyText;
        }
        if (this.bodyBytes != null) {
            return new String(this.bodyBytes, CharsetConstants.DEFAULT_CHARSET);
        }
        return null;
    }
}
