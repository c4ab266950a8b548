/*
 * Builds two-answer questions from a random entry: the verb is the subject, and one random used
 * string (correct) and one random notUsed string (wrong) are shuffled together. A question equal
 * to the previous one is drawn again.
 */
package unnamed

import kotlin.random.Random

class VerbPrepositionQuestionSource(private val fileModel: List<VerbPrepositionCollocationItemModel>) : QuestionSource {
    private var cachedQuestion: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        var currentQuestion: TrainerQuestion
        // draw again until the question differs from the previous one
        while (true) {
            // fileModel and each entry's used and notUsed lists must not be empty, because
            // random() throws on an empty collection.
            val item = fileModel.random(Random)
            val correct = item.used.random(Random)
            val options = ArrayList<Answer>()
            options.add(Answer(correct, isTheCorrectAnswer = true))
            options.add(Answer(item.notUsed.random(Random), isTheCorrectAnswer = false))
            options.shuffle()
            val newQuestion = TrainerQuestion(
                subject = TrainerSubjectModel.SimpleText(item.verb),
                answers = options
            )
            currentQuestion = newQuestion
            // Equality covers the subject and the shuffled answers, so the same verb with a
            // different pair or a different order counts as new.
            if (currentQuestion == cachedQuestion) continue
            break
        }
        cachedQuestion = currentQuestion
        return currentQuestion
    }
}
