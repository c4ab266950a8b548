package unnamed

/**
 * The different screens of the application.
 */
sealed class ScreenState {
    data object Consent: ScreenState()
    data object Home: ScreenState()
    data object Tutorial: ScreenState()
    data object Settings: ScreenState()
    /**
     * Not a data class: each Game screen is one visit, so a restart of the same trainer is a new
     * screen, and a new game.
     */
    class Game(val trainerKind: ExerciseType): ScreenState()
    data class GameOver(val score: Long, val restartTrainerKind: ExerciseType): ScreenState()
    /**
     * Holds a lambda, so two Ad screens compare equal only when they share the same onClose
     * instance.
     */
    data class Ad(val onClose: () -> Unit): ScreenState()

}
