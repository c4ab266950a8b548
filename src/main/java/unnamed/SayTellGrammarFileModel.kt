/*
 * Word lists and say/tell sentence templates read from a grammar file; objPronoun uses the
 * serialized name "object".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SayTellGrammarFileModel")
data class SayTellGrammarFileModel(
    val subject: List<String>,
    @SerialName("object") val objPronoun: List<String>,
    val common: List<String>,
    val thirdSingular: List<String>,
    val sayTemplates: List<String>,
    val tellTemplates: List<String>
)
