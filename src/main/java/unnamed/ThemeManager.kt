package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class ThemeManager(
    platformManager: ThemeProvider,
    private val storage: SettingsStore,
) {
    private val mainThemeFlow: MutableStateFlow<ThemeMode> = MutableStateFlow(platformManager.getThemeMode())

    private val themeModeState: MutableStateFlow<ThemeSetting> =
        MutableStateFlow(ThemeSetting.SYSTEM)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Emits true when the effective theme is dark. Starts false until the first combined value
     * arrives, and repeated values are dropped.
     */
    val themeModeFlow: StateFlow<Boolean> = run {
        // Seeds the setting from storage before the collector starts, so the first combined value
        // already uses the stored choice.
        themeModeState.value = themeMode
        scope.launch {
            // Re-read the stored setting whenever the storage reports a change
            storage.ratingFlow.collect {
                val newSetting = storage.theme
                if (newSetting != themeModeState.value) {
                    themeModeState.value = newSetting
                }
            }
        }

        val flowData = combine(mainThemeFlow, themeModeState) { platformTheme, setting ->
            when (setting) {
                // SYSTEM follows the platform theme; LIGHT and DARK override it.
                ThemeSetting.SYSTEM -> platformTheme
                ThemeSetting.LIGHT -> ThemeMode.LIGHT
                ThemeSetting.DARK -> ThemeMode.DARK
            }
        }

        flow {
            flowData.collect { mode ->
                emit(mode.isDark())
            }
        }.distinctUntilChanged().stateIn(scope, SharingStarted.Eagerly, false)
    }

    val themeMode: ThemeSetting
        get() = storage.theme

    fun setThemeMode(value: ThemeSetting) {
        storage.theme = value
    }

    /**
     * Records the platform's current theme, which only matters while the setting is SYSTEM.
     */
    fun setDarkMode(isDark: Boolean) {
        val mode = if (isDark) ThemeMode.DARK else ThemeMode.LIGHT
        if (mode != mainThemeFlow.value) {
            mainThemeFlow.value = mode
        }
    }
}
