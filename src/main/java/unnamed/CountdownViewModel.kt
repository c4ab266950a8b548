/*
 * Counts down from configuration.seconds in one-second steps on the main dispatcher, in a scope
 * this class creates itself. The countdown flow feeds two eagerly shared derived flows: a finished
 * flag and the text to display. The close button and circle models are fixed. Only cancelCountdown
 * cancels the scope, which stops the ticking and freezes both derived flows at their last values.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import theme.AppColor
import theme.AppSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CountdownViewModel(
    configuration: CountdownConfiguration,
    onClose: () -> Unit
) {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the other collectors.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val countdown = MutableStateFlow(configuration.seconds)
    /**
     * Becomes true when the count reaches 0, or at once when seconds is zero or negative.
     */
    val finished = countdown
        .map { value -> value <= 0 }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )
    /**
     * Shows DsTextModel.empty until the first mapped value arrives.
     */
    val countdownText = countdown
        .map { value ->
            DsTextModel(
                text = value.toString(),
                textStyle = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.W600
                ),
                color = AppColor.BLACK,
                1
            )
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = DsTextModel.empty
        )

    init {
        // With seconds = 3, it emits 3, 2, 1 and 0, each held for one second, then waits one more
        // second and exits, leaving 0. With a negative start, the loop never runs and the flow
        // keeps that negative value.
        scope.launch {
            var value = configuration.seconds
            while (value >= 0) {
                countdown.value = value
                delay(1000)
                value -= 1
            }
        }
    }

    val closeButton = IconButtonModel(
        icon = StyledIconModel(
            type = IconType.CLOSE,
            color = AppColor.BLACK,
            size = AppSize.ST,
        ),
        onClick = onClose,
        sizeOverride = AppSize.LT,
        backgroundShape = ShapeStyle(AppColor.WHITE, AppSize.ST),
    )

    val countdownCircle = CircleModel(
        size = AppSize.LT,
        color = AppColor.WHITE
    )

    /**
     * A cancelled scope cannot launch again, so this model cannot be restarted after this call.
     */
    fun cancelCountdown() {
        scope.cancel()
    }
}
