/*
 * Base fragment that creates its view binding in onCreateView and shows at most one LoadingPopup,
 * anchored to the binding root. binding unwraps the nullable field, so it throws if read before
 * onCreateView.
 */
package com.garredor.article.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.garredor.article.dialog.LoadingPopup

abstract class BaseClassicFragment<VM:ViewBinding> : Fragment() {
    private var _binding: VM? = null
    val binding get() = _binding!!
    abstract fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ):VM

    private var loadingPopup: LoadingPopup? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View{
        _binding = createViewBinding(inflater,container)
        return binding.root
    }

    protected fun showLoading(tips: String) {
        // Any popup already showing is dismissed first, so repeated calls replace it rather than
        // stacking.
        if(loadingPopup!=null){
            loadingPopup?.dismiss()
            loadingPopup = null
        }
        loadingPopup = LoadingPopup(requireContext(),tips).also { it.show(binding.root) }
    }
    protected fun setLoadingTips(tips: String){
        loadingPopup?.setTips(tips)
    }
    protected fun hideLoading() {
        // After the field is cleared, setLoadingTips does nothing until showLoading runs again.
        loadingPopup?.apply {
            dismiss()
            loadingPopup = null
        }
    }
}
