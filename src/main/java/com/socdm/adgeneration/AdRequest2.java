/*
 * Holds the parameters of one ad request and renders them for logging. The final fields come from
 * the constructor, except that scheduleCount is fixed at 1 and the SDK version string is a
 * constant. The device, appInfo, location and adId fields start empty and are filled in later by
 * separate steps (DeviceInfoCallback, HttpRequestHandler, LocationUpdater and
 * PlayServicesErrorHandler), which is why they are mutable. AdRequestExecutor logs this object and
 * passes it to AdServerUrl to build the request URL.
 */
package com.socdm.adgeneration;

import java.util.ArrayList;

import result.MaybeValue;
import app.ui.lambda.StringJoiner;

public final class AdRequest2 {
    public final String locationId;
    public final ArrayList errorScheduleIds;
    public final boolean isMraidEnabled;
    public final ConcurrentMapHolder headerBiddingParams;
    public final LabelMap labelTargeting;
    public final int fillerLimit;
    public final boolean isChildDirectedEnabled;
    public final int scheduleCount;
    public final String sdkVersion;

    /**
     * These four fields start as empty MaybeValue instances rather than null, so a step that never
     * runs leaves an empty value in the request instead of a null.
     */
    public MaybeValue device;
    public MaybeValue appInfo;
    public MaybeValue location;
    public MaybeValue adId;

    public AdRequest2(String locationId, ArrayList errorScheduleIds, boolean isMraidEnabled, ConcurrentMapHolder headerBiddingParams, LabelMap labelTargeting, int fillerLimit, boolean isChildDirectedEnabled) {
        this.device = MaybeValue.empty();
        this.appInfo = MaybeValue.empty();
        this.location = MaybeValue.empty();
        this.adId = MaybeValue.empty();
        this.locationId = locationId;
        this.errorScheduleIds = errorScheduleIds;
        this.isMraidEnabled = isMraidEnabled;
        this.headerBiddingParams = headerBiddingParams;
        this.labelTargeting = labelTargeting;
        this.fillerLimit = fillerLimit;
        this.isChildDirectedEnabled = isChildDirectedEnabled;
        this.scheduleCount = 1;
        this.sdkVersion = "2.34.0";
    }

    /**
     * Lists every field on its own line in a fixed order. fillerLimit, the closing text and the
     * builder are handed to StringJoiner.appendPair, which produces the returned string.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("AdRequest {\n").append("locationId: ").append(locationId);
        sb.append(",\nerrorScheduleIds: ").append(errorScheduleIds);
        sb.append(",\nisMraidEnabled: ").append(isMraidEnabled);
        sb.append(",\nheaderBiddingParams: ").append(headerBiddingParams);
        sb.append(",\nlabelTargeting: ").append(labelTargeting);
        sb.append(",\nisChildDirectedEnabled: ").append(isChildDirectedEnabled);
        sb.append(",\nscheduleCount: ").append(scheduleCount);
        sb.append(",\nlocation: ").append(location);
        sb.append(",\nsdkVersion: ").append(sdkVersion);
        sb.append(",\ndevice: ").append(device);
        sb.append(",\nappInfo: ").append(appInfo);
        sb.append(",\nadId: ").append(adId);
        sb.append(",\nfillerLimit: ");
        return StringJoiner.appendPair(fillerLimit, ",\n}", sb);
    }
}
