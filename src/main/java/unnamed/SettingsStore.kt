/*
 * Persists user preferences and per-exercise records in a key-value Settings store. When nothing
 * has been saved, each getter falls back to a fixed default. Per-exercise entries use a fixed
 * prefix with the exercise's key() or name appended. Each state-changing write launches a
 * coroutine that emits Unit on changes, so collectors re-read whatever values they need.
 */
package unnamed

import com.russhwolf.settings.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class SettingsStore {

    private val ratingRecordKey: String = "ratingRecord"
    private val soundOnKey: String = "soundOn"
    private val timerOnKey: String = "timerOn"
    private val themeKey: String = "themeKey"
    private val gameHelpHighlightKey: String = "gameHelpHighlightKey"
    private val wasOnGameOverKey: String = "wasOnGameOverKey"
    private val preferences: Settings = Settings()

    /**
     * With no replay or buffer, an emission made while nobody is collecting is lost, and a late
     * subscriber misses earlier changes.
     */
    private val changeChannel = MutableSharedFlow<Unit>()
    val changes: SharedFlow<Unit> = changeChannel

    /**
     * Returns 0 when no record has been saved for that exercise.
     */
    fun getRatingRecord(trainerKind: ExerciseType): Long {
        return preferences.getLong(
            key = ratingRecordKey + trainerKind.key(),
            defaultValue = 0
        )
    }

    /**
     * Throws if the stored string matches no ThemeSetting constant.
     */
    var theme: ThemeSetting
        get() {
            return ThemeSetting.valueOf(
                value = preferences.getString(
                    key = themeKey,
                    defaultValue = "SYSTEM"
                )
            )
        }
        set(value) {
            preferences.putString(
                key = themeKey,
                value = value.name
            )

            emitUpdate()
        }

    /**
     * The key is suffixed with kind.name, not kind.key() as rating records use.
     */
    fun isGameHelpHighlighted(kind: ExerciseType): Boolean {
        return preferences.getBoolean(
            key = gameHelpHighlightKey + kind.name,
            defaultValue = false
        )
    }

    fun isWasOnGameOver(): Boolean {
        return preferences.getBoolean(
            key = wasOnGameOverKey,
            defaultValue = false
        )
    }

    fun isSoundOn(): Boolean {
        return preferences.getBoolean(
            key = soundOnKey,
            defaultValue = true
        )
    }

    fun isTimerOn(): Boolean {
        return preferences.getBoolean(
            key = timerOnKey,
            defaultValue = false
        )
    }

    fun setRatingRecord(
        trainerKind: ExerciseType,
        value: Long
    ) {
        // An unchanged value causes no write and no notification; saving 0 before any record
        // exists is skipped because 0 is already the default.
        if (value != getRatingRecord(trainerKind)) {
            preferences.putLong(
                key = ratingRecordKey + trainerKind.key(),
                value = value
            )

            emitUpdate()
        }
    }

    private fun emitUpdate() {
        // A new scope on Dispatchers.Default is made for each call, so the caller returns before
        // collectors are notified.
        CoroutineScope(Dispatchers.Default).launch {
            changeChannel.emit(Unit)
        }
    }

    /**
     * The flag is only ever set to true here; no method clears it.
     */
    fun markGameHelpHighlighted(kind: ExerciseType) {
        preferences.putBoolean(
            key = gameHelpHighlightKey + kind.name,
            value = true
        )

        emitUpdate()
    }

    fun setWasOnGameOver() {
        preferences.putBoolean(
            key = wasOnGameOverKey,
            value = true
        )

        emitUpdate()
    }

    /**
     * Writes the negation of the current value; since the default is true, the first toggle turns
     * sound off.
     */
    fun toggleSoundOn() {
        preferences.putBoolean(
            key = soundOnKey,
            value = !isSoundOn()
        )

        emitUpdate()
    }

    fun toggleTimerOn() {
        // The default is false, so the first toggle turns the timer on.
        preferences.putBoolean(timerOnKey, !isTimerOn())
        emitUpdate()
    }
}
