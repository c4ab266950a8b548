/*
 * Serializable entry that pairs a verb with strings used with it and strings not used with it.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("VerbPrepositionCollocationItemModel")
data class VerbPrepositionCollocationItemModel(val verb: String, val used: List<String>, val notUsed: List<String>)
