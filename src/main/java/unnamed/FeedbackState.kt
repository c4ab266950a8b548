/*
 * Turns a ProgressBarModel's flows into display state for a progress bar with streak titles: fixed
 * track sizes, a bar colour, and two title texts with visibility flags. All collection runs in the
 * model's scope and starts eagerly at construction, so colour and titles follow upstream values
 * even before anything reads them. A non-null positive or negative streak shows its title, hides
 * the other one and starts a two-second timer that hides it again. A null streak hides its title
 * at once. The colour is orange after a wrong answer and green otherwise.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import theme.AppColor

class FeedbackState(
    progressBarModel: ProgressBarModel,
) {
    val valueFlow = progressBarModel.valueFlow

    val trackHeight = 16f.dp
    /**
     * Half the height makes the track ends fully round: 16dp gives 8dp.
     */
    val trackCornerRadius = trackHeight / 2
    val strokeWidth = 2f.dp

    val borderColor = AppColor.TIG_TERTIARY

    /**
     * The fill sits inside the border on both sides: 16dp minus 2 × 2dp leaves 12dp, with a 6dp
     * corner radius.
     */
    val innerHeight = trackHeight - strokeWidth * 2
    val innerCornerRadius = innerHeight / 2

    /**
     * Visibility of the positive (first) and negative (second) titles; showing either title clears
     * the other's flag.
     */
    val firstVisible = MutableStateFlow(false)
    val secondVisible = MutableStateFlow(false)

    /** The pending hides of the titles; a newer title's hide takes the place of the older one. */
    private var firstHideJob: Job? = null
    private var secondHideJob: Job? = null

    /**
     * Green until the first wrong-answer value arrives.
     */
    private val colorState = MutableStateFlow(AppColor.GREEN)
    val colorFlow: StateFlow<AppColor> = colorState

    init {
        // A wrong answer switches the colour to orange, anything else back to green
        progressBarModel.isAnswerWrongFlow.onEach {
            if (it == true) {
                progressBarModel.scope.launch {
                    colorState.emit(AppColor.ORANGE)
                }
            } else {
                colorState.emit(AppColor.GREEN)
            }
        }.launchIn(progressBarModel.scope)
    }

    /**
     * The map runs once per upstream value, so these visibility changes and timers are side
     * effects of each new streak, not of reading the text.
     */
    val positiveFlow: StateFlow<DsTextModel> = progressBarModel.positiveTitleFlow.map {
        if (it != null) {
            secondVisible.value = false
            firstVisible.value = true
            // Hide the title again after two seconds
            progressBarModel.scope.launch {
                // Cancelling the older timer first makes a repeated streak restart the two seconds
                // rather than be hidden early by the earlier timer.
                firstHideJob?.cancel()
                firstHideJob = coroutineContext.job
                delay(2000)
                firstVisible.value = false
            }
            // A streak count of 3 gives text starting with "3 in row!".
            DsTextModel(
                text = "${it.count} in row! \uD83D\uDE0A",
                textStyle = TextStyle(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = AppColor.GREEN,
                1
            )
        } else {
            // The title hides at once; a pending timer may still run but only writes the same
            // false value.
            firstVisible.value = false
            DsTextModel.empty
        }
    }.stateIn(
        scope = progressBarModel.scope,
        started = SharingStarted.Eagerly,
        initialValue = DsTextModel.empty,
    )

    /**
     * Same steps as positiveFlow for losing streaks, with orange text and the second flag.
     */
    val negativeFlow: StateFlow<DsTextModel> = progressBarModel.negativeTitleFlow.map {
        if (it != null) {
            firstVisible.value = false
            secondVisible.value = true
            // Hide the title again after two seconds
            progressBarModel.scope.launch {
                secondHideJob?.cancel()
                secondHideJob = coroutineContext.job
                delay(2000)
                secondVisible.value = false
            }
            DsTextModel(
                text = "${it.count} in row... \uD83E\uDD7A",
                textStyle = TextStyle(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = AppColor.ORANGE,
                1
            )
        } else {
            secondVisible.value = false
            DsTextModel.empty
        }
    }.stateIn(
        scope = progressBarModel.scope,
        started = SharingStarted.Eagerly,
        initialValue = DsTextModel.empty,
    )
}
