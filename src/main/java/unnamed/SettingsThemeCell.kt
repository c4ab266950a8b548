/*
 * Lays out the model's title and then each theme cell in a column, spaced 10dp apart.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun settingsThemeCell(model: AppearanceSettingsModel, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        dsTextView(model.title)

        model.items.forEach { item ->
            dsCell(item)
        }
    }
}
