/*
 * Holds phrase lists for each verb; the serialized key "do" fills doVerb.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class MakeOrDoFileModel(
    val make: List<String>,
    @SerialName("do") val doVerb: List<String>,
)
