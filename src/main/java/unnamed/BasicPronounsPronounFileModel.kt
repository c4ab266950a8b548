/*
 * Serializable pronoun entry with a required first variation list, an optional second list that
 * defaults to null, and its answers.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BasicPronounsPronounFileModel")
data class BasicPronounsPronounFileModel(
    val pronoun: String,
    val variation1: List<String>,
    val variation2: List<String>? = null,
    val answers: List<BasicPronounsAnswerFileModel>
)
