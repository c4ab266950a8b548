package unnamed

import java.util.ArrayList

import kotlin.random.Random

class GerundInfinitiveQuestionSource(private val fileModel: GerundInfinitiveFileModel) : QuestionSource {

    private var lastResult: TrainerQuestion? = null

    override fun nextQuestion(): TrainerQuestion {
        while (true) {
            // When gerundIsCorrect is true, the gerund sentence is shown and the gerund answer is the
            // true one. Otherwise the infinitive sentence and answer are used.
            val gerundIsCorrect = Random.nextBoolean()
            // List.random throws on an empty list, so gerund, infinitive and objects each need at
            // least one entry.
            val gerundSentence = fileModel.gerund.random()
            val infinitiveSentence = fileModel.infinitive.random()
            val sentence = if (gerundIsCorrect)
                gerundSentence
            else
                infinitiveSentence
            val list = ArrayList<Answer>()
            val objectModel = fileModel.objects.random()
            // The infinitive answer is always first and the gerund second; only their correctness
            // flags swap.
            list.add(Answer(objectModel.infinitive, !gerundIsCorrect))
            list.add(Answer(objectModel.gerund, gerundIsCorrect))
            val ft = TrainerQuestion(
                subject = TrainerSubjectModel.SimpleText(sentence),
                answers = list
            )
            // Redraws until the result is not equal to the previous one, so repeats never come
            // back to back.
            if (lastResult != ft) {
                lastResult = ft
                return ft
            }
        }
    }

}
