/*
 * Builds true-or-false say/tell idiom questions. Each pass picks a verb, one of its templates and
 * a coin flip for swapping, then inserts the default form at {verb}. "Incorrect" is true exactly
 * when the verb was swapped.
 */
package unnamed

import kotlin.random.Random

class SayTellIdiomsQuestionSource(private val fileModel: SayTellIdiomsFileModel) : QuestionSource {

    private var lastResult: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        while (true) {
            val verbType = VerbType.entries.random()
            val template = when (verbType) {
                VerbType.SAY -> fileModel.say.random()
                VerbType.TELL -> fileModel.tell.random()
            }
            val verbSwapped = Random.nextBoolean()
            val verbPhrase = verbType.conj(verbSwapped)
                .defaultForm()

            val ft = TrainerQuestion(
                subject = TrainerSubjectModel.SimpleText(template.replace("{verb}", verbPhrase)),
                answers = arrayListOf(
                    Answer("Incorrect", verbSwapped),
                    Answer("Correct", !verbSwapped)
                )
            )
            // Redraws until the question differs from the one returned last, so two calls in a row
            // never give an equal question.
            if (lastResult != ft) {
                lastResult = ft
                return ft
            }
        }
    }

}
