/*
 * Offers two stateless one-argument functions picked by the variant set in the constructor.
 * Variant 0 accepts an HttpURLConnection and returns Unit; any other variant passes a
 * ClientBuilder to MastodonAccountProvider.configureMediaClient.
 */
package app.http;

import com.fennoria.core_fediverse.MastodonAccountProvider;

import java.net.HttpURLConnection;

import client.ClientBuilder;

import functions.OneArgFunction;

import core.Unit;

public final class HttpConnectionOrAccount implements OneArgFunction {
    public final int variant;

    public HttpConnectionOrAccount(int i) {
        this.variant = i;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0:
                HttpURLConnection connection = (HttpURLConnection) arg;
                // getClass only dereferences the connection, so a null argument throws
                // NullPointerException and otherwise nothing on the connection changes.
                connection.getClass();
                return Unit.INSTANCE;
            default:
                return MastodonAccountProvider.configureMediaClient((ClientBuilder) arg);
        }
    }
}
