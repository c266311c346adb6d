/*
 * Holds Adjust's seven attribution strings and converts them to and from a flat JSON object with
 * the same key names. fromJsonString and toJsonString mirror each other, so a round trip keeps
 * every field, nulls included; toString wraps the JSON form.
 */
package com.zeus.analytics.adjust.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attribution of the install as Adjust reports it.
 */
public class AttributionInfo {

    /**
     * Any field may be null; neither the constructor nor fromJsonString checks values.
     */
    private final String trackerToken;
    private final String trackerName;
    private final String network;
    private final String campaign;
    private final String adgroup;
    private final String creative;
    private final String adid;

    public AttributionInfo(String trackerToken, String trackerName, String network, String campaign,
                           String adgroup, String creative, String adid) {
        this.trackerToken = trackerToken;
        this.trackerName = trackerName;
        this.network = network;
        this.campaign = campaign;
        this.adgroup = adgroup;
        this.creative = creative;
        this.adid = adid;
    }

    public String getTrackerToken() { return trackerToken; }

    public String getTrackerName() { return trackerName; }

    public String getNetwork() { return network; }

    public String getCampaign() { return campaign; }

    public String getAdgroup() { return adgroup; }

    public String getCreative() { return creative; }

    public String getAdid() { return adid; }

    /** Null when the string is not a JSON object. */
    public static AttributionInfo fromJsonString(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // The null fallback makes a missing key null rather than "", and a non-string value
            // such as a number comes back as its text.
            return new AttributionInfo(json.optString("trackerToken", null),
                    json.optString("trackerName", null), json.optString("network", null),
                    json.optString("campaign", null), json.optString("adgroup", null),
                    json.optString("creative", null), json.optString("adid", null));
        } catch (JSONException e) {
            // Text such as "{" or "[]" ends here.
            return null;
        }
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            // A null field is left out, since JSONObject.put with a null value removes the key;
            // fromJsonString reads it back as null.
            json.put("trackerToken", trackerToken);
            json.put("trackerName", trackerName);
            json.put("network", network);
            json.put("campaign", campaign);
            json.put("adgroup", adgroup);
            json.put("creative", creative);
            json.put("adid", adid);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    @Override
    public String toString() {
        // An info with only network set prints as AttributionInfo{"network":"Organic"}.
        return "AttributionInfo" + toJsonString();
    }
}
