/*
 * Serializable holder of four string lists: week days, day periods, holidays and incentives.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AnswerOnFileModel(
    val weekDay: List<String>,
    val dayPeriod: List<String>,
    val holiday: List<String>,
    val incentive: List<String>,
)
