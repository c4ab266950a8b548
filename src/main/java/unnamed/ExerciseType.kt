/*
 * Lists the eighteen trainers. An entry is the key that picks a trainer from the factory, a stored
 * record and a leaderboard. key() lowercases the constant's name: IN_ON_AT_TIME gives
 * "in_on_at_time". In every entry that key is also the base name of fileName and the part of id
 * after "leaderboard_", though both are written out by hand. Renaming a constant therefore changes
 * the settings keys its stored values live under, while its file and leaderboard stay the same.
 */
package unnamed

/**
 * The trainers of the app. Each kind reads its questions from [fileName] and keeps its record under
 * the leaderboard [id]; the texts are shown in the trainer's cell on the home screen.
 */
enum class ExerciseType(
    val title: String,
    val subtitle: String,
    val caption: String,
    val fileName: String,
    val id: String,
) {
    /**
     * Several entries share a title: Pronouns, In / On / At, Say / Tell, Short answers, Irregular
     * plurals and Prepositions. Only the subtitle tells them apart, so the home-screen cell needs
     * both.
     */
    BASIC_PRONOUN_SIMPLE("Pronouns", "Basic", "I am, she is, they are", "files/basic_pronoun_simple.json", "leaderboard_basic_pronoun_simple"),
    BASIC_PRONOUN("Pronouns", "Verbs", "she does, I have, they go", "files/basic_pronoun.json", "leaderboard_basic_pronoun"),
    IN_ON_AT_TIME("In / On / At", "Time", "in February, on Monday, at midnight", "files/in_on_at_time.json", "leaderboard_in_on_at_time"),
    IN_ON_AT_PLACE("In / On / At", "Place", "in the room, on the table, at the door", "files/in_on_at_place.json", "leaderboard_in_on_at_place"),
    SAY_TELL_GRAMMAR("Say / Tell", "Grammar", "tell him, say something", "files/say_tell_grammar.json", "leaderboard_say_tell_grammar"),
    SAY_TELL_IDIOMS("Say / Tell", "Idioms", "tell the truth, say hello", "files/say_tell_idioms.json", "leaderboard_say_tell_idioms"),
    MAKE_OR_DO("Make / Do", "Collocations", "make tea, do homework", "files/make_or_do.json", "leaderboard_make_or_do"),
    SHORT_ANSWERS_BASIC("Short answers", "Basic", "I can - So can she", "files/short_answers_basic.json", "leaderboard_short_answers_basic"),
    SHORT_ANSWERS("Short answers", "Advanced", "He doesn't - Nor do I", "files/short_answers.json", "leaderboard_short_answers"),
    TAG_QUESTIONS("Tag questions", "Statements", "It's easy, isn't it?", "files/tag_questions.json", "leaderboard_tag_questions"),
    GERUND_OR_INFINITIVE("Gerund / Infinitive", "After verbs", "enjoy doing, want to do", "files/gerund_or_infinitive.json", "leaderboard_gerund_or_infinitive"),
    VERB_TO_VERB("Verb + TO", "Complements", "can do, have to go", "files/verb_to_verb.json", "leaderboard_verb_to_verb"),
    /**
     * The two plural trainers differ only by the noun count in their subtitle and file.
     */
    IRREGULAR_PLURALS_30("Irregular plurals", "30 nouns", "child - children", "files/irregular_plurals_30.json", "leaderboard_irregular_plurals_30"),
    IRREGULAR_PLURALS_100("Irregular plurals", "100 nouns", "mouse - mice", "files/irregular_plurals_100.json", "leaderboard_irregular_plurals_100"),
    UNCOUNTABLE("Uncountable nouns", "Articles", "a car, – water", "files/uncountable.json", "leaderboard_uncountable"),
    VERB_PREPOSITION_COLLOCATION("Prepositions", "After verbs", "approve of, smile at", "files/verb_preposition_collocation.json", "leaderboard_verb_preposition_collocation"),
    ADJECTIVE_PREPOSITION_COLLOCATION("Prepositions", "After adjectives", "afraid of, good at", "files/adjective_preposition_collocation.json", "leaderboard_adjective_preposition_collocation"),
    /**
     * The last entry ends with a semicolon because the enum body below declares key().
     */
    NOUN_PREPOSITION_COLLOCATION("Prepositions", "After nouns", "advantage of, reaction to", "files/noun_preposition_collocation.json", "leaderboard_noun_preposition_collocation");

    /**
     * The part of a settings key that belongs to this kind.
     */
    fun key(): String = name.lowercase()
}
