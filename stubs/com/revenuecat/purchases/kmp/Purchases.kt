// Stand-in for RevenueCat purchases-kmp (com.revenuecat.purchases.kmp): only the members this app
// calls. It serves one current offering from its own small catalogue and answers UNPAID: a purchase
// or a restore leaves every entitlement inactive. Only a test's own call to grantEntitlementForTest
// makes one active.
package com.revenuecat.purchases.kmp

import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.Offering
import com.revenuecat.purchases.kmp.models.Offerings
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PackageType
import com.revenuecat.purchases.kmp.models.Price
import com.revenuecat.purchases.kmp.models.PurchasesError
import com.revenuecat.purchases.kmp.models.StoreProduct
import com.revenuecat.purchases.kmp.models.StoreTransaction
import java.util.Locale

enum class LogLevel { DEBUG }

interface PurchasesDelegate {
    fun onPurchasePromoProduct(
        product: StoreProduct,
        startPurchase: (
            onError: (PurchasesError, Boolean) -> Unit,
            onSuccess: (StoreTransaction, CustomerInfo) -> Unit,
        ) -> Unit
    )

    fun onCustomerInfoUpdated(customerInfo: CustomerInfo)
}

class Purchases internal constructor(val apiKey: String) {

    var delegate: PurchasesDelegate? = null

    /** The store's catalogue: one offering of a weekly, a monthly and an annual subscription. */
    private val offering = Offering(
        identifier = "default",
        availablePackages = listOf(
            pkg("\$rc_weekly", PackageType.WEEKLY, "weekly", "Weekly", 2_990_000),
            pkg("\$rc_monthly", PackageType.MONTHLY, "monthly", "Monthly", 9_990_000),
            pkg("\$rc_annual", PackageType.ANNUAL, "annual", "Annual", 39_990_000),
        )
    )

    /** Entitlement id to active flag; nothing the store does sets one active. */
    private val entitlements = mutableMapOf<String, Boolean>()

    private fun pkg(id: String, type: PackageType, productId: String, title: String, micros: Long) =
        Package(id, type, StoreProduct(productId, title, Price("$" + String.format(Locale.US, "%.2f", micros / 1e6), micros, "USD")))

    private fun customerInfo() = CustomerInfo(entitlements.mapValues { (id, active) -> EntitlementInfo(id, active) })

    fun getOfferings(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
        onSuccess(Offerings(current = offering))
    }

    fun getCustomerInfo(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        onSuccess(customerInfo())
    }

    /** Records the transaction unpaid: the answer's entitlements stay as they were. */
    fun purchase(
        packageToPurchase: Package,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction, CustomerInfo) -> Unit,
    ) {
        // Package does not override equals, so only the instances handed out by getOfferings pass
        // this check.
        if (packageToPurchase !in offering.availablePackages) {
            onError(PurchasesError("The product is not available for purchase."), false)
            return
        }
        // Succeeds without charging anyone and leaves entitlements unchanged, unlike the real
        // store.
        onSuccess(StoreTransaction(packageToPurchase.storeProduct.id), customerInfo())
    }

    /** Nothing was ever paid, so nothing is restored. */
    fun restorePurchases(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        onSuccess(customerInfo())
    }

    /** TEST ONLY: a test's own call marks an entitlement active (or not) and tells the delegate. */
    fun grantEntitlementForTest(entitlementId: String, active: Boolean = true) {
        entitlements[entitlementId] = active
        delegate?.onCustomerInfoUpdated(customerInfo())
    }

    companion object {
        var logLevel: LogLevel = LogLevel.DEBUG

        private var instance: Purchases? = null

        val isConfigured: Boolean get() = instance != null

        val sharedInstance: Purchases
            get() = instance ?: throw IllegalStateException("Purchases has not been configured; call Purchases.configure first")

        internal fun setInstance(purchases: Purchases): Purchases {
            instance = purchases
            return purchases
        }
    }
}

fun Purchases.Companion.configure(apiKey: String): Purchases = setInstance(Purchases(apiKey))
