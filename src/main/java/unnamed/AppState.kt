package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * App-wide state; isOpen picks the open or closed ad icon.
 */
class AppState {
    val isOpen = MutableStateFlow(false)

    companion object {
        // One shared instance. isOpen starts false, so the closed icon shows first.
        val current = AppState()
    }
}
