/*
 * Builds the in-game screen state around a TrainerViewModel. The constructor wires the trainer's
 * question, score, time, lives, pause and answer flows into the HUD, subject, answer-button,
 * tutorial and dialog models, and each tap on these models is routed back here. Each handler logs
 * a ButtonEvent and then pauses, restarts or finishes the trainer. All collectors run in one
 * private scope, which is cancelled when the game ends or the session is stopped, so the model
 * cannot be reused after that.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import unnamed.TrackingEvent.ButtonEvent

class ExerciseViewModel(
    val trainer: TrainerViewModel,
    progressController: ProgressController,
    recordString: String,
    audioPlayer: AudioPlayer,
    val storage: SettingsStore,
    val advertisement: AdvertisementView,
    val isPremiumFlow: StateFlow<Boolean>,
    private val analytics: Analytics,
    val isTutorialShownFlow: MutableStateFlow<Boolean>,
    val paywallPopupModel: PaywallPopupModel,
    onTapHome: () -> Unit,
    onRestart: () -> Unit,
    onGameOver: (score: Long) -> Unit,
) {
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the other collectors, and
     * Dispatchers.Main runs every collector and delayed action on the main thread.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Set to true by a timer tap and back to false by either button of the restart dialog.
     */
    val timerDialogVisible = MutableStateFlow(false)
    val hudModel: HudModel
    val subjectModel: SubjectModel
    val answerButtons: QuizController
    val tutorialPrompt: SpecificTutorialModel
    val restartDialog: AlertModel
    val wrongAnswerFlashFlow: StateFlow<Boolean>

    init {

        // Shows the help hint on wrong answers, and stops listening once showHint reports that no
        // more hints are due
        scope.launch {
            trainer.answerEvents.collect {
                if (it == true && hudModel.showHint()) {
                    cancel()
                }
            }
        }

        hudModel = HudModel(
            scope = scope,
            trainerKind = trainer.trainerKind,
            progressBarModel = progressController.launchProgress(
                scope = scope,
                isAnswerWrongFlow = trainer.answerEvents,
            ) {
                // Progress completion ends the game through the same finishGame call that
                // stopSession uses.
                onProgressComplete()
            },
            scoresFlow = trainer.scoreFlow,
            roundTimeFlow = trainer.timeLeftFlow,
            attemptsFlow = trainer.livesFlow,
            isPaused = trainer.pausedFlow,
            recordString = recordString,
            storage = storage,
            audioPlayer = audioPlayer,
            onTimerTap = {
                onTimerTapped()
            },
            onAttemptsTap = {
                logAttemptsEvent()
            },
            homeAction = {
                onHomeTapped(onTapHome)
            },
            helpAction = {
                onHelpTapped()
            },
            pauseAction = {
                onPauseTapped()
            },
            restartAction = {
                onRestartTapped(onRestart)
            },
        )

        subjectModel = SubjectModel(
            subject = trainer.questionFlow
                .map {
                    // With an Eagerly-started stateIn, the subject is null until the trainer emits
                    // its first question, and it is also null for a null question.
                    it?.subject
                }
                .stateIn(
                    scope = scope,
                    started = SharingStarted.Eagerly,
                    initialValue = null,
                ),
        )

        answerButtons = QuizController(
            answers = trainer.questionFlow
                .map {
                    it?.answers
                }
                .stateIn(
                    scope = scope,
                    started = SharingStarted.Eagerly,
                    initialValue = null,
                ),
            onTapAnswer = trainer.answerTapHandler,
            isPaused = trainer.pausedFlow,
            audioPlayer = audioPlayer,
            buttonsPerRow = trainer.buttonsPerRow,
        )

        // Dismissing the prompt toggles pause and marks the tutorial as not shown. The help button
        // (onHelpTapped) toggles pause and marks it as shown.
        tutorialPrompt = SpecificTutorialModel(
            trainerKind = trainer.trainerKind,
            onClose = {
                onTutorialDismissed()
            }
        )

        // The title is built once at construction, so it shows the timer setting as it was when
        // this model was created.
        val message = "Do you want to turn ${
            if (storage.isTimerOn()) "off" else "on"
        } the timer?"
        restartDialog = AlertModel(
            title = message,
            message = "This will restart the exercise.",
            dismissText = "Cancel",
            confirmText = "Ok",
            onDismiss = {
                onRestartDialogCancelled()
            },
            onConfirm = {
                onRestartDialogConfirmed(onRestart)
            }
        )

        // Briefly true after each answer event, then back to false
        wrongAnswerFlashFlow = trainer.answerEvents
            .transformLatest {
                // Because transformLatest cancels the previous inner flow, a second true event
                // arriving within 150 ms drops the pending false. For example, true events at 0 ms
                // and 100 ms keep the value true until 250 ms.
                emitAll(
                    if (it == true) {
                        flow {
                            emit(true)
                            delay(150)
                            emit(false)
                        }
                    } else {
                        flowOf(false)
                    }
                )
            }.stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )

        scope.launch {
            combine(
                trainer.finishedFlow,
                trainer.scoreFlow,
            ) { finished, score -> finished to score }
                .collectLatest { (finished, score) ->
                    if (finished) {
                        // collectLatest restarts this block on every new pair. A score change
                        // during the one-second wait cancels the pending call, and the wait starts
                        // again with the newer score. Cancelling the scope afterwards stops every
                        // collector of this model.
                        delay(1_000L)
                        onGameOver(score)
                        scope.cancel()
                    }
                }
        }

        // Runs last, after all models and collectors have been created.
        trainer.startTimer()
    }

    fun onAdBannerClosed() {
        analytics.track(ButtonEvent(name = "ad_banner_close_game"))

        // The pause is toggled only when the timer setting is on.
        if (storage.isTimerOn()) {
            trainer.togglePause()
        }
        paywallPopupModel.show()
    }

    // Finishes the game and cancels all coroutines of this model
    fun stopSession() {
        trainer.finishGame()
        scope.cancel()
    }

    private fun logAttemptsEvent() {
        analytics.track(ButtonEvent(name = "attempts_game"))
    }

    private fun onHomeTapped(onTapHome: () -> Unit) {
        analytics.track(ButtonEvent(name = "home_game"))

        onTapHome()
    }

    private fun onHelpTapped() {
        // The event name includes the trainer kind, for example "tutorial_X_game" when trainerKind
        // prints as X.
        analytics.track(ButtonEvent(name = "tutorial_${trainer.trainerKind}_game"))
        trainer.togglePause()
        isTutorialShownFlow.value = true
    }

    private fun onPauseTapped() {
        analytics.track(ButtonEvent(name = "pause_game"))

        trainer.togglePause()
    }

    private fun onRestartTapped(onRestart: () -> Unit) {
        analytics.track(ButtonEvent(name = "restart_game"))

        // The current session is cancelled before onRestart runs, so no collector of this model
        // remains active for the new exercise.
        stopSession()
        onRestart()
    }

    private fun onRestartDialogCancelled() {
        timerDialogVisible.value = false

        // When the timer setting is on, onTimerTapped has already toggled pause once, and this
        // second toggle undoes it. The 300 ms delay runs after the dialog is hidden.
        scope.launch {
            delay(300)
            if (storage.isTimerOn()) {
                trainer.togglePause()
            }
        }
    }

    private fun onRestartDialogConfirmed(onRestart: () -> Unit) {
        timerDialogVisible.value = false

        scope.launch {
            delay(300)
            onRestart()
            // The stored setting is flipped only after onRestart has run, and the event name then
            // reads the flipped value.
            storage.toggleTimerOn()
            analytics.track(
                ButtonEvent(name = "timer_${if (storage.isTimerOn()) "off" else "on"}_game")
            )
            // Runs inside a coroutine of the scope it cancels, so it must stay the final step.
            stopSession()
        }
    }

    private fun onTutorialDismissed() {
        trainer.togglePause()
        // Its pause toggle is paired with the toggle in onHelpTapped, which opened the prompt.
        isTutorialShownFlow.value = false
    }

    private fun onProgressComplete() {
        trainer.finishGame()
    }

    private fun onTimerTapped() {
        // Paired with the conditional toggle in onRestartDialogCancelled. Both branches check the
        // same setting, so pause is restored when the dialog is cancelled.
        if (storage.isTimerOn()) {
            trainer.togglePause()
        }
        timerDialogVisible.value = true

        analytics.track(ButtonEvent(name = "timer_game"))
    }
}
