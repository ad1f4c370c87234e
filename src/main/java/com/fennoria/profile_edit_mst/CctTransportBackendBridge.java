/*
 * Wraps one object and offers three unrelated entry points that each cast it to a different type,
 * so an instance works only through the method matching the object it was built with, and the
 * others throw ClassCastException. a evaluates a two-part curve. onActivityResult hands a launcher
 * result to the profile edit activity. postRequest sends one compressed JSON POST and turns the
 * reply into a result made of a status code, an optional redirect URL and a long value.
 */
package com.fennoria.profile_edit_mst;

import android.util.Log;

import androidx.activity.result.ActivityResult;

import h2.b0_2;
import h2.m_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import vd.b_2.a_2;
import vd.b_2.b_3;

import wd.u_2;

public final class CctTransportBackendBridge implements f.a_2, m_2 {
    public final Object target;

    public CctTransportBackendBridge(Object obj) {
        this.target = obj;
    }

    // Piecewise curve: linear below the threshold, power curve from the threshold on.
    @Override
    public double a(double x) {
        // Worked example with a=2, b=1, c=0, d=0.5, e=1: x=0.5 is below e, so the result is
        // 0.5*0.5=0.25; x=2 reaches e, so the result is pow(1*2+0, 2)=4. When b*x+c is negative
        // and a is not a whole number, Math.pow returns NaN.
        b0_2 parameters = (b0_2) this.target;
        double slope = parameters.b;
        double offset = parameters.c;
        double linearSlope = parameters.d;
        double threshold = parameters.e;
        double exponent = parameters.a;
        return x >= threshold ? Math.pow((slope * x) + offset, exponent) : linearSlope * x;
    }

    /**
     * Casts the result to ActivityResult and passes it, with the target cast to the activity, to
     * the activity's static handler.
     */
    @Override
    public void onActivityResult(Object obj) {
        MstProfileEditActivity.onMushLauncherResult((MstProfileEditActivity) this.target, (ActivityResult) obj);
    }

    // Posts the request body as gzip-compressed JSON and maps the HTTP result to a response.
    public b_3 postRequest(a_2 request) throws IOException {
        vd.b_2 backend = (vd.b_2) this.target;
        URL url = request.a;
        String tag = be.a_2.c("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.g);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed, so 301, 302 and 307 reach the status check below and go back
        // to the caller with their Location.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = request.c;
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // Both streams are closed before the status is read, and closing the gzip stream writes
        // its trailer, so the body is complete before getResponseCode runs.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
            com.google.android.gms.common.internal.service.f_2 encoder = backend.a;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
            ki.d_2 encoderConfig = (ki.d_2) encoder.a;
            ki.e_2 encoderContext = new ki.e_2(writer, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
            encoderContext.h(request.b);
            encoderContext.j();
            encoderContext.b.flush();
        } catch (ConnectException | UnknownHostException e) {
            be.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new b_3(500, null, 0L);
        } catch (ii.b_2 | IOException e) {
            be.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new b_3(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = be.a_2.c("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        be.a_2.a("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        be.a_2.a("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // A redirect returns its Location header as a URL. Every other non-200 status returns
        // without the body being read.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new b_3(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        if (responseCode != 200) {
            return new b_3(responseCode, null, 0L);
        }
        // The body is decompressed only when the reply's Content-Encoding is exactly gzip and is
        // otherwise read as sent; the long value comes from the object built from that reader.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            return new b_3(responseCode, null, u_2.a(new BufferedReader(new InputStreamReader(responseStream))).a);
        }
    }
}
