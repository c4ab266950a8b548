/*
 * Builds two-answer quiz questions from a random item: one correct collocation and one taken from
 * notUsed, in shuffled order. A question is returned only if it differs by equality from the
 * previous one.
 */
package unnamed

class RandomQuestionSource(
    private val fileModel: List<AdjectivePrepositionCollocationItemModel>
) : QuestionSource {
    /**
     * It is null at first, so the first question built is always accepted.
     */
    private var lastQuestion: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        // Retry until the question differs from the previous one
        while (true) {
            // Kotlin's random() throws NoSuchElementException on an empty list; the same holds for
            // collocations and notUsed below.
            val question = fileModel.random()
            val answers = mutableListOf<Answer>()
            answers.add(
                Answer(
                    text = question.collocations.random(),
                    isTheCorrectAnswer = true
                )
            )
            answers.add(
                Answer(
                    text = question.notUsed.random(),
                    isTheCorrectAnswer = false
                )
            )
            // The shuffle keeps the correct answer from always being first.
            answers.shuffle()

            val newQuestion = TrainerQuestion(
                subject = TrainerSubjectModel.SimpleText(
                    value = question.adjective
                ),
                answers = answers
            )
            if (lastQuestion != newQuestion) {
                lastQuestion = newQuestion
                return newQuestion
            }
        }
    }
}
