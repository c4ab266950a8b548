/*
 * Tracks whether the "Basic" entitlement is active and publishes it as a StateFlow. The value is
 * updated by the RevenueCat delegate and by every successful customer-info, purchase or restore
 * call. Each suspend method wraps one callback-based Purchases.sharedInstance call in
 * suspendCancellableCoroutine and resumes once with a Result. Error callbacks report to analytics
 * before returning a failure. Both init blocks use the shared instance, so it has to be usable
 * when this class is constructed.
 */
package unnamed

import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.PurchasesDelegate
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.DiscountPaymentMode
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PurchasesError
import com.revenuecat.purchases.kmp.models.StoreProduct
import com.revenuecat.purchases.kmp.models.StoreTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume

class PurchaseController(
    private val analytics: Analytics,
) : PurchaseManager {
    /**
     * Starts at false, so collectors see "not subscribed" until the first customer info arrives
     * from any source.
     */
    private val subscriptionState = MutableStateFlow(false)

    override fun purchased(): StateFlow<Boolean> = subscriptionState

    /**
     * Launches the initial fetch in a new scope on Dispatchers.Default without keeping a reference
     * to it. On failure the flow keeps its current value, and only the error analytics event
     * records the problem.
     */
    init {
        CoroutineScope(Dispatchers.Default).launch {
            refreshCustomerInfo()
                .onSuccess { isActive -> subscriptionState.value = isActive }
        }
    }

    /**
     * Runs after the first init block has launched its fetch. The delegate is assigned to the
     * shared instance, so it applies to every Purchases caller, not just this object.
     */
    init {
        Purchases.sharedInstance.delegate = object : PurchasesDelegate {
            // Promotional purchases are not handled.
            override fun onPurchasePromoProduct(
                product: StoreProduct,
                startPurchase: (
                    onError: (PurchasesError, Boolean) -> Unit,
                    onSuccess: (StoreTransaction, CustomerInfo) -> Unit,
                ) -> Unit
            ) {
            }

            // Called whenever RevenueCat receives new CustomerInfo
            override fun onCustomerInfoUpdated(customerInfo: CustomerInfo) {
                // A missing "Basic" key gives null, and null == true is false, so an absent
                // entitlement counts as inactive.
                val isActive = customerInfo.entitlements["Basic"]?.isActive == true
                subscriptionState.value = isActive
            }
        }
    }

    /**
     * Only the packages of the current offering are returned. Both a null current offering and an
     * empty package list become the "No packages available" failure.
     */
    override suspend fun fetchOfferings(): Result<List<Package>> =
        suspendCancellableCoroutine { cont ->
            Purchases.sharedInstance.getOfferings(
                onError = { error ->
                    analytics.track(
                        TrackingEvent.FetchProducts(
                            name = "error",
                            params = mapOf(
                                "phase" to "error",
                                "message" to error.message,
                            ),
                        )
                    )

                    cont.resume(Result.failure(Exception(error.message)))
                },
                onSuccess = { offerings ->
                    val packages = offerings.current?.availablePackages
                    if (packages.isNullOrEmpty()) {
                        // Unlike the error branch, this failure sends no analytics event.
                        cont.resume(Result.failure(Exception("No packages available")))
                    } else {
                        cont.resume(Result.success(packages))
                    }
                },
            )
        }

    /**
     * On success, the entitlement state is set before tracking, and the Result holds that state
     * rather than just "purchase completed". The price is converted from micros, so 4990000
     * becomes 4.99 and is reported as "4.99". A free-trial intro discount sets isTrial to "true".
     */
    override suspend fun purchase(
        pkg: Package,
    ): Result<Boolean> = suspendCancellableCoroutine { cont ->
        Purchases.sharedInstance.purchase(
            packageToPurchase = pkg,
            onError = { error, userCancelled ->
                if (userCancelled) {
                    // The userCancelled flag from the SDK decides between the cancellation branch
                    // and the generic error branch.
                    analytics.track(
                        TrackingEvent.Purchase(
                            name = "cancelled",
                            params = mapOf(
                                "phase" to "error",
                            ),
                        )
                    )

                    // The dedicated exception type lets callers tell a user cancellation apart
                    // from a real failure.
                    cont.resume(Result.failure(PurchaseCancelledException()))
                } else {
                    analytics.track(
                        TrackingEvent.Purchase(
                            name = "error",
                            params = mapOf(
                                "phase" to "error",
                                "message" to error.message,
                            ),
                        )
                    )

                    // Only the error message is kept; the rest of PurchasesError is dropped when
                    // it is wrapped in a plain Exception.
                    cont.resume(Result.failure(Exception(error.message)))
                }
            },
            onSuccess = { _, customerInfo ->
                val isActive = customerInfo.entitlements["Basic"]?.isActive == true
                subscriptionState.value = isActive

                val product = pkg.storeProduct
                val isTrial: Boolean = product.introductoryDiscount?.paymentMode == DiscountPaymentMode.FREE_TRIAL

                analytics.track(
                    TrackingEvent.Purchase(
                        name = pkg.identifier,
                        params = mapOf(
                            "product" to product.id,
                            "priceValue" to (product.price.amountMicros.toDouble() / 1.0e6).toString(),
                            "priceCurrency" to product.price.currencyCode,
                            "isTrial" to if (isTrial) "true" else "false",
                            "phase" to "success",
                            "result" to if (isActive) "true" else "false",
                        ),
                    )
                )

                cont.resume(Result.success(isActive))
            },
        )
    }

    /**
     * Success reports the entitlement state after the restore. A restore that completes but finds
     * no active "Basic" entitlement therefore yields success(false), not a failure.
     */
    override suspend fun restore(): Result<Boolean> = suspendCancellableCoroutine { cont ->
        Purchases.sharedInstance.restorePurchases(
            onError = { error ->
                analytics.track(
                    TrackingEvent.RestorePurchases(
                        name = "error",
                        params = mapOf(
                            "phase" to "error",
                            "message" to error.message,
                        ),
                    )
                )

                cont.resume(Result.failure(Exception(error.message)))
            },
            onSuccess = { customerInfo ->
                val isActive = customerInfo.entitlements["Basic"]?.isActive == true
                subscriptionState.value = isActive
                cont.resume(Result.success(isActive))
            },
        )
    }

    /**
     * Also called from the first init block. Errors are tracked as IsPremium events, and success
     * updates the flow the same way purchase and restore do.
     */
    suspend fun refreshCustomerInfo(): Result<Boolean> = suspendCancellableCoroutine { cont ->
        Purchases.sharedInstance.getCustomerInfo(
            onError = { error ->
                analytics.track(
                    TrackingEvent.IsPremium(
                        name = "error",
                        params = mapOf(
                            "phase" to "error",
                            "message" to error.message,
                        ),
                    )
                )

                cont.resume(Result.failure(Exception(error.message)))
            },
            onSuccess = { customerInfo ->
                val isActive = customerInfo.entitlements["Basic"]?.isActive == true
                subscriptionState.value = isActive
                cont.resume(Result.success(isActive))
            },
        )
    }
}
