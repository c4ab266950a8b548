package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The correct and an incorrect answer to a question.
 *
 * [incorrect] may contain the placeholders {variation1} and {variation2}.
 */
@Serializable
@SerialName("BasicPronounsAnswerFileModel")
data class BasicPronounsAnswerFileModel(val correct: String, val incorrect: String)
