/*
 * Opens the paywall popup model against a purchases store and checks several things: the package
 * titles, their "% OFF" badges, which package starts checked, and what the continue button leaves
 * behind when no payment goes through. open builds the model on the shared visible flow, calls
 * show and drains the main looper, so work that show started has run before packagesFlow is read.
 * labels turns the packages into a title-to-badge map for compact assertions.
 */
package unnamed

import android.os.Looper
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PackageType
import com.revenuecat.purchases.kmp.models.Price
import com.revenuecat.purchases.kmp.models.StoreProduct
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The paywall popup: packages from the purchases store, the "% OFF" labels and an unpaid purchase. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val analytics = object : Analytics {
        override fun track(event: TrackingEvent) {}
    }
    private val visible = MutableStateFlow(false)

    @Before
    fun setUp() = configurePurchases()

    private fun open(store: PurchaseManager): PaywallPopupModel {
        val model = PaywallPopupModel(visible, store, BrowserManager(AppConfiguration()), analytics, Platform.ANDROID)
        model.show()
        shadowOf(Looper.getMainLooper()).idle()
        return model
    }

    /**
     * Keyed by title, so if two packages shared a title only the last would be kept; a package
     * without a badge maps to null.
     */
    private fun PaywallPopupModel.labels() = packagesFlow.value.associate { it.titleText.text to it.badgeText?.text }

    @Test
    fun continueBuysTheAnnualPlanButPremiumStaysOffWhenUnpaid() {
        val store = PurchaseController(analytics)
        val model = open(store)

        assertEquals(mapOf("Weekly" to null, "Monthly" to "23% OFF", "Annual" to "74% OFF"), model.labels())
        // Only the third package, Annual, starts checked, so continue acts on it.
        assertEquals(
            listOf(IconType.CIRCLE_EMPTY, IconType.CIRCLE_EMPTY, IconType.CIRCLE_CHECKED),
            model.packagesFlow.value.map { it.iconState.value.type }
        )

        // After the looper drains, the store must still report no purchase, the popup must be
        // hidden and processing must be over.
        model.continueButton.onClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(store.purchased().value)
        assertFalse(visible.value)
        assertFalse(model.processingFlow.value)
    }

    @Test
    fun plansNotCheaperThanWeeklyGetNoLabel() {
        // The identifier and both product names are the type's name, so titles come out as
        // "WEEKLY", "MONTHLY" and "ANNUAL"; the price is given in micros of USD.
        fun pkg(type: PackageType, micros: Long) =
            Package(type.name, type, StoreProduct(type.name, type.name, Price("", micros, "USD")))
        val store = object : PurchaseManager {
            override fun purchased(): StateFlow<Boolean> = MutableStateFlow(false)
            // At weekly rates the plans are dearer: 5 USD a month is more than about 4.3 weekly
            // payments of 1 USD, and 60 USD a year is more than 52 of them, so no plan gets a
            // badge.
            override suspend fun fetchOfferings() = Result.success(
                listOf(pkg(PackageType.WEEKLY, 1_000_000), pkg(PackageType.MONTHLY, 5_000_000), pkg(PackageType.ANNUAL, 60_000_000))
            )
            override suspend fun purchase(pkg: Package) = Result.success(false)
            override suspend fun restore() = Result.success(false)
        }

        assertEquals(mapOf("WEEKLY" to null, "MONTHLY" to null, "ANNUAL" to null), open(store).labels())
    }
}
