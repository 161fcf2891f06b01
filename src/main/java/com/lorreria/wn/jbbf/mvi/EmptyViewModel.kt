/*
 * ViewModel that starts from a default EmptyState and does nothing with any intent it receives.
 */
package com.lorreria.wn.jbbf.mvi

import com.alteto.common.mvi.BaseIntent
import com.alteto.common.mvi.BaseViewModel

/** 占位 ViewModel，不处理任何 Intent。 */
class EmptyViewModel : BaseViewModel<BaseIntent, SimpleMvi.EmptyState>(SimpleMvi.EmptyState()) {
    override suspend fun handleIntent(intent: BaseIntent) = Unit
}
