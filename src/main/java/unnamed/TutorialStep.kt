package unnamed

/**
 * The tutorial's steps in order. The first two teach the answers, the third the timer (a right
 * answer or a tap on the timer goes on) and the fourth the lives, whose message covers the
 * answers so only the HUD can be tapped.
 */
enum class TutorialStep {
    FIRST,
    SECOND,
    THIRD,
    /**
     * Declaration order is the step order, since next() follows the ordinal, so a new step goes
     * where it is to appear.
     */
    FORTH;

    /**
     * The step after this one, or null after the last.
     */
    fun next(): TutorialStep? = entries.getOrNull(ordinal + 1)

    /**
     * What this step shows, with the game's time per answer in seconds and its starting lives.
     */
    fun tutorialState(seconds: Int, lives: Int): TutorialState = when (this) {
        FIRST -> TutorialState(
            text = "Read the sentence and tap the word that completes it.",
            quiz = question("She ... coffee.", "drinks" to true, "drink" to false),
            textPosition = TutorialSide.TOP,
            handPosition = TutorialCorner.BOTTOM_LEFT,
        )

        SECOND -> TutorialState(
            text = "Right! Each right answer adds to your score. One more.",
            quiz = question("They ... at home.", "is" to false, "are" to true),
            textPosition = TutorialSide.TOP,
            handPosition = TutorialCorner.BOTTOM_RIGHT,
        )

        // The pointer marks the HUD's timer, which a tap on also moves this step on.
        THIRD -> TutorialState(
            text = "With the timer on, you have $seconds seconds for an answer. Answer this one.",
            quiz = question("I ... a book.", "have" to true, "has" to false),
            textPosition = TutorialSide.TOP,
            handPosition = TutorialCorner.TOP_LEFT,
        )

        // The message sits at the bottom over the answers, so the pointer at the top right marks
        // the HUD, the only tappable part.
        FORTH -> TutorialState(
            text = "You start with $lives lives, and a wrong answer costs one. Tap them or home to finish.",
            quiz = question("He ... to school.", "go" to false, "goes" to true),
            textPosition = TutorialSide.BOTTOM,
            handPosition = TutorialCorner.TOP_RIGHT,
        )
    }

    /**
     * Answers keep the order they are given in, each pair being a title and whether it is right.
     */
    private fun question(text: String, vararg answers: Pair<String, Boolean>) =
        TrainerQuestion(
            subject = TrainerSubjectModel.SimpleText(text),
            answers = answers.map { (title, isTheCorrectAnswer) -> Answer(title, isTheCorrectAnswer) },
        )
}
