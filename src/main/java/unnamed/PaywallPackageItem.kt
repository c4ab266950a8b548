/*
 * Builds the display models for one paywall package row from a RevenueCat Package. The title,
 * price line and the optional benefit, badge and free-trial texts are computed once at
 * construction. The isSelected flow is mapped into an icon model and a tint colour, each kept hot
 * in the given scope. onTap is only stored for whoever renders the row.
 */
package unnamed

import theme.AppColor
import theme.AppSize
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import com.revenuecat.purchases.kmp.models.DiscountPaymentMode
import com.revenuecat.purchases.kmp.models.Package
import kotlinx.coroutines.flow.StateFlow

class PaywallPackageItem(
    scope: CoroutineScope,
    private val aPackage: Package,
    benefit: String?,
    badge: String?,
    isSelected: StateFlow<Boolean>,
    val onTap: () -> Unit
) {

    /**
     * Returns null when the product has no subscriptionOptions or those options have no freeTrial.
     * Otherwise it returns a fixed "Free trial" label. This checks subscriptionOptions, while
     * describePrice reads introductoryDiscount.
     */
    fun createFreeTrialText(aPackage: Package): DsTextModel? {
        val introOffer = aPackage.storeProduct.subscriptionOptions
        if (introOffer == null || introOffer.freeTrial == null) return null
        return DsTextModel(
            text = "Free trial",
            textStyle = TextStyle(fontSize = 16.sp, fontStyle = FontStyle.Normal),
            color = AppColor.TIG_PRIMARY,
            maxLines = 1
        )
    }

    /**
     * For example, a formatted price "$4.99" with a free-trial intro discount of value 3 and unit
     * DAY gives "Free access for 3 days, then $4.99/" followed by the package type's displayName.
     */
    fun describePrice(): String {
        val price = aPackage.storeProduct.price.formatted
        val period =
            "${price}/${aPackage.packageType.displayName}"

        val discount = aPackage.storeProduct.introductoryDiscount
        if (discount != null && discount.paymentMode == DiscountPaymentMode.FREE_TRIAL) {
            val subscriptionPeriod = discount.subscriptionPeriod
            val value = subscriptionPeriod.value
            val unit = subscriptionPeriod.unit
            // The "s" is added only when the value is above 1, so a value of 1 reads "1 week".
            val plural = if (value > 1) "s" else ""
            val periodText = "$value ${unit.name.lowercase()}$plural"
            return "Free access for $periodText, then $period"
        } else {
            // Both the no-discount case and any intro discount that is not a free trial end here.
            return "Auto-renews for $period"
        }
    }

    // State flows
    val iconState: StateFlow<StyledIconModel> = isSelected.map {
        // Selected maps to a green checked circle and unselected to a tertiary empty circle. With
        // Eagerly, collection starts at once in scope, and the unselected model is the value until
        // the first mapped value arrives.
        StyledIconModel(
            type = if (it) IconType.CIRCLE_CHECKED else IconType.CIRCLE_EMPTY,
            color = if (it) AppColor.GREEN else AppColor.TIG_TERTIARY,
            size = AppSize.M
        )
    }.stateIn(scope, SharingStarted.Eagerly, StyledIconModel(type = IconType.CIRCLE_EMPTY, color = AppColor.TIG_TERTIARY, size = AppSize.M))

    /**
     * Uses the same colour rule as the icon, with the unselected colour as the starting value.
     */
    val tintState: StateFlow<AppColor> = isSelected.map {
        if (it) AppColor.GREEN else AppColor.TIG_TERTIARY
    }.stateIn(scope, SharingStarted.Eagerly, AppColor.TIG_TERTIARY)

    /**
     * Plain values are built once from the package and do not update afterwards.
     */
    val titleText: DsTextModel = DsTextModel(
        text = aPackage.storeProduct.title,
        textStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Normal),
        color = AppColor.TIG_PRIMARY,
        maxLines = 1
    )

    /**
     * describePrice runs during construction; it only reads aPackage, which is already set by
     * then.
     */
    val priceText: DsTextModel = DsTextModel(
        text = describePrice(),
        textStyle = TextStyle(fontSize = 15.sp, fontStyle = FontStyle.Normal, letterSpacing = 0.sp),
        color = AppColor.TIG_PRIMARY,
        maxLines = 1
    )

    /**
     * Null when no benefit is given; the badge below follows the same rule.
     */
    val benefitText: DsTextModel? = benefit?.let {
        DsTextModel(
            text = it,
            textStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Normal),
            color = AppColor.TIG_PRIMARY,
            maxLines = 1
        )
    }

    /**
     * The badge uses smaller 12 sp text in the inverted colour.
     */
    val badgeText: DsTextModel? = badge?.let {
        DsTextModel(
            text = it,
            textStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold),
            color = AppColor.TIG_INVERTED,
            maxLines = 1
        )
    }

    val freeTrialText: DsTextModel? = createFreeTrialText(aPackage)
}
