/*
 * Routes Android system back presses by screen. Ad and Consent ignore them. On Home, a back press
 * closes a visible paywall, and otherwise sets a flag that callers observe through
 * systemBackControlFlow to show the quit alert. On Game, it closes a visible tutorial, and
 * otherwise calls onBack. Any other screen calls onBack. In the alert, Stay clears the flag and
 * Quit finishes the activity.
 */
package unnamed

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SystemBackActionHandlerAndroid : SystemBackActionHandler {

    /**
     * Only handleBack on the Home screen sets this to true, and only dismissHomeAlert sets it back
     * to false.
     */
    private val backPressedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun systemBackControlFlow(): StateFlow<Boolean> = backPressedState

    @Composable
    override fun HandleSystemBack(paywallVisibleFlow: MutableStateFlow<Boolean>, tutorialShownFlow: MutableStateFlow<Boolean>, screenState: ScreenState, onBack: () -> Unit) {
        // While this composable is in the composition, BackHandler takes over the system back
        // press.
        BackHandler(onBack = { handleBack(screenState, paywallVisibleFlow, this, tutorialShownFlow, onBack) })
    }

    @Composable
    override fun showHomeAlert() {
        // This can be null outside an activity; finishActivity then does nothing.
        val activity = LocalActivity.current

        dsAlert(
            AlertModel(
                title = "Leaving already?",
                message = "Are you sure you want to stop this practice?",
                dismissText = "Stay",
                confirmText = "Quit",
                onDismiss = { dismissHomeAlert(this) },
                onConfirm = { finishActivity(activity) }
            )
        )
    }

    companion object {
        private fun handleBack(currentScreen: ScreenState, paywallFlow: MutableStateFlow<Boolean>, handler: SystemBackActionHandlerAndroid, tutorialFlow: MutableStateFlow<Boolean>, returnHome: () -> Unit) {
            when (currentScreen) {
                is ScreenState.Ad -> {} // do nothing
                is ScreenState.Consent -> {} // do nothing
                is ScreenState.Home -> {
                    // The paywall takes priority, so a back press while it is open closes it and
                    // does not raise the quit flag.
                    if (paywallFlow.value) paywallFlow.value = false
                    else handler.backPressedState.value = true
                }

                is ScreenState.Game -> if (tutorialFlow.value) tutorialFlow.value = false else returnHome()
                else -> returnHome()
            }
        }

        private fun dismissHomeAlert(handler: SystemBackActionHandlerAndroid) {
            handler.backPressedState.value = false
        }

        private fun finishActivity(activity: Activity?) {
            activity?.finish()
        }
    }
}
