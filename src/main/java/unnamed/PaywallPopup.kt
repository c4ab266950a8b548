/*
 * Draws a paywall as a bottom sheet over a dimmed backdrop, with everything driven by flows on
 * PaywallPopupModel. paywallPopup collects the visibility, processing and error states, then fades
 * in the backdrop and slides in the sheet using the same visibility flag. The spinner and the
 * error alert appear only while the paywall is shown. paywallSheet lists the collected packages,
 * or three placeholder cells while that list is empty, followed by the footnote and the buttons.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColor

@Composable
fun paywallSheet(model: PaywallPopupModel) {
    // These navigation-bar insets become the bottom spacer at the end of the sheet.
    val insets = WindowInsets.navigationBars.asPaddingValues()
    val items by model.packagesFlow.collectAsState()

    Box (
        Modifier.fillMaxSize()
    ){
        Box (
            Modifier
                .align(Alignment.BottomCenter)
                .background(AppColor.BG_PRIMARY.color(), RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
        ) {
            Column (
                Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Box (
                    Modifier.fillMaxWidth().padding(bottom = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    dsTextView(model.headerText)
                }
                // An empty package list gets three skeleton cells in place of real ones, so the
                // sheet is never drawn without rows.
                if (items.isNotEmpty()) {
                    items.forEach { item ->
                        paywallCell(item)
                    }
                } else {
                    (1..3).forEach { _ ->
                        paywallCellSkeleton()
                    }
                }
                Box (
                    Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    dsTextView(model.footnote)
                }
                dsButton(model.continueButton)
                Row (
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    dsButton(model.termsButton)
                    dsButton(model.privacyButton)
                    dsButton(model.restoreButton)
                }
                // keeps the sheet content clear of the navigation bar
                Spacer(Modifier.height(insets.calculateBottomPadding()))
            }
            // Declared after the Column so the close button draws on top of it, pinned to the
            // sheet's top end corner.
            dsIconButton(model.closeButton, Modifier.align(Alignment.TopEnd).padding(16.dp))
        }
    }
}

@Composable
fun paywallPopup(model: PaywallPopupModel) {
    val showProgress by model.processingFlow.collectAsState()
    val showDialog by model.errorDialogVisible.collectAsState()
    val showPaywall by model.visibilityFlow.collectAsState()
    Box(
        Modifier.fillMaxSize()
    ) {
        // The backdrop and the sheet share showPaywall, so they enter and leave together; tapping
        // the backdrop calls the model's hidePaywall.
        AnimatedTransitions.animateFade(showPaywall) {
            dsBlackBackground(onTap = model::hidePaywall)
        }
        AnimatedTransitions.animateSlide(showPaywall) {
            paywallSheet(model)
        }
        // Later Box children draw on top, so the spinner and the alert overlay the sheet; both
        // also require showPaywall, so they disappear with it.
        if (showProgress && showPaywall) {
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColor.GREEN.color())
        }
        AnimatedTransitions.animateFade(showDialog && showPaywall, Modifier.align(Alignment.Center)) {
            dsAlert(model.errorDialog)
        }
    }
}
