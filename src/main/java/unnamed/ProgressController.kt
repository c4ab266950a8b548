/*
 * Turns a stream of right or wrong answers into a progress value and two streak labels. Each
 * launchProgress call makes fresh flows and counters, starts a collector in the given scope and
 * returns a ProgressBarModel over those flows. The local handleAnswer is the only writer of these
 * flows. Answers are ignored when null or while the storage reports the timer as on.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class ProgressController(
    audioPlayer: AudioPlayer,
    val storage: SettingsStore
) {
    /**
     * Each answer moves the value by 1/stepCount, which is 1/30.
     */
    private val stepCount = 30f

    fun launchProgress(
        scope: CoroutineScope,
        isAnswerWrongFlow: SharedFlow<Boolean>,
        onFinish: () -> Unit
    ): ProgressBarModel {
        val value = MutableStateFlow(0f)
        val selected = MutableStateFlow<StreakLength?>(null)
        val wrongSelected = MutableStateFlow<StreakLength?>(null)
        var count = 0
        var wrongCount = 0

        suspend fun handleAnswer(isAnswerWrong: Boolean?) {
            if (!storage.isTimerOn() && isAnswerWrong != null) {
                if (isAnswerWrong) {
                    // A wrong answer clears the right-answer label and restarts the right streak.
                    selected.value = null
                    count = 0
                    wrongCount += 1
                    value.value = (value.value - 1/stepCount).coerceAtLeast(0f)
                } else {
                    wrongSelected.value = null
                    count += 1
                    wrongCount = 0
                    value.value = (value.value + 1/stepCount).coerceAtMost(stepCount)
                }

                applySelection(value, count, selected, wrongCount, wrongSelected, isAnswerWrong)

                // Once value reaches 1, onFinish runs again on every later handled answer that
                // leaves it at or above 1.
                if (value.value >= 1.0f) {
                    onFinish()
                }
            }
        }

        scope.launch {
            isAnswerWrongFlow.collect { handleAnswer(it) }
        }

        return ProgressBarModel(
            scope = scope,
            isAnswerWrongFlow = isAnswerWrongFlow,
            valueFlow = value,
            positiveTitleFlow = selected,
            negativeTitleFlow = wrongSelected
        )
    }

    companion object {
        private fun applySelection(
            value: MutableStateFlow<Float>,
            count: Int,
            selected: MutableStateFlow<StreakLength?>,
            wrongCount: Int,
            wrongSelected: MutableStateFlow<StreakLength?>,
            isAnswerWrong: Boolean
        ) {
            // Labels change only while progress is strictly between 0 and 1. The first
            // StreakLength entry whose value equals the current streak wins. For example, if an
            // entry's value is 3, the third right answer in a row selects it. When no entry
            // matches, the previous label stays.
            if (value.value > 0f && value.value < 1f) {
                for (option in StreakLength.entries) {
                    if (!isAnswerWrong && count == option.value) {
                        selected.value = option
                        break
                    } else if (isAnswerWrong && wrongCount == option.value) {
                        wrongSelected.value = option
                        break
                    }
                }
            }
        }
    }
}
