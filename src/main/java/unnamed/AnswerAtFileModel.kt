/*
 * A serializable record of four integer lists, for kotlinx serialization.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AnswerAtFileModel(
    val dayPoint: List<Int>,
    val startEnd: List<Int>,
    val period: List<Int>,
    val incentive: List<Int>,
)
