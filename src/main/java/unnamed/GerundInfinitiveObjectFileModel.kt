/*
 * Serializable pair holding one object's gerund and infinitive forms as plain strings.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class GerundInfinitiveObjectFileModel(
    val gerund: String,
    val infinitive: String
)
