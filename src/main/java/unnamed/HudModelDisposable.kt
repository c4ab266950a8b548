/*
 * Clears the HUD model's state when its Compose effect is disposed.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

class HudModelDisposable(private val model: HudModel) : DisposableEffectResult {
    override fun dispose() {
        model.clearState()
    }
}
