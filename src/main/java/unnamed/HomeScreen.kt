/*
 * Shows a loading indicator first, then a scrolling list of trainer cells under a floating header
 * and a paywall popup. isLoaded starts false and LaunchedEffect sets it true after the first
 * composition, so the three dots show only until the next recomposition. rateIfEligible runs again
 * whenever a different model instance is passed in. The top and bottom system-bar insets size the
 * spacers that keep the list clear of the header and the navigation bar.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColor

@Composable
internal fun homeScreen(model: MainScreenModel) {
    // The top inset goes into the first spacer and into the header, so both move down together
    // below the status bar.
    val topInset =
        WindowInsets.systemBars.asPaddingValues()
            .calculateTopPadding()
    val bottomInset =
        WindowInsets.systemBars.asPaddingValues()
            .calculateBottomPadding()

    var isLoaded by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { isLoaded = true }

    // This is keyed on model, so rateIfEligible runs once per model instance and not on every
    // recomposition. onDispose has nothing to release.
    DisposableEffect(model) {
        model.rateIfEligible()
        onDispose {}
    }

        if (!isLoaded) {
            Box(
                modifier = Modifier.fillMaxWidth().background(color = AppColor.BG_PRIMARY.color()),
            ) {
                dsThreeDots(Modifier.align(Alignment.Center))
            }
            // Returning early skips the whole list until isLoaded recomposes as true.
            return
        }

        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .background(color = AppColor.BG_PRIMARY.color())
        ) {
            // spacedBy also places 10.dp between the spacers and the first and last cells, not
            // only between cells.
            Column(
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                //  Extra room for the floating header above the list.

                Spacer(modifier = Modifier.height(128.dp + topInset))

                //  One cell per trainer.
                model.items.forEach { trainerCell(it) }

                // Spacer of vertical padding after trainer buttons
                Spacer(modifier = Modifier.height(bottomInset))
            }

            //  Floating top bar (drawn last so it sits above the scroll content).
            homeHeader(
                Modifier.offset(0.dp, 0.dp), model.headerModel, topInset.value)
            // The popup comes after the header in the same Box, so it is drawn above both the list
            // and the header.
            paywallPopup(model.paywallPopupModel)
        }

}
