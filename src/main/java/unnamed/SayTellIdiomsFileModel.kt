/*
 * Deserialized idiom templates, split into a tell list and a say list.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class SayTellIdiomsFileModel(
    val tell: List<String>,
    val say: List<String>
    ) {

}
