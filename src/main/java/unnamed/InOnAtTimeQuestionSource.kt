package unnamed

/**
 * Builds the In / On / At time questions: a time phrase taken from the answer model of one
 * preposition, with the file's prepositions (listed in the order of [Preposition]) as the answers.
 */
class InOnAtTimeQuestionSource(private val fileModel: InOnAtTimeFileModel) : QuestionSource {

    /**
     * Null until the first call, so the first draw never retries.
     */
    private var lastResult: TrainerQuestion? = null

    /**
     * Draws until the question differs from the previous one, so the same phrase never comes twice
     * in a row.
     */
    override fun nextQuestion(): TrainerQuestion {
        var result: TrainerQuestion
        do {
            // Throws if the chosen preposition has no phrases at all.
            val preposition = Preposition.entries.random()
            // The correct answer is matched by position, so the file's prepositions must follow
            // the order of Preposition, or the wrong title is marked correct.
            result = TrainerQuestion(
                subject = TrainerSubjectModel.SimpleText(phraseFor(preposition)),
                answers = fileModel.prepositions.mapIndexed { index, title ->
                    Answer(title, isTheCorrectAnswer = index == preposition.ordinal)
                }
            )
        } while (result == lastResult)
        lastResult = result
        return result
    }

    /**
     * All categories of one preposition are pooled into one list, so each phrase is equally
     * likely, whatever category it came from.
     */
    private fun phraseFor(preposition: Preposition): String = when (preposition) {
        Preposition.In -> with(fileModel.answerIn) {
            listOf(century, decade, month, season, dayPeriod, incentive).flatten().random()
        }

        Preposition.On -> with(fileModel.answerOn) {
            listOf(weekDay, dayPeriod, holiday, incentive).flatten().random()
        }

        Preposition.At -> with(fileModel.answerAt) {
            // Example: 1205 becomes "12:05"; minutes under ten get a leading zero.
            clockTime(listOf(dayPoint, startEnd, period, incentive).flatten().random())
        }
    }

    /**
     * The times of the "at" answers are written as hours and minutes in one number: 730 is 7:30.
     */
    private fun clockTime(time: Int): String = "${time / 100}:${(time % 100).toString().padStart(2, '0')}"
}
