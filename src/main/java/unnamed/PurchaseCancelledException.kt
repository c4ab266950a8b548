/*
 * Marks a cancelled purchase with a fixed message and no cause.
 */
package unnamed

class PurchaseCancelledException : Exception("Purchase cancelled")
