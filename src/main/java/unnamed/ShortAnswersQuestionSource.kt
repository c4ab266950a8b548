/*
 * Serves trainer questions by drawing a random item and pairing its correct answer with one random
 * incorrect answer in shuffled order. It redraws until the candidate differs from the previous
 * question.
 */
package unnamed

class ShortAnswersQuestionSource(private val fileModel: List<ShortAnswersItemModel>): QuestionSource {

    var lastQuestion: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        var candidate: TrainerQuestion
        do {
            // random() throws NoSuchElementException when the list is empty.
            val item = fileModel.random()
            val answers = mutableListOf<Answer>().apply {
                add(Answer(norOrNeither(item.correct), true))
                add(Answer(norOrNeither(item.incorrect.random()), false))
                shuffle()
            }
            candidate = TrainerQuestion(TrainerSubjectModel.SimpleText(item.example), answers)
        } while (lastQuestion == candidate)
        lastQuestion = candidate
        return candidate
    }

    fun norOrNeither(s: String): String {
        return if (!s.contains("Nor")) {
            s
        } else {
            // Every "Nor" in the string is replaced by the same randomly chosen word.
            s.replace("Nor", listOf("Nor", "Neither").random())
        }
    }

}
