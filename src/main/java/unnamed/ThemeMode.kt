package unnamed

/**
 * The theme actually shown.
 */
enum class ThemeMode {
    /**
     * There is no SYSTEM value, so a SYSTEM setting must resolve to one of these.
     */
    LIGHT,
    DARK;

    fun isDark(): Boolean = this == DARK
}
