package unnamed

import org.json.JSONObject

/** An H5 game's ad call: the position it names, the ad id that resolves to, and the call's JSON. */
class AdParams(val position: String, val adId: String, val raw: JSONObject)
