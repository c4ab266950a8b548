/*
 * Serializable wrapper for a list of pronoun entries, registered under serial name
 * BasicPronounsFileModel for kotlinx.serialization.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BasicPronounsFileModel")
data class BasicPronounsFileModel(
    val pronouns: List<BasicPronounsPronounFileModel>
) {
    override fun toString(): String {
        return "BasicPronounsFileModel(pronouns=$pronouns)"
    }
}
