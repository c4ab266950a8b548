/*
 * Builds true-or-false say/tell grammar questions from template strings. Each pass picks say or
 * tell, picks a template for that verb, and decides whether to swap the verb. It fills {subject},
 * {verb} and {object} with random phrases and marks "Incorrect" true only when the verb was
 * swapped. The loop repeats until the new question differs from the one returned last.
 */
package unnamed

import kotlin.random.Random

class SayTellGrammarQuestionSource(private val fileModel: SayTellGrammarFileModel) : QuestionSource {

    private var lastResult: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        while (true) {
            val verbType = VerbType.entries.random()
            var template = when (verbType) {
                VerbType.SAY -> fileModel.sayTemplates.random()
                VerbType.TELL -> fileModel.tellTemplates.random()
            }
            val verbSwapped = Random.nextBoolean()
            // Only templates with a subject need agreement. For these, membership in thirdSingular
            // picks the verb form, and other templates use the default form.
            val verbPhrase = if (template.contains("{subject}")) {

                val subject = subjectPhrase()
                val isThirdSingular =
                    fileModel.thirdSingular.contains(subject)
                val verbForm = verbType.conj(verbSwapped)
                    .form(isThirdSingular)
                // The same subject string is used for the agreement check and in the sentence, so
                // the verb form always matches the subject shown.
                template = template.replace("{subject}", subject)
                verbForm
            } else {
                verbType.conj(verbSwapped)
                    .defaultForm()
            }

            // The true answer depends only on verbSwapped: "Incorrect" is true when verbSwapped is true.
            val question = TrainerQuestion(
                subject = TrainerSubjectModel.SimpleText(template.replace("{verb}", verbPhrase)
                    .replace("{object}", objectPhrase())),
                answers = arrayListOf(
                    Answer("Incorrect", verbSwapped),
                    Answer("Correct", !verbSwapped)
                )
            )
            if (lastResult != question) {
                lastResult = question
                return question
            }
        }
    }

    fun objectPhrase(): String {
        val objPronoun = fileModel.objPronoun.random()
        // Every {common} in the pick is replaced by the same single random word. For example, a
        // pronoun with two placeholders repeats one word.
        return if (objPronoun.contains("{common}"))
            objPronoun.replace("{common}", fileModel.common.random())
        else
            objPronoun
    }

    fun subjectPhrase(): String {
        val subject = fileModel.subject.random()
        return if (subject.contains("{common}"))
            subject.replace("{common}", fileModel.common.random())
        else
            subject
    }

}
