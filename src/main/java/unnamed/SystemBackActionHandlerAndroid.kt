package unnamed

import android.app.Activity
import androidx.compose.runtime.Composable
import d.a_2
import d.c_2
import r6.F_2
import r6.H_2
import r6.s_2

class SystemBackActionHandlerAndroid : SystemBackActionHandler {

    /**
     * Starts false. Set true only by a back press on Home with no paywall showing, and reset only
     * by dismissing the alert.
     */
    private val backPressedState: s_2<Boolean> = H_2.a(false)

    override val backPressedFlow: F_2<Boolean> = backPressedState

    @Composable
    override fun handleIfNeeded(paywallFlow: s_2<Boolean>, tutorialFlow: s_2<Boolean>, currentScreen: ScreenState, returnHome: () -> Unit) {
        a_2.a(onBack = { handleBack(currentScreen, paywallFlow, this, tutorialFlow, returnHome) })
    }

    @Composable
    override fun showHomeAlert() {
        // Captured during composition so that onConfirm can finish it later.
        val activity = c_2.a().current

        dsAlert(
            ErrorDialogModel(
                title = "Leaving already?",
                text = "Are you sure you want to stop this practice?",
                positiveButton = "Stay",
                negativeButton = "Quit",
                onDismiss = { dismissHomeAlert(this) },
                onConfirm = { finishActivity(activity) }
            )
        )
    }

    companion object {
        private fun handleBack(currentScreen: ScreenState, paywallFlow: s_2<Boolean>, handler: SystemBackActionHandlerAndroid, tutorialFlow: s_2<Boolean>, returnHome: () -> Unit) {
            // Ad and Consent ignore back. Game closes the tutorial first. Every other screen
            // returns home.
            when (currentScreen) {
                is ScreenState.Ad -> {} // do nothing
                is ScreenState.Consent -> {} // do nothing
                is ScreenState.Home -> {
                    // A back press on Home first closes the paywall, so only a later press raises
                    // the quit flag.
                    if (paywallFlow.value) paywallFlow.value = false
                    else handler.backPressedState.value = true
                }

                is ScreenState.Game -> if (tutorialFlow.value) tutorialFlow.value = false else returnHome()
                else -> returnHome()
            }
        }

        private fun dismissHomeAlert(handler: SystemBackActionHandlerAndroid) {
            // Clearing the flag lets the next back press on Home set it again.
            handler.backPressedState.value = false
        }

        private fun finishActivity(activity: Activity?) {
            // With no activity available, Quit does nothing.
            activity?.finish()
        }
    }
}
