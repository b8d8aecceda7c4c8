/*
 * Hosts the app's bottom-tab navigation, swapping one of four lazily created fragments into a
 * single content container as tabs are clicked. During onCreate the activity registers with
 * EventBus, reveals the tabs the server list allows, wires the click listeners and then selects
 * the home tab. It also shows a promotional dialog at most once per calendar day and, outside
 * review mode, runs a version check that can show a mandatory or a once-a-day optional update.
 * Download progress from either update dialog is shown through one shared loading popup.
 */
package com.garredor.article.activity.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.garredor.article.ActivityNavigation
import com.garredor.article.R
import com.garredor.article.base.activity.BaseClassicActivity
import com.garredor.article.common.widget.BottomTab
import com.garredor.article.databinding.ActivityMainBinding
import com.garredor.article.dialog.DownloadApkDialog
import com.garredor.article.dialog.HomeVipActivityDialog
import com.garredor.article.dialog.LoadingPopup
import com.garredor.article.dialog.UpDataApp
import com.garredor.article.event.LoginOutEvent
import com.garredor.article.event.PaySuccessEvent
import com.garredor.article.fragment.MineFragment
import com.garredor.article.fragment.discover.DiscoverFragment
import com.garredor.article.fragment.home.HomeFragment
import com.garredor.article.fragment.puzzle.PuzzleFragment
import com.garredor.article.model.VersionInfo
import com.garredor.article.util.CacheManager
import com.garredor.article.util.DateUtil
import com.garredor.article.util.FragmentHelper
import com.garredor.article.util.OnDebounceClickListener
import com.garredor.article.util.parseColor
import com.garredor.article.util.setCompoundDrawable
import com.garredor.article.viewModel.BuyViewModel
import com.garredor.article.viewModel.HomeViewModel
import com.belrelia.common.widget.TwoBackFinish
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseClassicActivity<ActivityMainBinding>() {

    override fun getViewBinding(layoutInflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Holds the update helper for the update flow; it is only assigned once the server reports a
     * version code higher than the installed one.
     */
    private var mApp: UpDataApp? = null
    /**
     * At most one popup exists at a time; null means none is showing, which is how the progress
     * listeners choose between creating a popup and updating its text.
     */
    private var loadingPopup: LoadingPopup? = null

    private val buyViewModel by viewModels<BuyViewModel>()
    private val homeViewModel by viewModels<HomeViewModel>()

    /**
     * Each fragment is created on its first tab selection and the same instance is reused
     * afterwards, so switching back shows the existing fragment rather than a new one.
     */
    private val homeFragment: HomeFragment by lazy {HomeFragment.getInstance()}
    private val discoverFragment:DiscoverFragment by lazy { DiscoverFragment.getInstance() }
    private val puzzleFragment: PuzzleFragment by lazy { PuzzleFragment.getInstance() }
    private val mineFragment:MineFragment by lazy { MineFragment.getInstance() }


    private var downloadApk: DownloadApkDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy so the bus never holds a finished activity.
        EventBus.getDefault().register(this)
        // The observer is attached before the request is made so the tab result is delivered to
        // showHomeTab.
        homeViewModel.bottomTabs.observe(this) {
            showHomeTab(it)
        }
        homeViewModel.getBottomTabList()
        initEvent()
        // Must run after initEvent, because the click only selects the home tab and shows its
        // fragment once the listener exists.
        binding.tvHome.performClick()

        /**
         * 处理返回键退出程序
         */
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            // The callback is enabled, so it takes every back press; TwoBackFinish decides when to
            // run the lambda that finishes all activities.
            override fun handleOnBackPressed() {
                //退出程序
                TwoBackFinish().execute(this@MainActivity) {
                    ActivityUtils.finishAllActivities()
                }
            }
        })

        val showTime = CacheManager.get().getShowVipActivityDialogTime()
        // Both timestamps are divided by 1000 before comparison, so the stored value is in
        // milliseconds and the day check works in seconds.
        val isSameDay = DateUtil.isSameDay(showTime / 1000, System.currentTimeMillis() / 1000)
        if (!isSameDay) {
            homeViewModel.vipActivityInfo.observe(this) {
                if (it != null) {
                    // A null dictValue is passed as an empty string rather than skipping the
                    // dialog.
                    HomeVipActivityDialog(this, it.dictValue ?: "").showPopupWindow()
                    // The time is saved only when a dialog is actually shown, so a null result
                    // leaves the next launch free to try again.
                    CacheManager.get().setShowVipActivityDialogTime(System.currentTimeMillis())
                }
            }
            homeViewModel.getVipActivityInfo()
        }
        if (CacheManager.get().isReviewModel) return
        getVersion()
    }


    /**
     * Only ids 222 to 225 make a tab visible; other ids are ignored and a null list changes
     * nothing. No tab is hidden here, so a tab missing from the list keeps its layout visibility.
     */
    private fun showHomeTab(tabs: List<BottomTab>?) {
        tabs?.forEach {
            when(it.id){
                222-> binding.tvHome.visibility = View.VISIBLE // 首页
                223-> binding.tvPuzzle.visibility = View.VISIBLE // 拼图
                224-> binding.tvShare.visibility = View.VISIBLE // 发现
                225-> binding.tvMine.visibility = View.VISIBLE // 我的
            }
        }
    }

    // 初始化事件监听
    private fun initEvent() {
        // 点击 主页
        binding.tvHome.setOnClickListener(OnDebounceClickListener {
            setTabUI(binding.tvHome)
            FragmentHelper.showFragment(supportFragmentManager, R.id.flContent, homeFragment)
        })

        // 点击 发现
        binding.tvShare.setOnClickListener(OnDebounceClickListener {
            setTabUI(binding.tvShare)
            FragmentHelper.showFragment(supportFragmentManager, R.id.flContent, discoverFragment)
        })

        // 点击 拼图
        binding.tvPuzzle.setOnClickListener(OnDebounceClickListener {
            setTabUI(binding.tvPuzzle)
            FragmentHelper.showFragment(supportFragmentManager, R.id.flContent, puzzleFragment)
        })

        // 点击 我的
        binding.tvMine.setOnClickListener(OnDebounceClickListener {
            // The Mine tab requires login: when logged out the user is sent to login and the
            // current tab and fragment stay as they were.
            if (!CacheManager.get().isLogin) {
                ActivityNavigation.startLogin(this)
                return@OnDebounceClickListener
            }

            setTabUI(binding.tvMine)
            FragmentHelper.showFragment(supportFragmentManager, R.id.flContent, mineFragment)
        })
    }

    // 切换 Tab
    private fun  setTabUI(tvTab: TextView){
        // All four tabs are first reset to the grey colour and normal icon, so only the tab chosen
        // below ends up highlighted.
        binding.tvHome.setTextColor("#C2C0C0".parseColor())
        binding.tvHome.setCompoundDrawable(2, ContextCompat.getDrawable(this, com.belrelia.common.R.drawable.ic_home_normal))
        binding.tvPuzzle.setTextColor("#C2C0C0".parseColor())
        binding.tvPuzzle.setCompoundDrawable(2, ContextCompat.getDrawable(this, com.belrelia.common.R.drawable.ic_puzzle_normal))
        binding.tvMine.setTextColor("#C2C0C0".parseColor())
        binding.tvMine.setCompoundDrawable(2, ContextCompat.getDrawable(this, com.belrelia.common.R.drawable.ic_mine_normal))
        binding.tvShare.setTextColor("#C2C0C0".parseColor())
        binding.tvShare.setCompoundDrawable(2, ContextCompat.getDrawable(this, com.belrelia.common.R.drawable.ic_discover_normal))
        // Any TextView other than the four tabs falls to the else branch and highlights the home
        // tab.
        when (tvTab) {
            binding.tvHome -> {
                binding.tvHome.setTextColor("#000000".parseColor())
                binding.tvHome.setCompoundDrawable(2, ContextCompat.getDrawable(this, com.belrelia.common.R.drawable.ic_home_selected))
            }

            binding.tvPuzzle -> {
                binding.tvPuzzle.setTextColor("#000000".parseColor())
                binding.tvPuzzle.setCompoundDrawable(2, ContextCompat.getDrawable(this, com.belrelia.common.R.drawable.ic_puzzle_selected))
            }

            binding.tvShare -> {
                binding.tvShare.setTextColor("#000000".parseColor())
                binding.tvShare.setCompoundDrawable(2, ContextCompat.getDrawable(this, com.belrelia.common.R.drawable.ic_discover_selected))
            }
            binding.tvMine -> {
                binding.tvMine.setTextColor("#000000".parseColor())
                binding.tvMine.setCompoundDrawable(2, ContextCompat.getDrawable(this, com.belrelia.common.R.drawable.ic_mine_selected))
            }
            else -> {
                binding.tvHome.setTextColor("#000000".parseColor())
                binding.tvHome.setCompoundDrawable(2, ContextCompat.getDrawable(this, com.belrelia.common.R.drawable.ic_home_selected))
            }
        }
    }

    private fun getVersion() {
        // Observer first, request second, so the result from version() reaches checkVersion; a
        // null result is ignored.
        homeViewModel.versionInfo.observe(this) {
            if (it != null) {
                checkVersion(it)
            }
        }
        homeViewModel.version()
    }

    private fun checkVersion(versionInfo: VersionInfo) {
        // A null versionCode counts as 0, so any installed version returns here. Example:
        // installed 12 and server "13" gives 12 >= 13 false, so the update flow continues.
        if (UpDataApp(this).getVersion() >= (versionInfo.versionCode?.toInt() ?: 0)) {
            return
        }
        mApp = UpDataApp(this)
        //强制更新
        if (versionInfo.isForceUpdate?.toInt() == 1) {
            // The first progress tick creates the popup, later ticks only change its text, and the
            // tick that reports 100 dismisses it.
            mApp!!.setDownloadListener {
                if (loadingPopup != null && loadingPopup!!.isShowing) {
                    loadingTips("正在下载，进度(${it}%)")
                } else {
                    showLoading("正在下载，进度(${it}%)")
                }
                if (it == 100) {
                    hideLoading()
                }
            }
            mApp?.showUpdateMust(versionInfo)
        } else {
            // Optional updates are shown at most once per calendar day, based on the time saved
            // after the last one was shown.
            val showTime = CacheManager.get().getAppUpdateDialogShowTime()
            val isSameDay = DateUtil.isSameDay(System.currentTimeMillis() / 1000, showTime / 1000)
            if (isSameDay) {
                return
            }
            mApp?.setDownloadListener {
                if (loadingPopup != null && loadingPopup!!.isShowing) {
                    loadingTips("正在下载，进度(${it}%)")
                } else {
                    showLoading("正在下载，进度(${it}%)")
                }

                if (it == 100) {
                    hideLoading()
                }
            }
            mApp?.showUpdate(versionInfo)
            // Saved right after the dialog is shown, so another check later the same day returns
            // early.
            CacheManager.get().setAppUpdateDialogShowTime()
        }
    }


    /**
     * Each call creates a new dialog and replaces the stored reference, reusing the same
     * popup-based progress handling as the update flow.
     */
    fun downloadApk(apkPath: String) {
        downloadApk = DownloadApkDialog(this)
        downloadApk!!.setDownloadListener {
            if (loadingPopup != null && loadingPopup!!.isShowing) {
                loadingTips("正在下载，进度(${it}%)")
            } else {
                showLoading("正在下载，进度(${it}%)")
            }
            if (it == 100) {
                hideLoading()
            }
        }
        downloadApk?.showUpdate(apkPath)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuc(paySuccessEvent: PaySuccessEvent) {
        // A successful payment triggers a fresh user-info request.
        buyViewModel.getUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOut(loginOutEvent: LoginOutEvent) {
        // After logout the home tab is shown again, since the Mine tab needs a logged-in user.
        setTabUI(binding.tvHome)
        FragmentHelper.showFragment(supportFragmentManager, R.id.flContent, homeFragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun showLoading(tips: String) {
        // Any earlier popup is dismissed before a new one is made, keeping at most one on screen,
        // anchored to the root view.
        if (loadingPopup != null) {
            loadingPopup?.dismiss()
            loadingPopup = null
        }
        loadingPopup = LoadingPopup(this, tips)
        loadingPopup?.show(binding.root)
    }


    private fun setLoadingTips(tips: String) {
        // Does nothing when no popup is showing.
        loadingPopup?.setTips(tips)
    }

    private fun hideLoading() {
        loadingPopup?.dismiss()
        // Clearing the reference makes the next progress tick create a fresh popup instead of
        // updating a dismissed one.
        loadingPopup = null
    }

    private fun loadingTips(tips: String) {
        // Does nothing when no popup exists; the progress listeners call it only after checking
        // that one is showing.
        loadingPopup?.setTips(tips)
    }
}
