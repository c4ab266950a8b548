/*
 * Builds two-choice questions on whether a verb takes "to". Each build picks a random verb and a
 * sentence template from either the with-to list or the without-to list. It then fills the
 * template's placeholders and offers the bare form and the to-form in shuffled order. nextQuestion
 * keeps rebuilding until the result differs from the question it returned last.
 */
package unnamed

import kotlin.random.Random

class VerbQuestionGenerator(
    private val fileModel: VerbToVerbFileModel,
) : QuestionSource {
    private var cachedQuestion: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        // Regenerate until the question differs from the previous one
        do {
            val question = buildQuestion()
            if (cachedQuestion != question) {
                cachedQuestion = question
                return question
            }
        } while (true)
    }

    private fun buildQuestion(): TrainerQuestion {
        val withToIsCorrect = Random.nextBoolean()

        // List.random() throws on an empty list, so answers, withTo and withoutTo must each hold
        // at least one entry.
        val bareVerb = fileModel.answers.random()
        val verbWithTo = "to $bareVerb"

        val structureTemplate =
            if (withToIsCorrect) {
                fileModel.withTo.random()
            } else {
                fileModel.withoutTo.random()
            }

        val questionText = fillPlaceholders(structureTemplate)

        val answers =
            mutableListOf<Answer>().apply {
                // Exactly one answer is correct; for example, if withToIsCorrect is true, "to go"
                // is marked right and "go" wrong.
                add(Answer(verbWithTo, withToIsCorrect))
                add(Answer(bareVerb, !withToIsCorrect))
                shuffle()
            }

        return TrainerQuestion(
            subject = TrainerSubjectModel.SimpleText(questionText),
            answers = answers,
        )
    }

    private fun fillPlaceholders(template: String): String {
        var result = template

        // A placeholder's list is read only when the template uses it, so unused lists may be
        // empty; replace puts the same word in every occurrence.
        if (result.contains("{object}")) {
            result = result.replace("{object}", fileModel.objects.random())
        }

        if (result.contains("{auxiliary1}")) {
            result = result.replace("{auxiliary1}", fileModel.auxiliaries1.random())
        }

        if (result.contains("{auxiliary2}")) {
            result = result.replace("{auxiliary2}", fileModel.auxiliaries2.random())
        }

        return result
    }
}
