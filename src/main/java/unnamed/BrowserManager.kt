/*
 * Opens the privacy policy or terms link in the platform browser through a one-shot state flow.
 * The open methods only store a URL, and showBrowser opens it and clears it the next time it
 * composes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalUriHandler
import kotlinx.coroutines.flow.MutableStateFlow

class BrowserManager(private val configuration: AppConfiguration) {
    private val urlState = MutableStateFlow<String?>(null)

    @Composable
    fun showBrowser() {
        val currentUrl by urlState.collectAsState()

        currentUrl?.let {
            val browser = LocalUriHandler.current
            browser.openUri(it)
            // Clearing stops the same link from reopening on every later recomposition.
            urlState.value = null
        }
    }

    fun openPrivacyPolicy() {
        urlState.value = configuration.privacyPolicyUrl()
    }

    fun openTerms() {
        urlState.value = configuration.termsUrl()
    }
}
