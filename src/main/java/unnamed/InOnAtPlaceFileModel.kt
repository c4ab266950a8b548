/*
 * Serializable data holder wrapping a list of InOnAtPlacePrepositionFileModel entries.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class InOnAtPlaceFileModel(val prepositions: List<InOnAtPlacePrepositionFileModel>)
