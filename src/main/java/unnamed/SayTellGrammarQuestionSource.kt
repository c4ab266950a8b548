package unnamed

import kotlin.random.Random

class SayTellGrammarQuestionSource(fileModel: SayTellGrammarFileModel) : QuestionSource {

    private val fileModel = fileModel

    private var lastResult: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        // Repeats until the question differs from the previous one, so the same question never
        // comes twice in a row. If only one question can be formed, this loop never returns.
        while (true) {
            // Every list drawn from here must be non-empty, since random() throws on an empty
            // list.
            val verbType = VerbType.entries.random()
            val verbPart = when (verbType) {
                VerbType.SAY -> fileModel.sayTemplates.random()
                VerbType.TELL -> fileModel.tellTemplates.random()
            }
            val variant = Random.nextBoolean()
            val simplePast = variant
            var verb = verbPart
            // A template with a {subject} slot gets a verb form that agrees with the chosen
            // subject. Without the slot, the default form is used.
            val verbPhrase = if (verb.contains("{subject}")) {

                val subject = subjectPhrase()
                val subject3Sp =
                    fileModel.thirdSingular.contains(subject)
                val verb2 = verbType.conj(variant)
                    .form(subject3Sp)
                verb = verb.replace("{subject}", subject)
                verb2
            } else {
                verbType.conj(variant)
                    .defaultForm()
            }

            // The true answer depends only on variant: "Incorrect" is true when variant is true.
            val ft = TrainerQuestion(
                subject = TrainerSubjectModel.SimpleText(verb.replace("{verb}", verbPhrase)
                    .replace("{object}", objectPhrase())),
                answers = arrayListOf(
                    Answer("Incorrect", simplePast),
                    Answer("Correct", !simplePast)
                )
            )
            if (lastResult != ft) {
                lastResult = ft
                return ft
            }
        }
    }

    fun objectPhrase(): String {
        val objPronoun = fileModel.objPronoun.random()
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
