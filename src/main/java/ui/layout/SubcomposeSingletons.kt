package ui.layout

import M.l_2
import M.o_2
import U.d_2

internal object SubcomposeSingletons {
    /**
     * The key -1741544742 must match the key passed to P inside render.
     */
    val subcomposeLambda: (l_2, Int) -> Any? = d_2.b(-1741544742, false, SubcomposeLambda.instance)

    class SubcomposeLambda : (l_2, Int) -> Unit {
        fun render(composer: l_2, changed: Int) {
            // Only bits 0 and 1 of changed go into the first argument, so changed = 6 gives (6 and
            // 3) = 2. When C returns true, the lambda emits nothing beyond the H-guarded P/O pair.
            if (composer.C((changed and 3) != 2, changed and 1)) {
                if (o_2.H()) {
                    o_2.P(
                        -1741544742,
                        changed,
                        -1,
                        "androidx.compose.ui.layout.ComposableSingletons\$SubcomposeLayoutKt.lambda-1.<anonymous> (SubcomposeLayout.kt:499)"
                    )
                }
                if (o_2.H()) {
                    o_2.O()
                }
                return
            }
            composer.B()
        }

        override fun invoke(composer: l_2, changed: Int) {
            render(composer, changed)
        }

        companion object {
            /**
             * One shared instance is passed to d_2.b, so every use gets the same lambda object.
             */
            val instance = SubcomposeLambda()
        }
    }
}
