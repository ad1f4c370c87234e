/*
 * Immutable bundle of the collaborators that the request steps share: logger, HTTP client,
 * geolocation, device info, HTTP sender, ad ID provider and request client. Steps such as
 * LocationUpdater, AdRequestExecutor and PlayServicesErrorHandler each read only the field they
 * need, so a single instance can be handed to every step of a request. Every field is final and
 * set once in the constructor.
 */
package com.socdm.adgeneration;

import com.socdm.d.adgeneration.utils.IGeolocationProvider;

import callbacks.DeviceInfoProvider;
import callbacks.HttpSender;
import http.HttpClient;
import services.AdIdProvider;

public final class AdDependencies {
    public final ADGLogger logger;
    public final HttpClient httpClient;
    public final IGeolocationProvider geolocationProvider;
    public final DeviceInfoProvider deviceInfoProvider;
    public final HttpSender httpSender;
    public final AdIdProvider adIdProvider;
    public final AdRequestClient adRequestClient;

    public AdDependencies(ADGLogger logger,
                   HttpClient httpClient,
                   IGeolocationProvider geolocationProvider,
                   DeviceInfoProvider deviceInfoProvider,
                   HttpSender httpSender,
                   AdIdProvider adIdProvider,
                   AdRequestClient adRequestClient) {
        this.logger = logger;
        this.httpClient = httpClient;
        this.geolocationProvider = geolocationProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.httpSender = httpSender;
        this.adIdProvider = adIdProvider;
        this.adRequestClient = adRequestClient;
    }
}
