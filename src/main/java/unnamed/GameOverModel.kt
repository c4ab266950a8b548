package unnamed

import L0.p_2
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import design.ColorIcon
import design.SizeIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import o6.X_2

public class GameOverModel(
    platform: Platform,
    private val audioPlayer: AudioPlayer,
    private val leaderboardManager: LeaderboardManager,
    public val fireworkManager: FireworkManager,
    private val trainerKind: TrainerKind,
    private val analytics: Analytics,
    private val advertisement: AdvertisementManager,
    public val isPremiumFlow: StateFlow<Boolean>,
    public val storage: Storage,
    score: Long,
    onTapHome: () -> Unit,
    onTapRestart: () -> Unit,
    onTapShare: () -> Unit,
    onTapRate: () -> Unit,
    onTapSettings: () -> Unit,
) {
    /**
     * Used only for the one-off best-score check in init; that coroutine cancels this scope when
     * done.
     */
    private val scope = CoroutineScope(X_2.c())

    /**
     * Set to true only when this run beats the stored best score; stays false until the check
     * finishes.
     */
    public val premiumState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Starts with this run's score and is replaced by the stored best when that is not beaten.
     */
    private val scoreState: MutableStateFlow<DsTextModel> = MutableStateFlow(buildScoreLabel(score))
    public fun getScoreState(): MutableStateFlow<DsTextModel> = scoreState

    private val trainerCountLabel: DsTextModel =
        DsTextModel(
            trainerKind.title,
            TextStyle(fontSize = 26.sp, fontWeight = p_2.b.a()),
            ColorIcon.TIG_SECONDARY,
            3,
        )

    public fun getTrainerCounts(): DsTextModel = trainerCountLabel


    private val cupButton: DsIconModel = DsIconModel(
        DsIconKind.CUP, ColorIcon.ORANGE, size = SizeIcon.XLP,
    )
    public fun getCupButton(): DsIconModel = cupButton

    private val shareButton: DsButtonModel =
        DsButtonModel(
            label = DsTextModel(
                "Share",
                TextStyle(fontSize = 20.sp, fontWeight = p_2.b.b(), letterSpacing = 1.sp),
                ColorIcon.TIG_INVERTED,
                1,
            ),
            size = SizeIcon.XL,
            width = DsButtonWidth.Fixed(208.dp),
            color = ColorIcon.TIG_TERTIARY,
            onTap = { this.tapShare(this, onTapShare) },
        )
    public fun getShareButton(): DsButtonModel = shareButton

    private val repeatButton: DsButtonModel =
        DsButtonModel(
            label = DsTextModel(
                "Repeat",
                TextStyle(fontSize = 32.sp, fontWeight = p_2.b.b()),
                ColorIcon.TIG_INVERTED,
                1,
            ),
            size = SizeIcon.XL3,
            width = DsButtonWidth.Fixed(208.dp),
            color = ColorIcon.GREEN,
            onTap = { this.tapRestart(this, onTapRestart) },
        )
    public fun getRepeatButton(): DsButtonModel = repeatButton

    private val rateButton: DsIconButtonModel =
        DsIconButtonModel(
            icon = DsIconModel(DsIconKind.RATE, ColorIcon.TIG_INVERTED, SizeIcon.LT),
            size = SizeIcon.XL3,
            background = DsIconBackground(ColorIcon.BLUE, SizeIcon.XSP),
            onTap = {
                tapRate(this, onTapRate)
            },
        )
    public fun getRateButton(): DsIconButtonModel = rateButton

    private fun openLeaderboard(model: GameOverModel) {
        model.audioPlayer.stop()
        // The event name embeds trainerKind's string form, so renaming its values changes the
        // logged names.
        model.analytics.log(AnalyticsEvent.Click("leaderboard_${model.trainerKind}_gameOver"))
        model.leaderboardManager.showLeaderboard(model.trainerKind)
    }

    private val leaderboardButton: DsIconButtonModel =
        DsIconButtonModel(
            icon = DsIconModel(DsIconKind.LEADERBOARD, ColorIcon.TIG_INVERTED, SizeIcon.LT),
            size = SizeIcon.XL3,
            background = DsIconBackground(ColorIcon.ORANGE, SizeIcon.XSP),
            onTap = { openLeaderboard(this) },
        )

    private val settingsButton: DsIconButtonModel =
        DsIconButtonModel(
            icon = DsIconModel(DsIconKind.SETTINGS, ColorIcon.TIG_INVERTED, SizeIcon.LT),
            size = SizeIcon.XL3,
            background = DsIconBackground(ColorIcon.ORANGE, SizeIcon.XSP),
            onTap = {
                tapSettings(this, onTapSettings)
            },
        )

    /**
     * On iOS the menu slot opens the leaderboard; every other platform gets settings.
     */
    private val menuButton: DsIconButtonModel = if (platform != Platform.IOS) settingsButton else leaderboardButton
    public fun getMenuButton(): DsIconButtonModel = menuButton

    private fun tapHome(
        model: GameOverModel,
        onTap: () -> Unit,
    ) {
        model.audioPlayer.stop()
        model.analytics.log(AnalyticsEvent.Click("home_gameOver"))
        onTap()
    }

    private val homeButton: DsIconButtonModel =
        DsIconButtonModel(
            icon = DsIconModel(DsIconKind.HOME, ColorIcon.TIG_INVERTED, SizeIcon.LT),
            size = SizeIcon.XL3,
            background = DsIconBackground(ColorIcon.RED, SizeIcon.XSP),
            onTap = {
                this.tapHome(this, onTapHome)
            },
        )
    public fun getHomeButton(): DsIconButtonModel = homeButton

    private val confetti = ConfettiModel()
    public fun getConfetti(): ConfettiModel = confetti

    init {
        scope.launch {
            val bestScore = leaderboardManager.getTrainerCount(trainerKind)
            // A tie is not a new best: score 10 with best 10 stores nothing and shows 10.
            val isBestScore = score > bestScore
            // premiumState here flags a new best score, which drives the celebration.
            premiumState.value = isBestScore
            if (isBestScore) {
                leaderboardManager.setTrainerCount(trainerKind, score)
            } else {
                // For example, score 7 with best 12 shows 12 as the label.
                scoreState.value = buildScoreLabel(bestScore)
            }

            if (isBestScore) {
                audioPlayer.play(Sound.APPLAUSE)
            }

            // Cancelling its own scope makes this a single run; later launches on scope will not
            // start.
            scope.cancel()
        }
    }

    private fun buildScoreLabel(score: Long): DsTextModel =
        DsTextModel(
            score.toString(),
            TextStyle(fontSize = 48.sp, fontWeight = p_2.b.c(), letterSpacing = (-2).sp),
            ColorIcon.ORANGE,
            1,
        )


    public fun refreshStorage() {
        // A new scope is created on each call and never cancelled, so the refresh runs even after
        // release.
        CoroutineScope(X_2.b()).launch {
            storage.refresh()
        }
    }

    private fun tapShare(
        model: GameOverModel,
        onTap: () -> Unit,
    ) {
        model.audioPlayer.stop()
        model.analytics.log(AnalyticsEvent.Click("share_gameOver"))
        onTap()
    }

    private fun tapRestart(
        model: GameOverModel,
        onTap: () -> Unit,
    ) {
        model.audioPlayer.stop()
        model.analytics.log(AnalyticsEvent.Click("restart_gameOver"))
        onTap()
    }

    private fun tapRate(
        model: GameOverModel,
        onTap: () -> Unit,
    ) {
        model.audioPlayer.stop()
        model.analytics.log(AnalyticsEvent.Click("rate_gameOver"))
        onTap()
    }

    private fun tapSettings(
        model: GameOverModel,
        onTap: () -> Unit,
    ) {
        model.audioPlayer.stop()
        model.analytics.log(AnalyticsEvent.Click("settings_gameOver"))
        onTap()
    }

    /**
     * Stops audio and cancels the best-score check if it has not finished, so a late result cannot
     * overwrite state.
     */
    public fun release() {
        audioPlayer.stop()
        scope.cancel()
    }
}
