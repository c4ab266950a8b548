/*
 * Builds two-answer questions from a random entry: its statement becomes the subject, and its
 * correct text and one random incorrect text become the answers in shuffled order. A question
 * equal to the previous one is drawn again.
 */
package unnamed

import kotlin.random.Random

class SimpleQuestionSource(private val fileModel: List<TagQuestionsItemModel>) : QuestionSource {
    private var cachedQuestion: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        var currentQuestion: TrainerQuestion
        // draw again until the question differs from the previous one
        while (true) {
            // fileModel and each entry's incorrect list must not be empty, because random() throws
            // on an empty collection.
            val item = fileModel.random(Random)
            val options = ArrayList<Answer>()
            options.add(Answer(item.correct, isTheCorrectAnswer = true))
            options.add(Answer(item.incorrect.random(Random), isTheCorrectAnswer = false))
            options.shuffle()
            val newQuestion = TrainerQuestion(
                subject = TrainerSubjectModel.SimpleText(item.statement),
                answers = options
            )
            currentQuestion = newQuestion
            // The comparison uses TrainerQuestion's equality, so the same entry can still come
            // back if its answers or their order differ.
            if (currentQuestion != cachedQuestion) {
                break
            }
        }
        cachedQuestion = currentQuestion
        return currentQuestion
    }
}
