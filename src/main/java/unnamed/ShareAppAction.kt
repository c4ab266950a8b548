/*
 * Opens the system share chooser with a plain-text invitation message. The store link in it is
 * built from this app's own package name.
 */
package unnamed

import android.content.Context
import android.content.Intent
import share.ShareManager

class ShareAppAction(
    private val context: Context
) : ShareManager {

    override fun perform() {
        val text = """
            Try the Engsy app to improve your English! 🚀
            https://play.google.com/store/apps/details?id=${context.packageName}
        """.trimIndent()

        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }

        context.startActivity(
            Intent.createChooser(sendIntent, "Share Engsy")
        )
    }
}
