/*
 * Serializable lists from which questions draw their verbs, with-to and without-to templates, and
 * the words substituted into the templates' placeholders.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class VerbToVerbFileModel(
    val answers: List<String>,
    val objects: List<String>,
    val withoutTo: List<String>,
    val auxiliaries1: List<String>,
    val auxiliaries2: List<String>,
    val withTo: List<String>,
)
