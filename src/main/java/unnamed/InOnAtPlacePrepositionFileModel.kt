/*
 * Serializable pairing of one Preposition with its subject file models, under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("InOnAtPlacePrepositionFileModel")
data class InOnAtPlacePrepositionFileModel(
    val preposition: Preposition,
    val subjects: List<InOnAtPlaceSubjectFileModel>
)
