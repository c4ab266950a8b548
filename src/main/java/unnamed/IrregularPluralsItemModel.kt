/*
 * Serializable entry pairing a singular form with its correct plural and one incorrect plural.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class IrregularPluralsItemModel(
    val singular: String,
    val correctPlural: String,
    val incorrectPlural: String,
)
