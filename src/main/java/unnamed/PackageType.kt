/*
 * Maps each purchases package type to a short lowercase label through an exhaustive when
 * expression.
 */
package unnamed

import com.revenuecat.purchases.kmp.models.PackageType

val PackageType.displayName: String
    get() = when (this) {
        PackageType.UNKNOWN -> "unknown"
        PackageType.CUSTOM -> "custom"
        PackageType.LIFETIME -> "lifetime"
        // Period labels read as units ("year", "week"), while the multi-month types include their
        // count.
        PackageType.ANNUAL -> "year"
        PackageType.SIX_MONTH -> "6 months"
        PackageType.THREE_MONTH -> "3 months"
        PackageType.TWO_MONTH -> "2 months"
        PackageType.MONTHLY -> "month"
        PackageType.WEEKLY -> "week"
    }
