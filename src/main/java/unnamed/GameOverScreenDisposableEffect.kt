/*
 * Releases the game-over model when the screen's Compose effect is disposed.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

class GameOverScreenDisposableEffect(private val model: GameOverModel) : DisposableEffectResult {
    override fun dispose() {
        model.release()
    }
}
