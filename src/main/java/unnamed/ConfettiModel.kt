package unnamed

/**
 * The confetti of the game-over screen.
 */
class ConfettiModel
