/*
 * Serializable record pairing an adjective with collocation lists.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AdjectivePrepositionCollocationItemModel(
    val adjective: String,
    val collocations: List<String>,
    val notUsed: List<String>
)
