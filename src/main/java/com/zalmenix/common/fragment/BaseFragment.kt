/*
 * Holds a fragment's view binding only between onCreateView and onDestroyView. Subclasses build
 * the binding in contentBinding and set up their views in init. The base class returns the binding
 * root as the fragment's view.
 */
package com.zalmenix.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    protected val binding: VB get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = contentBinding(inflater, container)
        // Runs after _binding is assigned, so subclasses can use binding inside init.
        init()
        return binding.root
    }

    abstract fun contentBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    abstract fun init()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
