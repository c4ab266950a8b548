package unnamed

/**
 * Reports the platform's current theme.
 */
interface ThemeProvider {
    /**
     * The answer is always a concrete mode, since ThemeMode has no SYSTEM.
     */
    fun getThemeMode(): ThemeMode
}
