/*
 * Serializable item holding an example string, its correct answer and the incorrect ones.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ShortAnswersItemModel")
data class ShortAnswersItemModel(
    val example: String,
    val correct: String,
    val incorrect: List<String>
)
