package trainer

import kotlinx.coroutines.runBlocking

class TrainerFactory(
  private val fileReader: FileReadDelegate,
  private val configuration: GameConfiguration,
  private val audioPlayer: AudioPlayer,
  private val appStorage: SettingsStore
) {
  fun createTrainer(trainerKind: TrainerKind): TrainerViewModel {
    // runBlocking blocks the calling thread until the file is read and parsed, so calling this
    // from the main thread stalls it for the whole read.
    return runBlocking {
      // Every kind reads its own file, so a missing or unreadable file fails here before any
      // source is built.
      val fileText = fileReader.read(fileName = trainerKind.fileName)
      // The when is exhaustive over TrainerKind, so adding a kind will not compile until it gets a
      // source and a parse model here.
      val questionSource = when (trainerKind) {
        // Each branch must parse with the model that matches its file's JSON shape; a mismatched
        // model makes parse throw instead of producing an empty source.
        TrainerKind.BASIC_PRONOUN -> FileQuestionSource(
          JsonConfig.parse<QuestionFileModel>(fileText)
        )

        TrainerKind.BASIC_PRONOUN_SIMPLE -> FileQuestionSource(
          JsonConfig.parse<QuestionFileModel>(fileText)
        )

        TrainerKind.SAY_TELL_GRAMMAR -> SayTellGrammarSource(
          JsonConfig.parse<SayTellGrammarFileModel>(fileText)
        )

        TrainerKind.SAY_TELL_IDIOMS -> SayTellIdiomsSource(
          JsonConfig.parse<SayTellIdiomsFileModel>(fileText)
        )

        TrainerKind.UNCOUNTABLE -> IndefiniteArticleProvider(
          JsonConfig.parse<UncountableFileModel>(fileText)
        )

        TrainerKind.GERUND_OR_INFINITIVE -> GerundSource(
          JsonConfig.parse<GerundFileModel>(fileText)
        )

        TrainerKind.VERB_PREPOSITION_COLLOCATION -> VerbPrepositionSource(
          JsonConfig.parse<List<VerbPrepositionCollocationItemModel>>(fileText)
        )

        TrainerKind.ADJECTIVE_PREPOSITION_COLLOCATION -> RandomQuestionSource(
          JsonConfig.parse<List<AdjectivePrepositionCollocationItemModel>>(fileText)
        )

        TrainerKind.NOUN_PREPOSITION_COLLOCATION -> ShuffledOptionsSource(
          JsonConfig.parse<List<NounPrepositionCollocationItemModel>>(fileText)
        )

        TrainerKind.IN_ON_AT_PLACE -> SentenceGenerator(
          JsonConfig.parse<InOnAtPlaceFileModel>(fileText)
        )

        TrainerKind.IN_ON_AT_TIME -> DateTimeTextFormatter(
          JsonConfig.parse<InOnAtTimeFileModel>(fileText)
        )

        TrainerKind.TAG_QUESTIONS -> TagQuestionsSource(
          JsonConfig.parse<List<QuestionItemModel>>(fileText)
        )

        TrainerKind.SHORT_ANSWERS -> RandomQuestionSource2(
          JsonConfig.parse<List<ShortAnswersItemModel>>(fileText)
        )

        // Shares the parser and source with SHORT_ANSWERS; only the file named by the kind
        // differs.
        TrainerKind.SHORT_ANSWERS_BASIC -> RandomQuestionSource2(
          JsonConfig.parse<List<ShortAnswersItemModel>>(fileText)
        )

        TrainerKind.IRREGULAR_PLURALS_100 -> IrregularPluralsSource(
          JsonConfig.parse<List<IrregularPluralsItemModel>>(fileText)
        )

        TrainerKind.IRREGULAR_PLURALS_30 -> IrregularPluralsSource(
          JsonConfig.parse<List<IrregularPluralsItemModel>>(fileText)
        )

        TrainerKind.VERB_TO_VERB -> VerbToVerbSource(
          JsonConfig.parse<VerbToVerbFileModel>(fileText)
        )

        TrainerKind.MAKE_OR_DO -> MakeOrDoSource(
          JsonConfig.parse<MakeOrDoFileModel>(fileText)
        )
      }

      TrainerViewModel(
        questionSource = questionSource,
        configuration = configuration,
        audioPlayer = audioPlayer,
        appStorage = appStorage,
        numberOfLives = when (trainerKind) {
          TrainerKind.SHORT_ANSWERS, TrainerKind.SHORT_ANSWERS_BASIC -> 1
          TrainerKind.IRREGULAR_PLURALS_30, TrainerKind.IRREGULAR_PLURALS_100 -> 1
          TrainerKind.TAG_QUESTIONS -> 1
          TrainerKind.IN_ON_AT_TIME, TrainerKind.IN_ON_AT_PLACE -> 3
          else -> 2
        },
        trainerKind = trainerKind
      )
    }
  }
}
