/*
 * Turns on debug logging for the purchases library, then configures it with an API key.
 */
package unnamed

import com.revenuecat.purchases.kmp.LogLevel
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.configure

fun configurePurchases() {
    Purchases.logLevel = LogLevel.DEBUG
    Purchases.configure(apiKey = "REVENUECAT_API_KEY")
}
