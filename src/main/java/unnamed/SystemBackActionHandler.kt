package unnamed

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Handles the platform's back action for the current screen.
 */
interface SystemBackActionHandler {
    /**
     * True while the home screen's quit alert should show.
     */
    val backPressedFlow: StateFlow<Boolean>

    @Composable
    fun handleIfNeeded(paywallFlow: MutableStateFlow<Boolean>, tutorialFlow: MutableStateFlow<Boolean>, currentScreen: ScreenState, returnHome: () -> Unit)

    @Composable
    fun showHomeAlert()
}
