/*
 * Runs a paywall popup: it builds fixed UI models for the header, buttons, footnote and error
 * alert, and keeps state flows for visibility, busy state, package list, selection and error
 * display. Each time the visibility flow emits true, the collector started in init fetches
 * offerings, preselects a package and publishes list items whose selected flag and savings label
 * come from that fetch. Purchase and restore run only while nothing is processing and no error is
 * shown. Success hides the popup, while failures other than cancellation raise the error dialog,
 * whose confirm also hides it. Every button logs an analytics event before acting.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PackageType

import theme.AppColor
import theme.AppSize

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch


class PaywallPopupModel(
    private val isVisibleFlow: MutableStateFlow<Boolean>,
    private val purchaseManager: PurchaseManager,
    private val browserManager: BrowserManager,
    private val analytics: Analytics,
    platform: Platform,
) {

    /**
     * Main dispatcher keeps flow writes on the UI thread, and SupervisorJob stops one failed
     * launch from cancelling the visibility collector or other running jobs.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val selectedPackage: MutableStateFlow<Package?> = MutableStateFlow(null)
    private val packages: MutableStateFlow<List<PaywallPackageItem>> = MutableStateFlow(emptyList())
    /**
     * Starts true, so purchase and restore taps are ignored until the first offering fetch
     * finishes, whether it succeeds or fails.
     */
    private val isProcessing: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val errorShown: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val closeButton: IconButtonModel
    var headerText: DsTextModel
        private set
    val continueButton: ButtonModel
    val termsButton: ButtonModel
    val privacyButton: ButtonModel
    val restoreButton: ButtonModel
    val errorDialog: AlertModel
    val footnote: DsTextModel
    /**
     * Empty on every platform except iOS, where it puts family sharing before the cancel note.
     */
    private val footnotePrefix: String

    init {
        // Reload the packages every time the paywall becomes visible
        scope.launch {
            // Collecting a StateFlow delivers its current value first, so an already-visible flag
            // loads packages at once. Because StateFlow drops equal values, setting true twice
            // loads only once, and a reload needs a false in between.
            isVisibleFlow.collect(VisibilityCollector())
        }

        closeButton = IconButtonModel(
            icon = StyledIconModel(
                type = IconType.CLOSE,
                color = AppColor.TIG_TERTIARY,
                size = AppSize.M
            ),
            onClick = { onCloseClick() }
        )

        headerText = DsTextModel(
            text = "Remove All Ads",
            textStyle = TextStyle(
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            ),
            color = AppColor.TIG_PRIMARY,
            maxLines = 1
        )

        continueButton = ButtonModel(
            label = DsTextModel(
                text = "Continue",
                textStyle = TextStyle(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                ),
                color = AppColor.TIG_INVERTED,
                maxLines = 1
            ),
            height = AppSize.XXLP,
            width = ContentWidth.Expand,
            color = AppColor.GREEN,
            onClick = { onPurchaseClick() }
        )

        termsButton = ButtonModel(
            label = DsTextModel(
                text = "Terms",
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                ),
                color = AppColor.TIG_SECONDARY,
                maxLines = 1
            ),
            height = AppSize.M,
            width = ContentWidth.WrapContent(padding = Dp(0f)),
            color = null,
            onClick = { onTermsClick() }
        )

        privacyButton = ButtonModel(
            label = DsTextModel(
                text = "Privacy Policy",
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                ),
                color = AppColor.TIG_SECONDARY,
                maxLines = 1
            ),
            height = AppSize.M,
            width = ContentWidth.WrapContent(padding = Dp(0f)),
            color = null,
            onClick = { onPrivacyPolicyClick() }
        )

        restoreButton = ButtonModel(
            label = DsTextModel(
                text = "Restore",
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                ),
                color = AppColor.TIG_SECONDARY,
                maxLines = 1
            ),
            height = AppSize.M,
            width = ContentWidth.WrapContent(padding = Dp(0f)),
            color = null,
            onClick = { onRestoreClick() }
        )

        errorDialog = AlertModel(
            title = "Something went wrong",
            message = "Try again later",
            confirmText = "Ok",
            onConfirm = { dismissError() }
        )

        footnotePrefix = if (platform == Platform.IOS) {
            "Family sharing  •  "
        } else {
            ""
        }

        // Gives "Family sharing  •  Cancel anytime" on iOS and "Cancel anytime" elsewhere, with
        // two lines allowed for the longer form.
        footnote = DsTextModel(
            text = footnotePrefix + "Cancel anytime",
            textStyle = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            ),
            color = AppColor.TIG_SECONDARY,
            maxLines = 2
        )
    }

    /**
     * These getters return the private mutable flows themselves, so callers can read them and also
     * write to them.
     */
    val visibilityFlow: MutableStateFlow<Boolean> get() = isVisibleFlow
    val errorDialogVisible: MutableStateFlow<Boolean> get() = errorShown
    val processingFlow: MutableStateFlow<Boolean> get() = isProcessing
    val packagesFlow: MutableStateFlow<List<PaywallPackageItem>> get() = packages

    fun show() {
        isVisibleFlow.value = true
    }

    private fun loadPackages() {
        // Without a configured SDK nothing is fetched and the processing flag keeps its current
        // value.
        if (!Purchases.isConfigured) return

        scope.launch {
            val result = purchaseManager.fetchOfferings()
            result.onSuccess { list ->
                // Preselect the annual package when there is one
                selectedPackage.value = list.firstOrNull { it.packageType == PackageType.ANNUAL } ?: list.firstOrNull()
                // Each item gets a hot flow that is true only while the selected package equals
                // that item, so choosing one package turns the flags of all the others false.
                val items = list.map { item ->
                    PaywallPackageItem(
                        scope,
                        item,
                        null,
                        savingsLabelFor(list, item.packageType),
                        selectedPackage.map { it == item }.stateIn(scope, SharingStarted.Eagerly, false),
                        { selectPackage(item) }
                    )
                }
                // Busy state clears before the list is published; an empty offering list is
                // treated as an error and opens the dialog.
                isProcessing.value = false
                packages.value = items
                if (packages.value.isEmpty()) {
                    showErrorDialog()
                }
            }
            result.onFailure {
                isProcessing.value = false
                showErrorDialog()
            }
        }
    }

    /**
     * Compares a year of weekly payments with a year of monthly ones. Example: weekly 2,000,000
     * micros gives 104,355,000 a year; monthly 6,000,000 gives 72,000,000. The ratio is about
     * 0.690, and 31.0 truncates to "31% OFF". Returns null if either plan is missing or monthly is
     * not cheaper.
     */
    private fun computeMonthlySavingsLabel(list: List<Package>): String? {
        val monthly   = list.firstOrNull { it.packageType == PackageType.MONTHLY } ?: return null
        val weekly    = list.firstOrNull { it.packageType == PackageType.WEEKLY }  ?: return null

        val weeksPerYear = 52.1775
        val monthsPerYear = 12.0
        // amountMicros times a Double yields a Double, so the ratio below is not cut off by
        // integer division.
        val yearlyWeekly = weekly.storeProduct.price.amountMicros * weeksPerYear
        val yearlyMonthly = monthly.storeProduct.price.amountMicros * monthsPerYear

        if (yearlyWeekly <= yearlyMonthly) return null

        val ratio = yearlyMonthly / yearlyWeekly
        // toInt truncates, so 31.9 would still show as 31.
        val percent = (100 * (1 - ratio)).toInt()

        return percent.toString() + "% OFF"
    }
    /**
     * Uses the annual price as-is against 52.1775 weekly payments. Example: weekly 2,000,000 gives
     * 104,355,000 and annual 40,000,000 gives a ratio of about 0.383, so the label is "61% OFF".
     * Without a weekly package there is no label.
     */
    private fun computeAnnualSavingsLabel(list: List<Package>): String? {
        val weekly = list.firstOrNull { it.packageType == PackageType.WEEKLY } ?: return null
        val annual = list.firstOrNull { it.packageType == PackageType.ANNUAL } ?: return null

        val weeksPerYear = 52.1775
        val yearlyWeekly = weekly.storeProduct.price.amountMicros * weeksPerYear
        val yearlyAnnual = annual.storeProduct.price.amountMicros

        if (yearlyWeekly <= yearlyAnnual) return null

        val ratio   = yearlyAnnual / yearlyWeekly
        val percent = (100 * (1 - ratio)).toInt()
        return percent.toString() + "% OFF"
    }

    /**
     * Only monthly and annual items can carry a savings label; weekly and all other types get
     * null.
     */
    private fun savingsLabelFor(list:List<Package>, type: PackageType) =
        when (type) {
            PackageType.MONTHLY -> computeMonthlySavingsLabel(list)
            PackageType.ANNUAL -> computeAnnualSavingsLabel(list)
            else -> null
        }

    /**
     * Confirming the alert also closes the paywall, so the user cannot retry from the same popup.
     */
    private fun dismissError() {
        errorShown.value = false
        hidePaywall()
    }

    private fun selectPackage(pkg: Package) {
        // The tap is logged before the selection changes, and re-selecting the current package
        // still logs it.
        analytics.track(TrackingEvent.PurchaseCell(pkg.identifier))
        selectedPackage.value = pkg
    }

    private fun onCloseClick() {
        analytics.track(TrackingEvent.ButtonEvent("close_paywallPopup"))
        hidePaywall()
    }

    private fun onPurchaseClick() {
        analytics.track(TrackingEvent.ButtonEvent("purchase_paywallPopup"))
        purchaseSelected()
    }

    private fun onTermsClick() {
        analytics.track(TrackingEvent.ButtonEvent("terms_paywallPopup"))
        browserManager.openTerms()
    }

    private fun onPrivacyPolicyClick() {
        analytics.track(TrackingEvent.ButtonEvent("privacyPolicy_paywallPopup"))
        browserManager.openPrivacyPolicy()
    }

    private fun onRestoreClick() {
        analytics.track(TrackingEvent.ButtonEvent("restore_paywallPopup"))
        restorePurchases()
    }

    private fun purchaseSelected() {
        val value = isProcessing.value
        val errorValue = errorShown.value
        // Ignores taps during a load or a purchase and while the error dialog is open, so no
        // second purchase can start on top of the first.
        if(value == true || errorValue == true ) return
        // Having no selection, for example after an empty fetch, is shown as an error rather than
        // ignored.
        val pkg = selectedPackage.value ?: run {
            showErrorDialog()
            return
        }
        // Set before launching, so a second tap in the same frame is already rejected by the guard
        // above.
        isProcessing.value = true
        scope.launch {
            purchaseManager.purchase(pkg)
                .onFailure {
                    isProcessing.value = false
                    // A user cancelling the purchase clears the busy state and leaves the popup
                    // open without an alert.
                    if (it !is PurchaseCancelledException) {
                        showErrorDialog()
                    }
                }.onSuccess {
                    isProcessing.value = false
                    hidePaywall()
                }
        }
    }

    private fun restorePurchases() {
        val value = isProcessing.value
        val errorValue = errorShown.value
        // Uses the same guard as purchase, so restore and purchase cannot run at the same time.
        if(value || errorValue ) return
        isProcessing.value = true
        scope.launch {
            purchaseManager.restore()
                .onSuccess {
                    isProcessing.value = false
                    // The result is a Boolean: true closes the popup, while false only clears the
                    // busy state with no alert.
                    if (it) hidePaywall()
                }.onFailure {
                    isProcessing.value = false
                    if (it !is PurchaseCancelledException) {
                        showErrorDialog()
                    }
                }
        }
    }

    private fun showErrorDialog() { errorShown.value = true }

    /**
     * Public, so other code can close the popup; a later true on the flow then reloads packages.
     */
    fun hidePaywall() { isVisibleFlow.value = false }

    /**
     * Only true values trigger a load; false values are received and ignored.
     */
    private inner class VisibilityCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) { emitVisible(value) }
        private fun emitVisible(visible: Boolean) { if (visible) loadPackages() }
    }
}
