/*
 * Hosts a two-tab home screen that swaps a chat child fragment and a tool child fragment inside
 * the flContent container, with the tool tab shown on creation. Clicks from both tabs and the back
 * button all go through onClick, which first checks login for the chat tab, then restyles the tabs
 * via changeTabUI, and only then swaps content. The report link opens a ReportDialog and is made
 * visible only while the chat tab is selected.
 */
package com.garredor.article.fragment.home

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.base.fragment.BaseClassicFragment
import com.garredor.article.databinding.FragmentHomeBinding
import com.garredor.article.dialog.ReportDialog
import com.garredor.article.util.CacheManager
import com.garredor.article.util.FragmentHelper
import com.garredor.article.util.parseColor
import com.gyf.immersionbar.ImmersionBar

class HomeFragment : BaseClassicFragment<FragmentHomeBinding>(), View.OnClickListener {

    companion object {
        fun getInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Lazy, so each child fragment is created once per HomeFragment and the same instance is
     * passed to FragmentHelper on every tab switch.
     */
    private val homeChatFrag by lazy {
        HomeChatFrag.getInstance()
    }
    private val homeToolFrag by lazy {
        HomeToolFragment.getInstance()
    }

    override fun createViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding =  FragmentHomeBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts the status bar over binding.viewStatus with dark icons, so the layout is expected
        // to reserve that view at the top.
        ImmersionBar.with(this)
            .statusBarView(binding.viewStatus)
            .statusBarDarkFont(true)
            .init()
        initView()
    }

    private fun initView() {
        binding.run {
            btnChat.setOnClickListener(this@HomeFragment)
            btnTool.setOnClickListener(this@HomeFragment)
            backBtn.setOnClickListener(this@HomeFragment)
            // The tool fragment is shown here without calling changeTabUI, so the tabs keep the
            // styling from the layout until the first click.
            FragmentHelper.showFragment(childFragmentManager, R.id.flContent, homeToolFrag)
            tvReport.setOnClickListener {
                ReportDialog(requireContext()).showPopupWindow()
            }
        }
    }

    /**
     * The three when blocks run in order, and the login check must come first. If it returns,
     * neither the tab styling nor the content changes.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnChat -> {
                // When not logged in, the chat tab is never selected and the login screen opens
                // instead.
                if (!CacheManager.get().isLogin) {
                    ActivityNavigation.startLogin(requireContext())
                    return
                }
            }
        }
        when (v.id) {
            // The back button only resets the chat fragment, so the tab styling stays as it is.
            R.id.back_btn -> {}
            else -> changeTabUI(v)
        }
        when(v.id){
            R.id.btnChat -> {
                binding.ivToolBg.visibility = View.GONE
                FragmentHelper.showFragment(childFragmentManager,R.id.flContent, homeChatFrag)
            }
            R.id.btnTool -> {
                binding.ivToolBg.visibility = View.VISIBLE
                FragmentHelper.showFragment(childFragmentManager, R.id.flContent, homeToolFrag)
            }
            R.id.back_btn -> {
                // backToInit is called on the lazy chat instance, which creates it if chat was
                // never opened.
                homeChatFrag.backToInit()
            }
        }
    }

    /**
     * Resets both tabs to the unselected style (13sp, normal, grey) and hides the back button and
     * the report link. It then highlights only the clicked view. A view that is neither tab leaves
     * both unselected.
     */
    private fun changeTabUI(v: View) {
        binding.btnChat.setTextColor(parseColor("#666666"))
        binding.btnChat.isSelected = false
        binding.btnChat.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        binding.btnChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        binding.btnTool.setTextColor(parseColor("#666666"))
        binding.btnTool.isSelected = false
        binding.btnTool.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        binding.btnTool.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        binding.backBtn.visibility = View.GONE
        binding.tvReport.visibility = View.GONE
        when (v) {
            binding.btnChat -> {
                binding.btnChat.setTextColor(parseColor("#000000"))
                binding.btnChat.isSelected = true
                binding.btnChat.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding.btnChat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                // The report link returns only for chat. The back button stays hidden after any
                // tab click.
                binding.tvReport.visibility = View.VISIBLE
            }
            binding.btnTool -> {
                binding.btnTool.setTextColor(parseColor("#000000"))
                binding.btnTool.isSelected = true
                binding.btnTool.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding.btnTool.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
        }
    }

}
