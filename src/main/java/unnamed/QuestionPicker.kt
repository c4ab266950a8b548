/*
 * Builds trainer questions from a random plural item and offers its correct and incorrect plurals
 * in shuffled order. It never returns a question equal to the one given just before.
 */
package unnamed

class QuestionPicker(private val fileModel: List<IrregularPluralsItemModel>) : QuestionSource {
    private var lastQuestion: TrainerQuestion? = null

    private fun buildQuestion(): TrainerQuestion {
        val question = fileModel.random()
        val answers = mutableListOf(
            Answer(question.correctPlural, isTheCorrectAnswer = true),
            Answer(question.incorrectPlural, isTheCorrectAnswer = false),
        ).apply {
            shuffle()
        }

        return TrainerQuestion(
            subject = TrainerSubjectModel.SimpleText(
                value = question.singular,
            ),
            answers = answers,
        )
    }

    override fun nextQuestion(): TrainerQuestion {
        var newQuestion: TrainerQuestion
        // Retries while the built question equals the last one, so a repeat is avoided only by a
        // different item or answer order; an empty list makes random() throw.
        do {
            newQuestion = buildQuestion()
        } while (lastQuestion == newQuestion)

        lastQuestion = newQuestion
        return newQuestion
    }
}
