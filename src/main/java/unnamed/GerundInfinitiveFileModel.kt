/*
 * Deserialized question data: object word pairs plus three string lists named gerund, infinitive
 * and both.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class GerundInfinitiveFileModel(
    val objects: List<GerundInfinitiveObjectFileModel>,
    val gerund: List<String>,
    val infinitive: List<String>,
    val both: List<String>
)
