/*
 * Publishes the icon buttons for a fixed icon list, dropping AD_OFF once a purchase exists. It
 * rebuilds the list whenever settings or purchase status emit.
 */
package unnamed

import theme.AppColor
import theme.AppSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class IconListViewModel(
    appStorage: SettingsStore,
    purchaseManager: PurchaseManager,
    private val icons: List<IconType>,
    private val actions: Map<IconType, () -> Unit>,
    val background: AppColor = AppColor.BG_PRIMARY
) {
    private val scope = CoroutineScope(Dispatchers.Default)
    private val mutableState = MutableStateFlow<List<IconButtonModel>>(emptyList())
    var uiState: StateFlow<List<IconButtonModel>> = mutableState
        private set
    val logo = LogoPair()

    init {
        // This synchronous first pass fills uiState before the asynchronous collector starts.
        filterIcons(purchaseManager.purchased().value)
        // onStart emits once so combine can fire without waiting for a real settings change. The
        // settings value itself is ignored; only the purchase flag is used.
        combine(
            appStorage.changes.onStart { emit(Unit) },
            purchaseManager.purchased()
        ) { _, purchased -> purchased }.onEach { filterIcons(it) }.launchIn(scope)
    }

    private fun filterIcons(purchased: Boolean) {
        mutableState.value = icons.mapNotNull {
            // Returning null makes mapNotNull drop the icon. For example, [A, AD_OFF, B] yields
            // two buttons when purchased is true.
            if (purchased && it == IconType.AD_OFF) {
                return@mapNotNull null
            }
            // An icon with no entry in actions keeps its button and gets a no-op click handler.
            IconButtonModel(
                true,
                StyledIconModel(
                    it,
                    AppColor.TIG_TERTIARY,
                    AppSize.M
                ),
                actions[it] ?: {}
            )
        }
    }
}
