/*
 * Builds every UI model of the settings screen: sound and timer toggle cells, appearance settings,
 * a set of full-width action buttons, a close button and an error dialog. Each click handler first
 * sends a ButtonEvent to Analytics and then performs its action, such as toggling a stored flag,
 * opening a browser page or leaderboard, or showing the paywall. Restoring purchases runs on a
 * private coroutine scope and reports through restoringState and errorVisible, which the error
 * dialog's dismiss resets. cancelScope ends that scope, which the appearance settings also use.
 */
package unnamed

import theme.AppColor
import theme.AppSize
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SettingsViewModel(
    storage: SettingsStore,
    leaderboardManager: LeaderboardManager,
    val purchaseManager: PurchaseManager,
    val paywallPopupModel: PaywallPopupModel,
    private val browserManager: BrowserManager,
    val trackingManager: TrackingManager,
    private val advertisement: AdvertisementView,
    val platformInfo: Platform,
    themeManager: ThemeManager,
    analytics: Analytics,
    onClose: () -> Unit
) {

    /**
     * The Main dispatcher keeps the state flow writes on the main thread, and SupervisorJob keeps
     * one failed child from cancelling the others. The same scope is handed to
     * AppearanceSettingsModel.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * True from a restore tap until the restore result comes back.
     */
    val restoringState = MutableStateFlow(false)

    /**
     * Raised only by a failed restore and lowered by the error dialog's Ok button.
     */
    val errorVisible = MutableStateFlow(false)

    val closeButton = IconButtonModel(
        true,
        StyledIconModel(
            type = IconType.CLOSE,
            color = AppColor.TIG_TERTIARY,
            size = AppSize.M
        ),
        onClick = {
            trackAndClose(analytics, onClose)
        }
    )

    /**
     * Seeded from storage once. After that, only trackSoundToggle updates it, keeping the toggle
     * in step with storage.
     */
    private val soundState = MutableStateFlow(storage.isSoundOn())

    private val soundTitle = DsTextModel(
        "Sound",
        textStyle = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        ),
        color = AppColor.TIG_PRIMARY,
        maxLines = 1
    )

    private val soundValue = ToggleModel(soundState)

    /**
     * The whole cell is the tap target; the toggle only reflects soundState.
     */
    val soundItem = DsCellModel(
        titles = listOf(soundTitle),
        actions = listOf(soundValue),
        cellHeight = AppSize.L,
        onClick = {
            trackSoundToggle(storage, analytics)
        }
    )

    /**
     * Follows the same pattern as soundState, for the round timer flag, updated only by
     * trackTimerToggle.
     */
    private val timerState = MutableStateFlow(storage.isTimerOn())

    private val timerTitle = DsTextModel(
        "Round timer",
        textStyle = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        ),
        color = AppColor.TIG_PRIMARY,
        maxLines = 1
    )

    private val timerValue = ToggleModel(timerState)

    val timerItem = DsCellModel(
        titles = listOf(timerTitle),
        actions = listOf(timerValue),
        cellHeight = AppSize.L,
        onClick = {
            trackTimerToggle(storage, analytics)
        }
    )

    val appearanceSettings = AppearanceSettingsModel(themeManager, scope)

    val restorePurchasesButton = createSettingsItem("Restore purchases") { trackAndRestorePurchases(analytics) }

    val turnOffAdsButton = createSettingsItem("Turn off ads") { trackAndShowPaywall(analytics) }

    val leaderboardsButton = createSettingsItem("All leaderboards") {
        trackAndOpenLeaderboards(analytics, leaderboardManager)
    }

    val termsButton = createSettingsItem("Terms and conditions") { trackTerms(analytics) }

    val privacyPolicyButton = createSettingsItem("Privacy policy") { trackPrivacyPolicy(analytics) }

    val privacyOptionsButton = createSettingsItem("Privacy options") { trackPrivacyOptions(analytics) }

    /**
     * No confirm text is given, so confirmButton is null and the dialog offers only Ok.
     */
    val errorDialog = AlertModel(
        title = "Something went wrong",
        message = "Try again later",
        dismissText = "Ok",
        onDismiss = { hideError() },
    )

    private fun hideError() {
        errorVisible.value = false
    }

    private fun trackAndClose(analytics: Analytics, onClose: () -> Unit) {
        analytics.track(
            TrackingEvent.ButtonEvent(
                name = "close_settings"
            )
        )
        onClose()
    }

    private fun createTitleText(title: String): DsTextModel {
        return DsTextModel(
            title,
            textStyle = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            ),
            color = AppColor.TIG_INVERTED,
            maxLines = 1
        )
    }

    /**
     * Every settings button is a full-width green button with inverted title text and small
     * rounded corners.
     */
    private fun createSettingsItem(
        title: String,
        onClick: () -> Unit
    ): ButtonModel {
        val titleText = createTitleText(title)
        return ButtonModel(
            label = titleText,
            icon = null,
            height = AppSize.XL,
            width = ContentWidth.Expand,
            color = AppColor.GREEN,
            cornerSize = AppSize.XSP,
            onClick = onClick
        )
    }

    /**
     * Re-reads storage after toggling instead of negating the local state, so the flow and the
     * event name show the stored value. With sound now on, the event is sound_on_settings.
     */
    private fun trackSoundToggle(storage: SettingsStore, analytics: Analytics) {
        storage.toggleSoundOn()
        val isSoundOn = storage.isSoundOn()
        soundState.value = isSoundOn
        analytics.track(
            TrackingEvent.ButtonEvent(
                name = "sound_" + (if (isSoundOn) "on" else "off") + "_settings"
            )
        )
    }

    private fun trackTimerToggle(storage: SettingsStore, analytics: Analytics) {
        storage.toggleTimerOn()
        val isTimerOn = storage.isTimerOn()
        timerState.value = isTimerOn
        analytics.track(
            TrackingEvent.ButtonEvent(
                name = "timer_" + (if (isTimerOn) "on" else "off") + "_settings"
            )
        )
    }

    private fun trackAndOpenLeaderboards(analytics: Analytics, leaderboardManager: LeaderboardManager) {
        analytics.track(
            TrackingEvent.ButtonEvent(
                name = "leaderboards_settings"
            )
        )
        leaderboardManager.onLeaderboardClick()
    }

    private fun trackAndShowPaywall(analytics: Analytics) {
        analytics.track(
            TrackingEvent.ButtonEvent(
                name = "paywall_settings"
            )
        )
        paywallPopupModel.show()
    }

    /**
     * restoringState is set before the launch so progress shows at once. A successful result
     * clears it; a result carrying an exception clears it and also shows the error dialog.
     */
    private fun trackAndRestorePurchases(analytics: Analytics) {
        analytics.track(
            TrackingEvent.ButtonEvent(
                name = "restore_settings"
            )
        )
        restoringState.value = true
        scope.launch {
            val result = purchaseManager.restore()
            if (result.isSuccess) {
                restoringState.value = false
            }
            if (result.exceptionOrNull() != null) {
                restoringState.value = false
                errorVisible.value = true
            }
        }
    }

    private fun trackTerms(analytics: Analytics) {
        analytics.track(
            TrackingEvent.ButtonEvent(
                name = "terms_settings"
            )
        )
        browserManager.openTerms()
    }

    private fun trackPrivacyPolicy(analytics: Analytics) {
        analytics.track(
            TrackingEvent.ButtonEvent(
                name = "privacyPolicy_settings"
            )
        )
        browserManager.openPrivacyPolicy()
    }

    private fun trackPrivacyOptions(analytics: Analytics) {
        analytics.track(
            TrackingEvent.ButtonEvent(
                name = "privacyOptions_settings"
            )
        )
        trackingManager.showPrivacyOptionsForm()
    }

    /**
     * Cancels the shared scope, stopping a running restore. Coroutines launched on it afterwards
     * never run, so call it once the screen is gone.
     */
    fun cancelScope() {
        scope.cancel()
    }
}
