/*
 * Works out whether the app should look dark by combining the platform's theme mode with the
 * user's stored theme setting. The stored setting is copied into a state flow at construction and
 * re-read whenever storage reports a change. Platform changes come in through setSystemDarkMode.
 * The two flows are combined into an effective mode, mapped to a boolean and exposed as an eagerly
 * started StateFlow on the main dispatcher.
 */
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
    private val platformThemeFlow: MutableStateFlow<ThemeMode> = MutableStateFlow(platformManager.getThemeMode())

    private val themeSettingState: MutableStateFlow<ThemeSetting> =
        MutableStateFlow(ThemeSetting.SYSTEM)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val isDarkFlow: StateFlow<Boolean> = run {
        // Seeds the setting from storage before collecting changes; themeSetting is declared later
        // but has only a getter, so reading it here is valid.
        themeSettingState.value = themeSetting
        scope.launch {
            // Re-read the stored setting whenever the storage reports a change
            storage.changes.collect {
                val newSetting = storage.theme
                if (newSetting != themeSettingState.value) {
                    themeSettingState.value = newSetting
                }
            }
        }

        // SYSTEM follows the platform, while LIGHT and DARK override it; for example, a DARK
        // setting on a LIGHT platform gives DARK.
        val effectiveThemeFlow = combine(platformThemeFlow, themeSettingState) { platformTheme, setting ->
            when (setting) {
                ThemeSetting.SYSTEM -> platformTheme
                ThemeSetting.LIGHT -> ThemeMode.LIGHT
                ThemeSetting.DARK -> ThemeMode.DARK
            }
        }

        // Repeats are dropped, so moving from DARK to SYSTEM on a dark platform emits nothing;
        // false is shown until the first value arrives.
        flow {
            effectiveThemeFlow.collect { mode ->
                emit(mode.isDark())
            }
        }.distinctUntilChanged().stateIn(scope, SharingStarted.Eagerly, false)
    }

    val themeSetting: ThemeSetting
        get() = storage.theme

    /**
     * Writes only to storage; the flow updates after storage.changes emits and the collector
     * re-reads the theme.
     */
    fun setThemeSetting(value: ThemeSetting) {
        storage.theme = value
    }

    fun setSystemDarkMode(isDark: Boolean) {
        val mode = if (isDark) ThemeMode.DARK else ThemeMode.LIGHT
        if (mode != platformThemeFlow.value) {
            platformThemeFlow.value = mode
        }
    }
}
