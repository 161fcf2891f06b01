package com.alteto.common.mvi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewBinding + MVI 页面基类：onCreate 中依次 [createBinding]、setContentView、[initView]，
 * 再把 [viewModel] 的状态交给 [observeState]。
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel<*, *>> : AppCompatActivity() {

    abstract val viewModel: VM

    lateinit var binding: VB
        protected set

    protected abstract fun createBinding(): VB

    protected abstract fun initView()

    protected abstract fun observeState(state: StateFlow<*>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        initView()
        observeState(viewModel.state)
    }
}
