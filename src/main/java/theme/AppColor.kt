package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import unnamed.ThemeManagerHolder

/**
 * Design-system colours; each has a light and a dark value and follows the app theme.
 */
enum class AppColor(val light: Color, val dark: Color) {
    BG_PRIMARY(Color(0xFFFFFFFF), Color(0xFF121212)),
    BG_SECONDARY(Color(0xFFF2F2F7), Color(0xFF1C1C1E)),
    BG_INVERTED(Color(0xFF121212), Color(0xFFFFFFFF)),
    BG_AD(Color(0xFFE5E5EA), Color(0xFF2C2C2E)),
    /**
     * Translucent black: an alpha of 0x99 (153/255, about 60%) in light and 0xB3 (179/255, about
     * 70%) in dark.
     */
    BG_DIM(Color(0x99000000), Color(0xB3000000)),
    TIG_PRIMARY(Color(0xFF000000), Color(0xFFFFFFFF)),
    TIG_SECONDARY(Color(0xFF48484A), Color(0xFFC7C7CC)),
    TIG_TERTIARY(Color(0xFF8E8E93), Color(0xFF98989D)),
    TIG_INVERTED(Color(0xFFFFFFFF), Color(0xFF000000)),
    GREEN(Color(0xFF34C759), Color(0xFF30D158)),
    ORANGE(Color(0xFFFF9500), Color(0xFFFF9F0A)),
    RED(Color(0xFFFF3B30), Color(0xFFFF453A)),
    BLUE(Color(0xFF007AFF), Color(0xFF0A84FF)),
    /**
     * WHITE and BLACK keep one value in both themes, unlike the INVERTED pairs, which swap.
     */
    WHITE(Color(0xFFFFFFFF), Color(0xFFFFFFFF)),
    BLACK(Color(0xFF000000), Color(0xFF000000)),
    SEPARATOR(Color(0xFFC6C6C8), Color(0xFF38383A)),
    INCENTIVE(Color(0xFFFFCC00), Color(0xFFFFD60A));

    /**
     * The colour for the current theme; reading the dark flag as state recomposes the caller when
     * the theme changes.
     */
    @Composable
    fun color(): Color {
        val isDark = ThemeManagerHolder.themeManager.isDarkFlow.collectAsState().value
        return if (isDark) dark else light
    }
}
