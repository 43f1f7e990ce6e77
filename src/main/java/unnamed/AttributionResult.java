package unnamed;

import org.json.JSONObject;

/**
 * The device activation's answer: result code (200 = attributed now), channel, creative and the
 * attribution id.
 */
public class AttributionResult {
    public int resultCode;
    public String channel;
    public String creative;
    private String attributionId;

    /** Reads the backend's answer; without one (request failed) the code is -1. */
    static AttributionResult of(JSONObject data) {
        AttributionResult result = new AttributionResult();
        result.resultCode = data == null ? -1 : data.optInt("resultCode", -1);
        if (data != null) {
            result.channel = data.optString("channel", null);
            result.creative = data.optString("creative", null);
            result.attributionId = data.optString("attributionId", null);
        }
        return result;
    }

    public String getAttributionId() {
        return attributionId;
    }
}
