/*
 * Builds a TrainerViewModel for one exercise kind by reading that kind's file through fileReader,
 * parsing the text with JsonConfig into a kind-specific model, and wrapping the model in a
 * question source. The source is then handed to the view model together with the shared
 * configuration, audio player and settings store. Each call reads and parses the file again,
 * because nothing is cached between calls.
 */
package trainer

import kotlinx.coroutines.runBlocking
import unnamed.*

class TrainerFactory(
  private val fileReader: FileReadDelegate,
  private val configuration: GameConfiguration,
  private val audioPlayer: AudioPlayer,
  private val appStorage: SettingsStore
) {
  // runBlocking blocks the calling thread until the suspended read finishes. An exception from the
  // read or from parsing is not caught here, so it reaches the caller.
  fun createTrainer(trainerKind: ExerciseType): TrainerViewModel {
    return runBlocking {
      val fileText = fileReader.read(path = trainerKind.fileName)
      // The when is exhaustive over ExerciseType, so adding a kind will not compile until it gets a
      // source and a parse model here.
      val questionSource = when (trainerKind) {
        // Both pronoun kinds build the same source type from the same model, so they differ only
        // in the file named by fileName. The short-answer and irregular-plural pairs further down
        // follow the same pattern.
        ExerciseType.BASIC_PRONOUN -> FileQuestionSource(
          JsonConfig.parse<BasicPronounsFileModel>(fileText)
        )

        ExerciseType.BASIC_PRONOUN_SIMPLE -> FileQuestionSource(
          JsonConfig.parse<BasicPronounsFileModel>(fileText)
        )

        ExerciseType.SAY_TELL_GRAMMAR -> SayTellGrammarQuestionSource(
          JsonConfig.parse<SayTellGrammarFileModel>(fileText)
        )

        ExerciseType.SAY_TELL_IDIOMS -> SayTellIdiomsQuestionSource(
          JsonConfig.parse<SayTellIdiomsFileModel>(fileText)
        )

        ExerciseType.UNCOUNTABLE -> IndefiniteArticleProvider(
          JsonConfig.parse<UncountableFileModel>(fileText)
        )

        ExerciseType.GERUND_OR_INFINITIVE -> GerundInfinitiveQuestionSource(
          JsonConfig.parse<GerundInfinitiveFileModel>(fileText)
        )

        // Kinds parsed as List<...> expect the file's top-level JSON to be an array, while the
        // others expect an object matching their file model.
        ExerciseType.VERB_PREPOSITION_COLLOCATION -> VerbPrepositionQuestionSource(
          JsonConfig.parse<List<VerbPrepositionCollocationItemModel>>(fileText)
        )

        ExerciseType.ADJECTIVE_PREPOSITION_COLLOCATION -> RandomQuestionSource(
          JsonConfig.parse<List<AdjectivePrepositionCollocationItemModel>>(fileText)
        )

        ExerciseType.NOUN_PREPOSITION_COLLOCATION -> ShuffledOptionsSource(
          JsonConfig.parse<List<NounPrepositionCollocationItemModel>>(fileText)
        )

        ExerciseType.IN_ON_AT_PLACE -> SentenceGenerator(
          JsonConfig.parse<InOnAtPlaceFileModel>(fileText)
        )

        ExerciseType.IN_ON_AT_TIME -> InOnAtTimeQuestionSource(
          JsonConfig.parse<InOnAtTimeFileModel>(fileText)
        )

        ExerciseType.TAG_QUESTIONS -> SimpleQuestionSource(
          JsonConfig.parse<List<TagQuestionsItemModel>>(fileText)
        )

        ExerciseType.SHORT_ANSWERS -> ShortAnswersQuestionSource(
          JsonConfig.parse<List<ShortAnswersItemModel>>(fileText)
        )

        ExerciseType.SHORT_ANSWERS_BASIC -> ShortAnswersQuestionSource(
          JsonConfig.parse<List<ShortAnswersItemModel>>(fileText)
        )

        ExerciseType.IRREGULAR_PLURALS_100 -> QuestionPicker(
          JsonConfig.parse<List<IrregularPluralsItemModel>>(fileText)
        )

        ExerciseType.IRREGULAR_PLURALS_30 -> QuestionPicker(
          JsonConfig.parse<List<IrregularPluralsItemModel>>(fileText)
        )

        ExerciseType.VERB_TO_VERB -> VerbQuestionGenerator(
          JsonConfig.parse<VerbToVerbFileModel>(fileText)
        )

        ExerciseType.MAKE_OR_DO -> MakeOrDoQuestionSource(
          JsonConfig.parse<MakeOrDoFileModel>(fileText)
        )
      }

      TrainerViewModel(
        questionSource = questionSource,
        configuration = configuration,
        audioPlayer = audioPlayer,
        storage = appStorage,
        buttonsPerRow = when (trainerKind) {
          // Unlike the source selection above, this when has an else. A new kind therefore
          // compiles without an entry here and gets 2 buttons per row. For example, SHORT_ANSWERS
          // gets 1, IN_ON_AT_TIME gets 3 and MAKE_OR_DO falls through to 2.
          ExerciseType.SHORT_ANSWERS, ExerciseType.SHORT_ANSWERS_BASIC -> 1
          ExerciseType.IRREGULAR_PLURALS_30, ExerciseType.IRREGULAR_PLURALS_100 -> 1
          ExerciseType.TAG_QUESTIONS -> 1
          ExerciseType.IN_ON_AT_TIME, ExerciseType.IN_ON_AT_PLACE -> 3
          else -> 2
        },
        trainerKind = trainerKind
      )
    }
  }
}
