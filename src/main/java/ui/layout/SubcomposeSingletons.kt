package ui.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object SubcomposeSingletons {
    /**
     * The key -1741544742 must match the key passed to traceEventStart inside render.
     */
    val subcomposeLambda: (Composer, Int) -> Any? = composableLambdaInstance(-1741544742, false, SubcomposeLambda.instance)

    class SubcomposeLambda : (Composer, Int) -> Unit {
        fun render(composer: Composer, changed: Int) {
            // Only bits 0 and 1 of changed go into the first argument, so changed = 6 gives (6 and
            // 3) = 2. When shouldExecute returns true, the lambda emits nothing beyond the isTraceInProgress-guarded traceEventStart/traceEventEnd pair.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1741544742,
                        changed,
                        -1,
                        "androidx.compose.ui.layout.ComposableSingletons\$SubcomposeLayoutKt.lambda-1.<anonymous> (SubcomposeLayout.kt:499)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                return
            }
            composer.skipToGroupEnd()
        }

        override fun invoke(composer: Composer, changed: Int) {
            render(composer, changed)
        }

        companion object {
            /**
             * One shared instance is passed to composableLambdaInstance, so every use gets the same lambda object.
             */
            val instance = SubcomposeLambda()
        }
    }
}
