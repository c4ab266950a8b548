/*
 * Builds the text, icon and button models for a game-over screen and settles the best score. On
 * construction, a coroutine on the main dispatcher reads the stored best for trainerKind. A higher
 * score is saved, flagged in newBestState and cheered with applause; otherwise the score label is
 * swapped for the best score. Each button's click stops the audio, tracks an analytics event and
 * then calls the callback passed to the constructor. release stops audio and cancels the scope,
 * while refreshStorage writes its flag on a separate IO scope that release does not cancel.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColor
import theme.AppSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

public class GameOverModel(
    platform: Platform,
    private val audioPlayer: AudioPlayer,
    private val leaderboardManager: LeaderboardManager,
    public val fireworkManager: FireworkManager,
    private val trainerKind: ExerciseType,
    private val analytics: Analytics,
    private val advertisement: AdvertisementView,
    public val isPremiumFlow: StateFlow<Boolean>,
    public val storage: SettingsStore,
    score: Long,
    onTapHome: () -> Unit,
    onTapRestart: () -> Unit,
    onTapShare: () -> Unit,
    onTapRate: () -> Unit,
    onTapSettings: () -> Unit,
) {
    /**
     * Used only by the best-score check in init. That coroutine cancels the scope when it is done,
     * and release cancels it earlier if called first, which can stop the check before it saves or
     * plays anything.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    public val newBestState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Starts with the score just achieved; init replaces it with the stored best unless the new
     * score beats it. So score 120 against best 150 ends up showing "150", while 200 against 150
     * keeps "200".
     */
    private val scoreState: MutableStateFlow<DsTextModel> = MutableStateFlow(buildScoreLabel(score))
    /**
     * Hands out the mutable flow itself, so callers can also change the label.
     */
    public fun getScoreState(): MutableStateFlow<DsTextModel> = scoreState

    private val titleLabel: DsTextModel =
        DsTextModel(
            trainerKind.title,
            TextStyle(fontSize = 26.sp, fontWeight = FontWeight.SemiBold),
            AppColor.TIG_SECONDARY,
            3,
        )

    public fun getTitleLabel(): DsTextModel = titleLabel

    /**
     * Heads the score label, which shows the trainer's best score once the check in init is done.
     */
    public val ratingTitle: DsTextModel =
        DsTextModel(
            "Best score",
            TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
            AppColor.TIG_TERTIARY,
            1,
        )


    private val cupIcon: StyledIconModel = StyledIconModel(
        IconType.CUP, AppColor.ORANGE, size = AppSize.XLP,
    )
    public fun getCupIcon(): StyledIconModel = cupIcon

    public val shareButton: ButtonModel =
        ButtonModel(
            label = DsTextModel(
                "Share",
                TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp),
                AppColor.TIG_INVERTED,
                1,
            ),
            height = AppSize.XL,
            width = ContentWidth.Fixed(208.dp),
            color = AppColor.TIG_TERTIARY,
            onClick = { this.tapShare(this, onTapShare) },
        )

    public val repeatButton: ButtonModel =
        ButtonModel(
            label = DsTextModel(
                "Repeat",
                TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold),
                AppColor.TIG_INVERTED,
                1,
            ),
            height = AppSize.XL3,
            width = ContentWidth.Fixed(208.dp),
            color = AppColor.GREEN,
            onClick = { this.tapRestart(this, onTapRestart) },
        )

    private val rateButton: IconButtonModel =
        IconButtonModel(
            icon = StyledIconModel(IconType.RATE, AppColor.TIG_INVERTED, AppSize.LT),
            sizeOverride = AppSize.XL3,
            backgroundShape = ShapeStyle(AppColor.BLUE, AppSize.XSP),
            onClick = {
                tapRate(this, onTapRate)
            },
        )
    public fun getRateButton(): IconButtonModel = rateButton

    /**
     * Takes the model explicitly, as the tap helpers do, and every call site passes this. The
     * tracked event name embeds trainerKind's string form.
     */
    private fun openLeaderboard(model: GameOverModel) {
        model.audioPlayer.stop()
        model.analytics.track(TrackingEvent.ButtonEvent("leaderboard_${model.trainerKind}_gameOver"))
        model.leaderboardManager.showLeaderboard(model.trainerKind)
    }

    private val leaderboardButton: IconButtonModel =
        IconButtonModel(
            icon = StyledIconModel(IconType.LEADERBOARD, AppColor.TIG_INVERTED, AppSize.LT),
            sizeOverride = AppSize.XL3,
            backgroundShape = ShapeStyle(AppColor.ORANGE, AppSize.XSP),
            onClick = { openLeaderboard(this) },
        )

    private val settingsButton: IconButtonModel =
        IconButtonModel(
            icon = StyledIconModel(IconType.SETTINGS, AppColor.TIG_INVERTED, AppSize.LT),
            sizeOverride = AppSize.XL3,
            backgroundShape = ShapeStyle(AppColor.ORANGE, AppSize.XSP),
            onClick = {
                tapSettings(this, onTapSettings)
            },
        )

    /**
     * Platforms other than IOS get the settings button and IOS gets the leaderboard button, so
     * only one of the two is reachable through getMenuButton.
     */
    private val menuButton: IconButtonModel = if (platform != Platform.IOS) settingsButton else leaderboardButton
    public fun getMenuButton(): IconButtonModel = menuButton

    private fun tapHome(
        model: GameOverModel,
        onTap: () -> Unit,
    ) {
        model.audioPlayer.stop()
        model.analytics.track(TrackingEvent.ButtonEvent("home_gameOver"))
        onTap()
    }

    private val homeButton: IconButtonModel =
        IconButtonModel(
            icon = StyledIconModel(IconType.HOME, AppColor.TIG_INVERTED, AppSize.LT),
            sizeOverride = AppSize.XL3,
            backgroundShape = ShapeStyle(AppColor.RED, AppSize.XSP),
            onClick = {
                this.tapHome(this, onTapHome)
            },
        )
    public fun getHomeButton(): IconButtonModel = homeButton

    private val confetti = ConfettiModel()
    public fun getConfetti(): ConfettiModel = confetti

    init {
        scope.launch {
            val bestScore = leaderboardManager.getBestScore(trainerKind)
            // Strictly greater: a score equal to the stored best is not a new best, and the label
            // then shows the best, which is the same number.
            val isBestScore = score > bestScore
            // newBestState here flags a new best score, which drives the celebration.
            newBestState.value = isBestScore
            if (isBestScore) {
                // Only a new best is written back; otherwise the stored value is left as it is.
                leaderboardManager.setBestScore(trainerKind, score)
            } else {
                scoreState.value = buildScoreLabel(bestScore)
            }

            if (isBestScore) {
                audioPlayer.play(Sound.APPLAUSE)
            }

            // Cancelling here ends the scope after the single check, so nothing else can be
            // launched on it later, and the second cancel in release has no further effect.
            scope.cancel()
        }
    }

    private fun buildScoreLabel(score: Long): DsTextModel =
        DsTextModel(
            score.toString(),
            TextStyle(fontSize = 48.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-2).sp),
            AppColor.ORANGE,
            1,
        )


    public fun refreshStorage() {
        // Each call makes its own IO scope, so repeated calls run independent writes.
        CoroutineScope(Dispatchers.IO).launch {
            storage.setWasOnGameOver()
        }
    }

    /**
     * Audio is stopped before tracking and the supplied callback, so the sound ends before the
     * callback runs.
     */
    private fun tapShare(
        model: GameOverModel,
        onTap: () -> Unit,
    ) {
        model.audioPlayer.stop()
        model.analytics.track(TrackingEvent.ButtonEvent("share_gameOver"))
        onTap()
    }

    private fun tapRestart(
        model: GameOverModel,
        onTap: () -> Unit,
    ) {
        model.audioPlayer.stop()
        model.analytics.track(TrackingEvent.ButtonEvent("restart_gameOver"))
        onTap()
    }

    private fun tapRate(
        model: GameOverModel,
        onTap: () -> Unit,
    ) {
        model.audioPlayer.stop()
        model.analytics.track(TrackingEvent.ButtonEvent("rate_gameOver"))
        onTap()
    }

    private fun tapSettings(
        model: GameOverModel,
        onTap: () -> Unit,
    ) {
        model.audioPlayer.stop()
        model.analytics.track(TrackingEvent.ButtonEvent("settings_gameOver"))
        onTap()
    }

    /**
     * Stops any sound still playing, such as the applause started in init.
     */
    public fun release() {
        audioPlayer.stop()
        scope.cancel()
    }
}
