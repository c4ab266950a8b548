/*
 * Keeps per-exercise best scores in SettingsStore in step with a LeaderboardService. On
 * construction it launches a coroutine that loads remote scores and overwrites the stored record
 * of each configured trainer kind the remote map contains. Reads come only from local storage.
 * setBestScore writes locally and then submits remotely.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class LeaderboardManager(
    private val configuration: AppConfiguration,
    private val performer: LeaderboardService,
    private val storage: SettingsStore
) {
    /**
     * This scope is not cancelled in this class. Reads made before the initial load finishes
     * return the previously stored values.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    init {
        scope.launch {
            val map = performer.loadLeaderboardScores()
            for (trainer in configuration.trainerKinds) {
                val score = map[trainer.id]
                // Kinds missing from the remote map keep their existing stored record.
                if (score != null) {
                    storage.setRatingRecord(trainer, score)
                }
            }
        }
    }

    fun getBestScores(): Map<ExerciseType, Long> {
        val result = mutableMapOf<ExerciseType, Long>()
        for (trainer in configuration.trainerKinds) {
            result[trainer] = storage.getRatingRecord(trainer)
        }
        return result
    }

    fun getBestScore(trainerKind: ExerciseType): Long {
        // A kind outside configuration.trainerKinds is not in the map, so it yields 0.
        return getBestScores()[trainerKind] ?: 0L
    }

    fun showLeaderboard(kind: ExerciseType) {
        performer.showLeaderboard(kind.id)
    }

    fun onLeaderboardClick() {
        performer.showAllLeaderboards()
    }

    fun setBestScore(kind: ExerciseType, score: Long) {
        storage.setRatingRecord(kind, score)
        performer.submitScore(kind.id, score)
    }

    fun refresh() {
        performer.checkSignedIn()
    }
}
