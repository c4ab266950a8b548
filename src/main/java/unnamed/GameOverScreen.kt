/*
 * Draws the game-over screen with Jetpack Compose: a title, a rating block with the score and a
 * share button, then a block with a repeat button and a row of icon buttons, with a firework
 * overlay on top. gameOverScreen reads the model's flows as Compose state. It calls refreshStorage
 * when the model enters composition and returns a disposal object that calls release, so each
 * model is refreshed once and released when the screen leaves composition or the model is
 * replaced.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColor

@Composable
fun buttonSection(model: GameOverModel) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Empty box filling one eighth of the available height, which pushes the buttons down
            // from the divider above.
            Box(modifier = Modifier.fillMaxHeight(0.125f))

            dsButton(
                model = model.repeatButton
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                dsIconButton(
                    model = model.getHomeButton()
                )
                dsIconButton(
                    model = model.getRateButton()
                )
                dsIconButton(
                    model = model.getMenuButton()
                )
            }
        }
    }
}

@Composable
public fun gameOverScreen(model: GameOverModel) {
    // Collecting both flows as state makes any new emission recompose this screen.
    val isNewBest by model.newBestState.collectAsState()
    val isPremium by model.isPremiumFlow.collectAsState()
    // The status bar's top inset goes to the title, so its text starts below the system bar.
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // The effect is keyed on the model. When a different model instance is passed, the old effect
    // is disposed first, which releases the old model, and then refreshStorage runs for the new
    // one.
    DisposableEffect(model) {
        model.refreshStorage()
        GameOverScreenDisposableEffect(model)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.BG_PRIMARY.color())
    ) {
        Column {
            TitleText(model.getTitleLabel(), topPadding = topPadding)
            Spacer(modifier = Modifier.height(24.dp))
            dsDivider()
            ratingSection(model)
            dsDivider()
            buttonSection(model)
        }

        // The firework is composed only while the isNewBest state is true, and it disappears again
        // once that state turns false.
        if (isNewBest) {
            model.fireworkManager.show(
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}


@Composable
public fun ratingSection(model: GameOverModel) {
    // The score text model arrives through a flow, so the label next to the cup icon redraws
    // whenever a new model is emitted.
    val scoreLabel by model.getScoreState().collectAsState()

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(32.dp))
            dsTextView(
                model = model.ratingTitle
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                dsStyledIcon(model = model.getCupIcon())
                Spacer(modifier = Modifier.width(8.dp))
                dsTextView(model = scoreLabel)
            }
            Spacer(modifier = Modifier.height(16.dp))
            dsButton(
                model = model.shareButton
            )
            Spacer(modifier = Modifier.height(48.dp))
        }
    }
}
