package unnamed

/**
 * One tutorial screen: its text, its quiz, and where the arrow and hand go.
 */
data class TutorialState(
    val text: String,
    val incentive: TrainerQuestion,
    val textPosition: ArrowVertical,
    val handPosition: TutorialCorner
)
