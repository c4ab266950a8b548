package unnamed

import kotlin.random.Random

class SayTellIdiomsQuestionSource(fileModel: SayTellIdiomsFileModel) : QuestionSource {

    private val fileModel = fileModel

    private var lastResult: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        while (true) {
            val verbType = VerbType.entries.random()
            val verb = when (verbType) {
                VerbType.SAY -> fileModel.say.random()
                VerbType.TELL -> fileModel.tell.random()
            }
            val variant = Random.nextBoolean()
            val simplePast = variant
            // Only {verb} is replaced, so a template without that slot is shown unchanged.
            val verbPhrase = verbType.conj(variant)
                .defaultForm()

            val ft = TrainerQuestion(
                subject = TrainerSubjectModel.SimpleText(verb.replace("{verb}", verbPhrase)),
                answers = arrayListOf(
                    Answer("Incorrect", simplePast),
                    Answer("Correct", !simplePast)
                )
            )
            // Redraws while the result equals the previous one. If only one question can be
            // formed, this never returns.
            if (lastResult != ft) {
                lastResult = ft
                return ft
            }
        }
    }

}
