/*
 * This pointer handler is used by specificTutorial, and its loop ends only when the pointerInput
 * coroutine is cancelled, such as when the modifier leaves composition.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

object TutorialClickHandler : PointerInputEventHandler {

    // Keeps awaiting pointer events without consuming them.
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            while (true) {
                awaitPointerEvent()
            }
        }
    }
}
