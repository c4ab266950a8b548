/*
 * Serializable model pairing preposition strings with separate answer models for in, on and at.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class InOnAtTimeFileModel(
    val prepositions: List<String>,
    val answerIn: AnswerInFileModel,
    val answerOn: AnswerOnFileModel,
    val answerAt: AnswerAtFileModel
)
