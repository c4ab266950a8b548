/*
 * Returns a fixed English explanation for each exercise type, with the rule, sample phrases and
 * how the buttons are used. One exhaustive when holds all the texts, and a few types share a
 * single text.
 */
package unnamed

/**
 * The when has no else branch, so it compiles only while every ExerciseType value is listed; a new
 * type needs its own text or a place in a shared branch. Each text goes through trimMargin, which
 * drops the empty first line after the opening quotes and strips the whitespace up to each '|'.
 * The first '|' line and the final '|' line both become empty lines, so UNCOUNTABLE's result is a
 * newline, then "Nouns that can't…", and so on, ending with a newline.
 */
fun ExerciseType.describe(): String = when (this) {
    // States the no-article rule, then pairs each sample phrase with the button the user should
    // press.
    ExerciseType.UNCOUNTABLE -> """
        |
        |Nouns that can't be counted one by one are called uncountable. They include water, milk, information, advice and many others. In English, we don't use 'a' or 'an' articles with them.
        |
        |The trainer shows you a random noun and two buttons with the article 'a' or 'an' and the symbol '–', which means no article. Your task is to click on the correct button.
        |
        |For example,
        |'a car' is correct - you click on the button with 'a'.
        |'a water' isn't correct - you click on the 'a̶' button.
        |""".trimMargin()

    // Two types share this branch, so both get identical text; giving one of them its own wording
    // means splitting the branch.
    ExerciseType.BASIC_PRONOUN, ExerciseType.BASIC_PRONOUN_SIMPLE -> """
        |
        |In English, we use pronouns with verbs in the following way.
        |
        |'She', 'He', 'It', 'Name' -
        |'is', 'does', 'has', 'goes' ...
        |
        |'You', 'We', 'They' -
        |'are', 'were', 'do', 'have', 'go' ...
        |
        |'I' -
        |'am', 'do', 'have', 'go' ...
        |
        |The trainer shows you a random pronoun and two buttons with verbs. Your task is to click on the correct one.
        |
        |For example,
        |'she does' is correct - you click on the button with 'does'.
        |'I has' isn't correct - you click on the another button.
        |""".trimMargin()

    // Offers a three-way choice: each example line shows one phrase for each of the In, On and At
    // buttons, in that order.
    ExerciseType.IN_ON_AT_TIME -> """
        |
        |In English we use the prepositions 'In', 'On', 'At' to indicate time as follows.
        |
        |'In' - for longer periods like months, years, or centuries;
        |'On' - for specific days and dates;
        |'At' - for precise times or specific moments.
        |
        |The trainer shows you a random phrase and three buttons with 'In', 'On' and 'At'. Your task is to select the appropriate one.
        |
        |For example,
        |'In February' is correct - you select 'In'.
        |'On Monday' is correct - you select 'On'.
        |'At midnight' is correct - you select 'At'.
        |""".trimMargin()

    // Follows the time branch line for line, with place examples in place of time ones.
    ExerciseType.IN_ON_AT_PLACE -> """
        |
        |In English we use the prepositions 'In', 'On' and 'At' to refer to place as follows.
        |
        |'In' - for enclosed or defined spaces like a room or a city;
        |'On' - for surfaces or positions on something;
        |'At' - specific points or precise locations.
        |
        |The trainer shows you a random phrase and three buttons with 'In', 'On' and 'At'. Your task is to select the appropriate one.
        |
        |For example,
        |'In the room' is correct - you select 'In'.
        |'On the table' is correct - you select 'On'.
        |'At the door' is correct - you select 'At'.
        |""".trimMargin()

    // The double quotes around the trainer title are literal text and need no escaping inside a
    // raw string. The asterisk is a plain footnote mark that links the rule to the note under it.
    ExerciseType.SAY_TELL_GRAMMAR -> """
        |
        |In English 'SAY' and 'TELL' have similar meanings but are used in different ways.
        |
        |The verb 'TELL' requires* an indirect object after itself:
        |I always tell HIM...
        |He told US...
        |You told ME that...
        |*There are exclusions that are covered in the "Say / Tell - Idioms" trainer.
        |
        |The verb 'SAY' requires a direct object after itself:
        |She said something.
        |He said that...
        |I always say that...
        |
        |The trainer shows you a random correct or incorrect phrase and two buttons 'Wrong' and 'Correct'. Your task is to select the appropriate one.
        |
        |For example,
        |'She said something' is correct - you click on 'Correct'.
        |'She told something' is incorrect - you click on 'Wrong'.
        |""".trimMargin()

    // Uses the same Correct and Wrong buttons as the grammar branch, but its examples are fixed
    // phrases rather than rules.
    ExerciseType.SAY_TELL_IDIOMS -> """
        |
        |In English, 'SAY' and 'TELL' are often used in fixed phrases, which may contradict their typical grammatical usage.
        |
        |For example,
        |'Tell the truth'
        |'Tell the time'
        |'Tell a secret'
        |'Say hello'
        |'Say cheese'
        |'Say no more'
        |
        |The trainer shows you a random correct or incorrect phrase and two buttons 'Wrong' and 'Correct'. Your task is to select the appropriate one.
        |
        |For example,
        |'Tell the truth' is correct - you click on 'Correct'.
        |'Say the truth' is incorrect - you click on 'Wrong'.
        |""".trimMargin()

    // Lists the Make examples first, then the Do ones, and ends with one worked example for each
    // button.
    ExerciseType.MAKE_OR_DO -> """
        |
        |In English, use make when you create or build something new. Use do when you talk about actions, tasks, or regular work.
        |
        |For example,
        |'Make tea'
        |'Make progress'
        |'Make sense'
        |'Do homework'
        |'Do nothing'
        |'Do a project'
        |
        |The trainer shows you a random phrase or word and two buttons 'Make' and 'Do'. Your task is to select the appropriate one.
        |
        |For example,
        |'Make' is the correct for 'sense' - you click on 'Make'.
        |'Do' is the correct for 'homework' - you click on 'Do'.
        |""".trimMargin()

    // The preposition list is literal text, not built from other data, so it changes only when
    // edited here; trimMargin keeps the trailing space after 'Into'.
    ExerciseType.VERB_PREPOSITION_COLLOCATION -> """
        |
        |Verbs in English are often followed by their typical prepositions. For example,
        |
        |approve -> OF
        |comment -> ON
        |prefer -> TO
        |smile -> AT
        |...
        |
        |The trainer shows you a random verb and buttons with prepositions
        |
        |'In', 'On', 'At', 'Of', 'From', 'Into' 
        |
        |Your task is to select the most typical preposition for the verb.
        |""".trimMargin()

    // Lists nine prepositions, three more than the verb text; the trailing space after FOR
    // survives trimMargin.
    ExerciseType.ADJECTIVE_PREPOSITION_COLLOCATION -> """
        |
        |Adjectives in English are often followed by their typical prepositions. For example,
        |
        |afraid -> OF
        |good -> AT
        |known -> FOR 
        |troubled -> BY
        |...
        |
        |The trainer shows you a random adjective and buttons with prepositions
        |
        |'In', 'On', 'At', 'Of', 'By', 'From', 'Into', 'With', 'About'
        |
        |Your task is to select the most typical preposition for the adjective.
        |""".trimMargin()

    // Lists seven prepositions; the trailing spaces after OF and FOR stay in the returned string.
    ExerciseType.NOUN_PREPOSITION_COLLOCATION -> """
        |
        |Nouns in English are often followed by their typical prepositions. For example,
        |
        |advantage -> OF 
        |case -> FOR 
        |success -> IN
        |reaction -> TO
        |...
        |
        |The trainer shows you a random noun and buttons with prepositions
        |
        |'To', 'Of', 'In', 'For', 'With', 'About', 'Between'
        |
        |Your task is to select the most typical preposition for the noun.
        |""".trimMargin()

    // Each example pairs a phrase with whether TO comes before the verb; trimMargin keeps the
    // trailing spaces on two of the lines.
    ExerciseType.VERB_TO_VERB -> """
        |
        |In English we can or cannot use TO before a verb. For example,
        |
        |can do - no 'TO' before 'DO' 
        |have to go - 'TO' before 'DO'
        |let me be - no 'TO' before 'BE'
        |want you to be - 'TO' before 'BE'
        |...
        |
        |The trainer shows you a random phrase and buttons with complements that contain 'TO' or not. 
        |
        |Your task is to choose the correct option.
        |""".trimMargin()

    // Two types share this text; the (*) marks are literal characters in the output.
    ExerciseType.SHORT_ANSWERS_BASIC, ExerciseType.SHORT_ANSWERS -> """
        |
        |In English we can use short answers like the following.
        |
        |I can (*) - So can she
        |He doesn't (*) - Nor do I
        |Tom won't do (*) - Nor will Amy
        |We were (*) - So was I
        |...
        |
        |The trainer shows you a random statement and buttons with short answers. Your task is to choose the correct answer.
        |""".trimMargin()

    // Examples are grouped in pairs split by empty lines; a bare '|' line is what keeps each empty
    // line in the result.
    ExerciseType.TAG_QUESTIONS -> """
        |
        |In English we can use tag questions as follows.
        |
        |It's easy -> isn't it?
        |It isn't easy -> is it?
        |
        |I'm not late -> am I?
        |I'm late -> aren't I?
        |
        |He likes music -> doesn't he?
        |He doesn't like music -> do he?
        |
        |She can't lose -> can she?
        |I must win -> mustn't I?
        |...
        |
        |The trainer shows you a random statement and buttons with tag questions. Your task is to choose the correct question.
        |""".trimMargin()

    // The ING-form verbs come first, then the TO-infinitive ones, with 'and' on its own line
    // between the two groups.
    ExerciseType.GERUND_OR_INFINITIVE -> """
        |
        |In English we use the ING-form after some verbs and the TO-infinitive after others. For example,
        |
        |enjoy -> doing
        |keep -> working
        |avoid -> trying
        |
        |and
        |
        |agree -> to do
        |refuse -> to work
        |want -> to try
        |
        |The trainer shows you a random verb and buttons with ING-form and TO-infinitive complements.
        |
        |Your task is to choose the correct form.
        |""".trimMargin()

    // Two types share this text; the spaces after 'for example,' are kept, because trimMargin
    // removes only leading margin.
    ExerciseType.IRREGULAR_PLURALS_30, ExerciseType.IRREGULAR_PLURALS_100 -> """
        |
        |In English some nouns have irregular plural forms, for example,        
        |
        |Woman -> women
        |Child -> children,
        |Foot -> feet,
        |Tooth -> teeth,
        |Mouse -> mice
        |...
        |
        |The trainer shows you a random singular noun and two buttons with the correct and incorrect plural forms of that noun.
        |
        |Your task is to choose the correct plural form.
        |""".trimMargin()
}
