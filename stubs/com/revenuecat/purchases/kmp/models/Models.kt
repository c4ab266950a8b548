// Stand-in for RevenueCat purchases-kmp's models (com.revenuecat.purchases.kmp.models): only the
// members this app reads.
package com.revenuecat.purchases.kmp.models

enum class PackageType { UNKNOWN, CUSTOM, LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY }

enum class DiscountPaymentMode { FREE_TRIAL, PAY_AS_YOU_GO, PAY_UP_FRONT }

enum class PeriodUnit { DAY, WEEK, MONTH, YEAR, UNKNOWN }

class Period(val value: Int, val unit: PeriodUnit)

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class StoreProductDiscount(val paymentMode: DiscountPaymentMode, val subscriptionPeriod: Period)

class SubscriptionOption(val id: String)

class SubscriptionOptions(val freeTrial: SubscriptionOption?)

class StoreProduct(
    val id: String,
    val title: String,
    val price: Price,
    val introductoryDiscount: StoreProductDiscount? = null,
    val subscriptionOptions: SubscriptionOptions? = null,
)

class Package(val identifier: String, val packageType: PackageType, val storeProduct: StoreProduct)

class Offering(val identifier: String, val availablePackages: List<Package>)

class Offerings(val current: Offering?)

class EntitlementInfo(val identifier: String, val isActive: Boolean)

class CustomerInfo(val entitlements: Map<String, EntitlementInfo>)

class StoreTransaction(val productIdentifier: String)

/**
 * The library's PurchasesError also carries an error code, but this one holds only a message.
 */
class PurchasesError(val message: String)
