/*
 * Defines a modifier local whose default factory always yields null, so reading provider where no
 * ancestor supplies it gives null.
 */
package ui.layout

import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf

class NullProviderFactory : () -> SlotKeyProvider? {
    override fun invoke(): SlotKeyProvider? = null

    companion object {
        @JvmField
        val instance: NullProviderFactory = NullProviderFactory()
    }
}

val provider: ProvidableModifierLocal<SlotKeyProvider?> = modifierLocalOf(NullProviderFactory.instance)
