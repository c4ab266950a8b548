/*
 * Serializable word pools for the article quiz: countable and uncountable nouns.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class UncountableFileModel(
    val countable: List<String>,
    val uncountable: List<String>
)
