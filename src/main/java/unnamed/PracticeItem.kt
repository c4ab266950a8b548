/*
 * Holds the display state and click logic for one trainer card. The text models are built once
 * from the exercise kind, while scoreText is a flow the view can observe. It is refilled from
 * getScores each time the premium flow emits, and each time loadScores or onAppear runs. A click
 * logs an analytics event, then either opens the paywall or starts the game, both decided by the
 * same rule.
 */
package unnamed

import theme.AppColor
import theme.AppSize
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PracticeItem(
    private val trainerKind: ExerciseType,
    private val analytics: Analytics,
    val isRecommended: Boolean = true,
    val backgroundColor: AppColor = AppColor.BG_SECONDARY,
    val cornerRadius: AppSize = AppSize.S,
    val isClickable: Boolean = true,
    private val isPaid: Boolean,
    val isPremiumFlow: StateFlow<Boolean>,
    private val getScores: suspend () -> Long,
    private val openPaywall: () -> Unit,
    private val startGame: () -> Unit,
) {
    /**
     * On the main dispatcher, scoreText is written on the main thread. The SupervisorJob stops one
     * failed child coroutine from cancelling the premium collector or later loads.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    val title = DsTextModel(
        text = trainerKind.title,
        textStyle = TextStyle(
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        ),
        color = AppColor.TIG_PRIMARY,
        1
    )

    val subtitle = DsTextModel(
        text = trainerKind.subtitle,
        textStyle = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        ),
        color = AppColor.TIG_PRIMARY,
        1
    )

    val caption = DsTextModel(
        text = trainerKind.caption,
        textStyle = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Italic
        ),
        color = AppColor.TIG_SECONDARY,
        1
    )

    val icon = StyledIconModel(
        type = IconType.LOCK,
        color = AppColor.TIG_TERTIARY,
        size = AppSize.ST
    )

    val scoreText: MutableStateFlow<DsTextModel> = MutableStateFlow(
        DsTextModel(
            text = "0",
            textStyle = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            ),
            color = AppColor.TIG_TERTIARY,
            1
        )
    )

    init {
        // Reload the score every time the premium state changes
        scope.launch {
            // A StateFlow gives a new collector its current value at once, so the score is fetched
            // during construction, before any premium change.
            isPremiumFlow.collect { isBought ->
                updateScores(isBought)
            }
        }
    }

    fun loadScores() {
        scope.launch {
            updateScores(null)
        }
    }

    fun onAppear() {
        loadScores()
    }

    fun onDisappear() {}

    private suspend fun updateScores(isBought: Boolean?) {
        // A failed load keeps the shown score; thrown out of the launch, it would end the app.
        try {
            // The Long total is shown as its decimal string, so 1250 becomes "1250"; the new model
            // keeps the style of the initial "0" model.
            val scores = getScores().toString()

            scoreText.value = DsTextModel(
                text = scores,
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = AppColor.TIG_TERTIARY,
                1
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onTrainerClicked() {
        val trainerName = trainerKind.toString()
        // Only a paid trainer without bought premium is locked: isPaid true with premium false
        // gives "openPaywall", and every other pair gives "startGame".
        val buttonResult = if (isPaid && !isPremiumFlow.value) "openPaywall" else "startGame"
        val params = mapOf(
            "isPaid" to isPaid,
            "isBought" to isPremiumFlow.value,
            "result" to buttonResult,
        )
        analytics.track(TrackingEvent.TrainerCell(trainerName, params))
        // Repeats the rule behind buttonResult, so the logged result matches the action taken, as
        // long as the premium value does not change between the two reads.
        if (isPaid && !isPremiumFlow.value) {
            openPaywall()
        } else {
            startGame()
        }
    }
}
