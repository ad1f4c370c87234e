/*
 * Builds Google Mobile Ads requests that always carry requestAgent's value and an AdMob extras
 * bundle, adding an ad string only when one is given.
 */
package ads;

import android.os.Bundle;

import agent.RequestAgent;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {

    /**
     * Must be set before any build, since createRequestBuilder reads its value field.
     */
    public RequestAgent requestAgent;

    public final AdRequest createRequest(String adString) {
        // An empty string skips setAdString; a null one throws from isEmpty.
        if (adString.isEmpty()){
            return (createRequestBuilder()).build();
        } else {
            return (createRequestBuilder().setAdString(adString)).build();
        }
    }

    public final AdRequest.Builder createRequestBuilder() {
        AdRequest.Builder builder = new AdRequest.Builder().setRequestAgent(requestAgent.value);

        Bundle qmode = new Bundle();
        qmode.putString("query_info_type", "requester_type_5");

        return builder.addNetworkExtrasBundle(AdMobAdapter.class, qmode);
    }
}
