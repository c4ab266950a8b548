/*
 * Serializable place category with example strings; the cities, countries and mountains lists are
 * null when absent.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class InOnAtPlaceSubjectFileModel(
    val category: String,
    val examples: List<String>,
    val cities: List<String>? = null,
    val countries: List<String>? = null,
    val mountains: List<String>? = null,
)
