package unnamed

import kotlin.time.Duration

/**
 * Rules of a timed game: the time for a question, how much it shrinks with each answer, and the
 * lives at the start.
 */
data class GameConfiguration(
    val timeLimit: Duration,
    val bonusStep: Duration,
    val startingLives: Int,
)
