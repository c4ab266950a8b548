package unnamed

class QuestionPicker(private val fileModel: List<IrregularPluralsItemModel>) : QuestionSource {
    private var lastQuestion: FormattedText? = null

    private fun buildQuestion(): FormattedText {
        // random throws if the list is empty.
        val question = fileModel.random()
        val answers = mutableListOf(
            Answer(question.correctPlural, isTheCorrectAnswer = true),
            Answer(question.incorrectPlural, isTheCorrectAnswer = false),
        ).apply {
            // Shuffling keeps the correct answer from always coming first.
            shuffle()
        }

        return FormattedText(
            subject = TrainerSubjectModel.SimpleText(
                value = question.singular,
            ),
            answers = answers,
        )
    }

    override fun nextQuestion(): FormattedText {
        var newQuestion: FormattedText
        // Rebuilds until the new question differs by == from the previous one.
        do {
            newQuestion = buildQuestion()
        } while (lastQuestion == newQuestion)

        lastQuestion = newQuestion
        return newQuestion
    }
}
