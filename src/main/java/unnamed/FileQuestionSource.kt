package unnamed

/**
 * Provides questions for the game by getting them from a [BasicPronounsFileModel].
 */
class FileQuestionSource(
    private val fileModel: BasicPronounsFileModel
) : QuestionSource {

    /**
     * If similar rules apply to two sets, we don't want to the same one over and over again.
     */
    private var lastSet: BasicPronounsPronounFileModel? = null

    /**
     * We do not want the same question to be asked directly after another.
     */
    private var lastQuestion: TrainerQuestion? = null


    override fun nextQuestion(): TrainerQuestion {
        // Select a pronoun set that is not equal to the previously used one
        var randomSet: BasicPronounsPronounFileModel
        // With only one set, that set is used again, and an empty list makes
        // random() throw.
        if (fileModel.pronouns.size == 1) lastSet = null
        do {
            randomSet = fileModel.pronouns.random()
        } while (randomSet == lastSet)
        this.lastSet = randomSet

        // Try building a question with variations, until it is different from the last one
        var question: TrainerQuestion
        // If the chosen set can only produce one distinct question, this loop never ends once that
        // question is the last one.
        do {
            val randomAnswer = (randomSet.answers.random())

            val answers = mutableListOf<Answer>()
            answers.add(Answer(isTheCorrectAnswer = true, text = randomAnswer.correct))

            // Filling the variations of the wrong answer
            var filledWrongAnswer = randomAnswer.incorrect

            // Filling the first variation
            if (filledWrongAnswer.contains("{variation1}")) {
                // replace() puts the same picked variation into every occurrence of the
                // placeholder.
                filledWrongAnswer = filledWrongAnswer.replace("{variation1}", randomSet.variation1.random())
            }

            // Filling the second variation
            val variation2 = randomSet.variation2
            // When variation2 is null, the literal {variation2} text stays in the wrong answer.
            if (filledWrongAnswer.contains("{variation2}") && (variation2 != null)) {
                filledWrongAnswer = filledWrongAnswer.replace("{variation2}", variation2.random())
            }

            // Adding wrong answer
            answers.add(Answer(isTheCorrectAnswer = false, text = filledWrongAnswer))
            // Shuffling answers, so the correct one is not always the first one
            answers.shuffle()

            // Creating question to return it if it differs from the last one
            question = TrainerQuestion(
                subject = TrainerSubjectModel.SimpleText(randomSet.pronoun),
                answers = answers
            )

        } while (question == lastQuestion)
        this.lastQuestion = question

        return question
    }

}
