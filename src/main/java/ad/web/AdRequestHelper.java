/*
 * Builds a device parameter string, fetches a URL over HTTP and creates lazy value holders.
 * httpGet throws before connecting when the network type is empty. Otherwise it sends the
 * buildParamsQuery result in a custom request header and returns the whole response body decoded
 * as UTF-8. createDispatcher chooses a lazy holder from the thread-safety mode's ordinal, and
 * createDefault always builds the InstanceProvider form.
 */
package ad.web;

import android.os.Build;

import com.google.android.gms.internal.measurement.w9_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import functions.NoArgFunction;
import stdlib.InstanceProvider;
import stdlib.Lazy;
import stdlib.LazyThreadSafetyMode;
import stdlib.SafePublicationLazy;
import stdlib.UninitializedValue;
import stdlib.UnsafeLazy;

public class AdRequestHelper {

    /**
     * Joins device, app and display values into one string that starts with '&', so it can be
     * appended to an existing query.
     */
    public static String buildParamsQuery() {
        String audprt = DeviceInfo.getAudioOutputTypes();
        String model = Build.DEVICE;
        String brand = Build.BRAND;
        // Only the device name and brand are URL-encoded; if encoding throws, their raw values are
        // kept.
        try {
            model = URLEncoder.encode(model, "UTF-8");
            brand = URLEncoder.encode(brand, "UTF-8");
        } catch (Exception ignored) {
        }
        String appid = DeviceInfo.packageName;
        float dpr = DeviceInfo.density;
        String gaid = DeviceInfo.advertisingId;
        String osv = Build.VERSION.RELEASE;
        int dpw = DeviceInfo.screenWidth;
        int dph = DeviceInfo.screenHeight;
        String network = DeviceInfo.getNetworkType();
        String lang = DeviceInfo.language;
        int appv = DeviceInfo.appVersionCode;
        String encodedValue = AppInfo.htmlAdsSupported;
        return "&sdkv=1.1.16&appid=" + appid + "&dvbrnd=" + brand + "&dvnm=" + model + "&dpr=" + dpr + "&gaid=" + gaid + "&osv=" + osv + "&dpw=" + dpw + "&dph=" + dph + "&nws=" + network + "&lang=" + lang + "&plt=android" + "&appv=" + appv + "&htmlads_supported=" + encodedValue + "&audprt=" + audprt;
    }

    public static String httpGet(String url) throws InitException {
        // An empty network type makes the request fail with NETWORK_NOT_READY before any
        // connection is opened.
        if (DeviceInfo.getNetworkType().equals("")) {
            throw new InitException(ErrorType.NETWORK_NOT_READY);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Both the connect and read timeouts are 60000 ms, which is 60 seconds.
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("X-Maio-Params", buildParamsQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = connection.getInputStream().read(bytes)) != -1) {
                buf.write(bytes, 0, len);
            }
            return buf.toString("UTF-8");
        } catch (IOException e) {
            throw new InitException(ErrorType.NETWORK);
        } finally {
            // The connection is disconnected whether the read succeeds or throws.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static <T extends Object> Lazy<T> createDispatcher(LazyThreadSafetyMode mode, NoArgFunction<? extends T> lazyFactory) {
        Object nullObj = UninitializedValue.INSTANCE;
        // The switch uses ordinals, so reordering the LazyThreadSafetyMode constants changes which
        // holder is built. Ordinal 0 wraps the factory in an InstanceProvider; ordinals 1 and 2
        // store the factory and start the value at the UninitializedValue marker; any other
        // ordinal returns null.
        switch (mode.ordinal()) {
            case 0:
                return new InstanceProvider<>(lazyFactory);
            case 1:
                SafePublicationLazy<T> publicationLazy = new SafePublicationLazy<>(0);
                publicationLazy.initializer = lazyFactory;
                publicationLazy.value = nullObj;
                return publicationLazy;
            case 2:
                UnsafeLazy<T> unsafeLazy = new UnsafeLazy<>();
                unsafeLazy.initializer = lazyFactory;
                unsafeLazy.value = nullObj;
                return unsafeLazy;
            default:
                w9_2.c();
                return null;
        }
    }

    public static <T extends Object> InstanceProvider<T> createDefault(NoArgFunction<? extends T> lazyFactory) {
        return new InstanceProvider<>(lazyFactory);
    }
}
