/*
 * Builds the appearance settings screen model: a title plus one radio-button cell per theme
 * setting. One shared selectedTheme flow drives every cell, because each cell derives its own
 * selected state from it. A click writes the new theme into that flow first and then hands it to
 * themeManager. Each derived flow is collected eagerly in the caller's scope, so it lives as long
 * as that scope.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import theme.AppColor
import theme.AppSize
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AppearanceSettingsModel(
    themeManager: ThemeManager,
    scope: CoroutineScope
) {
    val title: DsTextModel = DsTextModel(
        text = "Appearance",
        textStyle = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.W600
        ),
        color = AppColor.TIG_TERTIARY,
        1
    )

    /**
     * Read from themeManager once, at construction; within this class only the cells' onClick
     * changes it afterwards.
     */
    private val selectedTheme = MutableStateFlow(
        value = themeManager.themeSetting
    )

    /**
     * One item per ThemeSetting entry in declaration order; the enum name is turned into a label, so
     * DARK becomes "Dark".
     */
    val items: List<DsCellModel> = ThemeSetting.entries.map { theme ->
        val name: String = theme.name.lowercase()
            .replaceFirstChar { it.uppercase(Locale.ROOT) }

        val text: DsTextModel = DsTextModel(
            text = name,
            textStyle = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.W600
            ),
            color = AppColor.TIG_PRIMARY,
            1
        )

        // True only for the cell whose theme equals the current selection; for example, with DARK
        // selected, only the DARK cell holds true. It starts as false until the eager collector
        // picks up the current value.
        val isSelected = selectedTheme.map { value -> value == theme }
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )

        // The local flow is set before themeManager is called, so the radio buttons switch even
        // while the manager handles the new setting.
        return@map DsCellModel(
            titles = listOf(text),
            actions = listOf(RadioButtonModel(isSelected)),
            cellHeight = AppSize.L,
            onClick = {
                selectedTheme.value = theme
                themeManager.setThemeSetting(theme)
            },
        )
    }
}
