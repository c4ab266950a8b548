/*
 * Models analytics events as a sealed hierarchy. Each event carries a name, and some also carry an
 * optional parameter map. Two computed properties turn any event into a key string and a parameter
 * map for sending.
 */
package unnamed

sealed class TrackingEvent {
    /**
     * The key is a type prefix plus the name. For example, ScreenEvent("home") gives
     * "screen_home". FetchProducts ignores its name and always yields "fetchProducts".
     */
    val analyticsKey: String
        get() = when (this) {
            is TrackingEvent.ScreenEvent    -> "screen_${this.name}"
            is TrackingEvent.Purchase       -> "purchase_${this.name}"
            is TrackingEvent.IsPremium      -> "isPremium_${this.name}"
            is TrackingEvent.FetchProducts  -> "fetchProducts"
            is TrackingEvent.RestorePurchases -> "restorePurchases_${this.name}"
            is TrackingEvent.ButtonEvent    -> "button_${this.name}"
            is TrackingEvent.TrainerCell    -> "trainerCell_${this.name}"
            is TrackingEvent.PurchaseCell   -> "purchaseCell_${this.name}"
            else                            -> ""
        }

    /**
     * Passes the stored map through for the five subclasses that declare params, which can still
     * be null. ScreenEvent, ButtonEvent and PurchaseCell always give null.
     */
    val paramsMap: Map<String, Any>?
        get() = when (this) {
            is TrackingEvent.Purchase        -> params
            is TrackingEvent.IsPremium       -> params
            is TrackingEvent.FetchProducts   -> params
            is TrackingEvent.RestorePurchases -> params
            is TrackingEvent.TrainerCell     -> params
            else                             -> null
        }

    /**
     * Subclasses without a params field contribute only a key, so their events are sent without
     * parameters.
     */
    data class ScreenEvent(val name: String)                                   : TrackingEvent()
    data class Purchase(val name: String, val params: Map<String, Any>?)      : TrackingEvent()
    data class IsPremium(val name: String, val params: Map<String, Any>?)     : TrackingEvent()
    data class FetchProducts(val name: String, val params: Map<String, Any>?) : TrackingEvent()
    data class RestorePurchases(val name: String, val params: Map<String, Any>?) : TrackingEvent()
    data class ButtonEvent(val name: String)                                   : TrackingEvent()
    data class TrainerCell(val name: String, val params: Map<String, Any>?)    : TrackingEvent()
    data class PurchaseCell(val name: String)                                  : TrackingEvent()
}
