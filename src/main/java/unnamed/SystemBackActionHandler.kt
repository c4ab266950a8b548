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
    fun systemBackControlFlow(): StateFlow<Boolean>

    /**
     * It takes mutable flows, so it may itself change the paywall and tutorial visibility.
     */
    @Composable
    fun HandleSystemBack(paywallVisibleFlow: MutableStateFlow<Boolean>, tutorialShownFlow: MutableStateFlow<Boolean>, screenState: ScreenState, onBack: () -> Unit)

    @Composable
    fun showHomeAlert()
}
