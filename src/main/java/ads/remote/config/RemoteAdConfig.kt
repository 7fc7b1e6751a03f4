package ads.remote.config

import org.json.JSONObject

/** 远程广告配置：从配置 json 中读取广告单元、来源与类型。 */
class RemoteAdConfig(json: JSONObject) {

    private val unitIdJson: JSONObject = json
    private val sourceJson: JSONObject = json
    private val typeJson:   JSONObject = json

    /**
     * optString returns an empty string, not null, when a key is missing, so callers test with
     * isEmpty.
     */
    fun getSource(): String = sourceJson.optString("source")
    fun getType(): String   = typeJson.optString("type")
    /**
     * All three getters read the same object passed to the constructor.
     */
    fun getUnitId(): String = unitIdJson.optString("unitId")

    // The same values as properties, as the loader factory (ad.core.createAd) reads them.
    val source: String @JvmName("sourceValue") get() = getSource()
    val type: String @JvmName("typeValue") get() = getType()
    val unitId: String @JvmName("unitIdValue") get() = getUnitId()
    /** The tier of this entry; a missing "priority" is 0. */
    val priority: Int get() = sourceJson.optInt("priority")

}
