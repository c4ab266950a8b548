/*
 * Serializable holder of six string lists, one per answer category such as century, month, season
 * or incentive.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AnswerInFileModel(
    val century: List<String>,
    val decade: List<String>,
    val month: List<String>,
    val season: List<String>,
    val dayPeriod: List<String>, //day Time
    val incentive: List<String>,
)
