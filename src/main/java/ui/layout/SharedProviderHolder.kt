package ui.layout

import w0.d_2
import w0.j_2

/**
 * The factory always returns null, so the default is no provider.
 */
class NullProviderFactory : () -> SlotKeyProvider? {
    override fun invoke(): SlotKeyProvider? = null

    companion object {
        @JvmField
        val instance: NullProviderFactory = NullProviderFactory()
    }
}

val provider: j_2<SlotKeyProvider?> = d_2.a(NullProviderFactory.instance)
