/*
 * Builds two-answer questions for a random noun: one of its collocations is correct and one unused
 * word is wrong.
 */
package unnamed

class ShuffledOptionsSource(val fileModel: List<NounPrepositionCollocationItemModel>): QuestionSource  {

    var lastResult: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        var result :TrainerQuestion
        // The loop redraws while the question equals the previous one. fileModel and every item's
        // lists must be non-empty, because random() throws on empty collections.
        do {
            val next = fileModel.random()
            val answers = mutableListOf(
                Answer(next.collocations.random(), true),
                Answer(next.notUsed.random(), false),
            )
            // Shuffling keeps the correct answer from always coming first.
            answers.shuffle()
            result = TrainerQuestion(
                subject = TrainerSubjectModel.SimpleText(value = next.noun),
                answers = answers
            )
        } while (result == lastResult)
        lastResult = result
        return result
    }

}
