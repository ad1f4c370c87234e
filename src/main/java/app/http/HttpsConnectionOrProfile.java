/*
 * Offers two stateless one-argument functions chosen by the variant given at construction. Variant
 * 0 takes an HttpsURLConnection and returns Unit without touching it; any other variant passes a
 * detailed Bluesky profile view to BsProfileScreenKt.profileAreaAction and returns its result.
 */
package app.http;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;

import javax.net.ssl.HttpsURLConnection;

import functions.OneArgFunction;

import core.Unit;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class HttpsConnectionOrProfile implements OneArgFunction {
    public final int variant;

    public HttpsConnectionOrProfile(int i) {
        this.variant = i;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0:
                HttpsURLConnection connection = (HttpsURLConnection) arg;
                // The call only dereferences the connection, so a null argument throws
                // NullPointerException and a non-null one is left unchanged.
                connection.getClass();
                return Unit.INSTANCE;
            default:
                return BsProfileScreenKt.profileAreaAction((ActorDefsProfileViewDetailed) arg);
        }
    }
}
