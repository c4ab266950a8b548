package unnamed

import com.revenuecat.purchases.kmp.models.Package
import kotlinx.coroutines.flow.StateFlow

/**
 * Purchases as the app sees them; purchased is true while the premium entitlement is active.
 */
interface PurchaseManager {
    fun purchased(): StateFlow<Boolean>

    suspend fun fetchOfferings(): Result<List<Package>>

    suspend fun purchase(pkg: Package): Result<Boolean>

    /**
     * SettingsViewModel shows its error dialog on a failed Result and does not read the Boolean.
     */
    suspend fun restore(): Result<Boolean>
}
