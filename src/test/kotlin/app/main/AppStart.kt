package app.main

import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app the way a user does (README: `mvn -q test -Dtest=AppStart`): launches
 * MainActivity, prints what the first screens show and writes a screenshot of the home screen to
 * target/app-start.png. Surefire's default run skips it, by its name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Before idling: the screen as first composed, while consent is still pending.
        println("First screen:\n" + compose.onRoot(useUnmergedTree = true).printToString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // consent answers
        compose.waitForIdle()
        println("Then:\n" + compose.onRoot(useUnmergedTree = true).printToString())
        // A relative path, resolved against the test's working directory.
        val file = File("target/app-start.png")
        file.outputStream().use {
            // PNG is lossless and ignores the quality argument.
            compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("Screenshot: ${file.absolutePath}")
    }
}
