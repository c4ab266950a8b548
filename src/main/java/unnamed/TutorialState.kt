package unnamed

/**
 * One tutorial screen: its text, its quiz, and where the popup and hand go.
 */
data class TutorialState(
    val text: String,
    val quiz: TrainerQuestion,
    val textPosition: TutorialSide,
    val handPosition: TutorialCorner
)
