package unnamed

/**
 * The theme the user picks in settings; SYSTEM follows the platform.
 */
enum class ThemeSetting {
    /**
     * SYSTEM is the only choice that has no ThemeMode of the same name.
     */
    SYSTEM,
    LIGHT,
    DARK,
}
