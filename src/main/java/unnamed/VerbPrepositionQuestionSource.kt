package unnamed

import kotlin.random.Random

class VerbPrepositionQuestionSource(private val fileModel: List<VerbPrepositionCollocationItemModel>) : QuizGenerator {
    private var cachedQuestion: Question? = null

    /**
     * Throws if fileModel, or the chosen item's used or notUsed list, is empty.
     */
    override fun generate(): Question {
        var currentQuestion: Question
        // draw again until the question differs from the previous one
        while (true) {
            val item = fileModel.random(Random)
            val correct = item.used.random(Random)
            val options = ArrayList<Option>()
            // Each question has exactly two options, one used and one notUsed preposition.
            options.add(Option(correct, isCorrect = true))
            options.add(Option(item.notUsed.random(Random), isCorrect = false))
            // Shuffled so the correct option's position varies.
            options.shuffle()
            val newQuestion = Question(
                statement = TextContent.SimpleText(item.verb),
                options = options
            )
            currentQuestion = newQuestion
            if (currentQuestion == cachedQuestion) continue
            break
        }
        cachedQuestion = currentQuestion
        return currentQuestion
    }
}
