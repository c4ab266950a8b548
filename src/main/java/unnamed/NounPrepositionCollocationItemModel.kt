/*
 * Serializable entry pairing a noun with its collocations and unused words.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class NounPrepositionCollocationItemModel(
    val noun: String,
    val collocations: List<String>,
    val notUsed: List<String>
)
