/*
 * Builds make-or-do questions. It picks a random phrase from one verb's list and offers both verbs
 * as answers, with the list's verb marked correct. nextQuestion does not return the same question
 * twice in a row.
 */
package unnamed

import java.util.ArrayList
import kotlin.random.Random

internal class MakeOrDoQuestionSource(
    private val fileModel: MakeOrDoFileModel,
) : QuestionSource {

    private var cachedModel: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        var model: TrainerQuestion
        // Rebuild until the result differs from the previously returned model.
        do {
            model = buildModel()
        } while (cachedModel == model)
        cachedModel = model
        return model
    }

    private fun buildModel(): TrainerQuestion {
        // When this is true, a make phrase is used and "make" is correct; when false, a do phrase
        // is used and "do" is correct. An empty list makes random throw.
        val correctFirst = Random.nextBoolean()
        val phrase: String = if (correctFirst) {
            fileModel.make.random(Random)
        } else {
            fileModel.doVerb.random(Random)
        }
        return TrainerQuestion(
            subject = TrainerSubjectModel.SimpleText(phrase),
            answers = ArrayList<Answer>().apply {
                add(Answer(text = "make", isTheCorrectAnswer = correctFirst))
                add(Answer(text = "do", isTheCorrectAnswer = !correctFirst))
            },
        )
    }
}
