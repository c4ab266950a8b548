package unnamed

/**
 * The different screens of the application.
 */
sealed class Screen {
    data object Consent: Screen()
    data object Home: Screen()
    data object Tutorial: Screen()
    data object Settings: Screen()
    data class Game(val trainerKind: ExerciseType): Screen()
    data class GameOver(val score: Long, val restartTrainerKind: ExerciseType): Screen()
    /**
     * Holds a lambda, so two Ad screens compare equal only when they share the same onClose
     * instance.
     */
    data class Ad(val onClose: () -> Unit): Screen()

}
