/*
 * Builds a header column from top to bottom: a spacer, a logo and a fixed-height row of icon
 * buttons. homeHeader collects the view model's uiState and passes the current button list to
 * buttons through getItems, so each new list redraws the row.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppSize

@Composable
fun buttons(items: List<IconButtonModel>) {
    // The row height is fixed at AppSize.M, so buttons are laid out within that height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp)
            .height(AppSize.M.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Buttons are placed in list order from the start edge; an empty list still leaves a row
        // of AppSize.M height.
        items.forEach { button ->
            dsIconButton(
                button
            )
        }
    }
}

/**
 * Reads the state's current value; read during composition, it subscribes the caller to later
 * changes.
 */
fun getItems(state: State<List<IconButtonModel>>) = state.value

@Composable
fun homeHeader(
    modifier: Modifier,
    model: IconListViewModel,
    extraPadding: Float
) {
    // Collecting here recomposes the header whenever uiState emits a new button list.
    val state = model.uiState.collectAsState()

    Column(
        modifier = modifier.fillMaxWidth().background(model.background.color()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // extraPadding is added in dp to the fixed 16 dp, so 8f gives a 24 dp top gap.
        Spacer(Modifier.height(16.dp + extraPadding.dp))
        dsLogoView(
            model.logo,
            modifier = Modifier.fillMaxWidth().height(56.dp)
        )
        Spacer(Modifier.height(24.dp))
        buttons(getItems(state))
        Spacer(Modifier.height(8.dp))
    }
}
