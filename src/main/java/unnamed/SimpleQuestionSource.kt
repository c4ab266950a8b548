package unnamed

import kotlin.random.Random

class SimpleQuestionSource(private val fileModel: List<QuestionItemModel>) : QuizGenerator {
    private var cachedQuestion: Question? = null

    /**
     * Throws if fileModel or the chosen item's incorrect list is empty.
     */
    override fun generate(): Question {
        var currentQuestion: Question
        // draw again until the question differs from the previous one
        while (true) {
            val item = fileModel.random(Random)
            val options = ArrayList<Option>()
            // Always two options: the correct answer and one randomly drawn incorrect answer.
            options.add(Option(item.correct, isCorrect = true))
            options.add(Option(item.incorrect.random(Random), isCorrect = false))
            options.shuffle()
            val newQuestion = Question(
                statement = TextContent.SimpleText(item.statement),
                options = options
            )
            currentQuestion = newQuestion
            if (currentQuestion != cachedQuestion) {
                break
            }
        }
        cachedQuestion = currentQuestion
        return currentQuestion
    }
}
