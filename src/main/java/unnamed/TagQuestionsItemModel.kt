/*
 * Serializable question with one correct answer and a list of incorrect ones.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class TagQuestionsItemModel(
    val statement: String,
    val correct: String,
    val incorrect: List<String>,
)
