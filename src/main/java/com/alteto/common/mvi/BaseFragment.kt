package com.alteto.common.mvi

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewBinding + MVI Fragment 基类：子类在 onCreateView 中设置 [binding] 并返回其根视图，
 * 视图创建后调用 [initView]，再把 [viewModel] 的状态交给 [observeState]。
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel<*, *>> : Fragment() {

    abstract val viewModel: VM

    lateinit var binding: VB
        protected set

    protected abstract fun initView()

    protected abstract fun observeState(state: StateFlow<*>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeState(viewModel.state)
    }
}
