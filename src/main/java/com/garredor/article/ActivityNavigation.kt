/*
 * Gathers every screen launch behind one start helper, which builds the Intent, adds the caller's
 * extras and flags, and adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Most
 * entry points pack their own Bundle with fixed keys. The entry points that take a Bundle pass the
 * caller's Bundle unchanged, so callers must use the keys named on them. No result comes back from
 * any launch.
 */
package com.garredor.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.garredor.article.activity.ImagePreviewActivity
import com.garredor.article.activity.SearchActivity
import com.garredor.article.activity.WebActivity
import com.garredor.article.activity.discover.LookDetailActivity
import com.garredor.article.activity.discover.TemplateDetailActivity
import com.garredor.article.activity.discover.TemplateEditActivity
import com.garredor.article.activity.home.MainActivity
import com.garredor.article.activity.mine.AboutUsActivity
import com.garredor.article.activity.mine.BuyVipActivity
import com.garredor.article.activity.mine.FeedBackAct
import com.garredor.article.activity.mine.LoginActivity
import com.garredor.article.activity.mine.MineCollectLookActivity
import com.garredor.article.activity.mine.MineCollectPicActivity
import com.garredor.article.activity.mine.MineCollectPuzzleActivity
import com.garredor.article.activity.mine.SettingActivity
import com.garredor.article.activity.mine.UsedTemplateActivity
import com.garredor.article.activity.puzzle.PuzzleDetailActivity

/**
 * Opens the app's screens with the extras each one reads. A null context opens nothing.
 */
object ActivityNavigation {

    private fun start(context: Context?, cls: Class<out Activity>, extras: Bundle? = null, flags: Int = 0) {
        if (context == null) return
        // addFlags with 0 adds nothing, so screens opened without flags open normally.
        val intent = Intent(context, cls).addFlags(flags)
        // putExtras copies the Bundle's entries into the Intent.
        extras?.let { intent.putExtras(it) }
        // Android refuses to start an activity from a non-Activity context without a new task, so
        // an application context needs this flag.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Returns to the main screen already in the task, closing the screens above it, or opens it.
     */
    fun startMainActivity(context: Context?) {
        // CLEAR_TOP finishes the screens above an existing main screen; SINGLE_TOP lets that
        // instance receive the Intent instead of being rebuilt.
        start(context, MainActivity::class.java, flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    fun startLogin(context: Context?, jumpToMain: Boolean = true) {
        // jumpToMain is always put, and is true unless the caller passes false.
        start(context, LoginActivity::class.java, Bundle().apply { putBoolean("jumpToMain", jumpToMain) })
    }

    fun startWebActivity(context: Context?, url: String) {
        start(context, WebActivity::class.java, Bundle().apply { putString("url", url) })
    }

    fun startLookDetail(context: Context?, firstImg: String, childTitleBeanId: Int) {
        start(context, LookDetailActivity::class.java, Bundle().apply {
            putString("firstImg", firstImg)
            putInt("childTitleBeanId", childTitleBeanId)
        })
    }

    /**
     * bundle holds "homeItemBean".
     */
    fun startPuzzleDetail(context: Context?, bundle: Bundle) {
        start(context, PuzzleDetailActivity::class.java, bundle)
    }

    /**
     * bundle holds "templateItemBean".
     */
    fun startTemplateDetail(context: Context?, bundle: Bundle) {
        start(context, TemplateDetailActivity::class.java, bundle)
    }

    /**
     * bundle holds "templateItemBean" and "localImage".
     */
    fun startTemplateEdit(context: Context?, bundle: Bundle) {
        start(context, TemplateEditActivity::class.java, bundle)
    }

    /**
     * bundle holds "imagePaths" and "position".
     */
    fun startImagePreview(context: Context?, bundle: Bundle) {
        start(context, ImagePreviewActivity::class.java, bundle)
    }

    fun jumpToImagePreview(context: Context?, list: List<String>, position: Int) {
        // Builds the imagePaths and position pair that startImagePreview names.
        startImagePreview(context, Bundle().apply {
            // putStringArrayList needs an ArrayList, so the list is copied into one.
            putStringArrayList("imagePaths", ArrayList(list))
            putInt("position", position)
        })
    }

    fun jumpToSearch(context: Context?, fromType: String) {
        start(context, SearchActivity::class.java, Bundle().apply { putString("fromType", fromType) })
    }

    fun startBuyVipActivity(context: Context?) {
        start(context, BuyVipActivity::class.java)
    }

    fun startAboutUs(context: Context?) {
        start(context, AboutUsActivity::class.java)
    }

    fun startSetting(context: Context?) {
        start(context, SettingActivity::class.java)
    }

    fun startUsedTemplate(context: Context?) {
        start(context, UsedTemplateActivity::class.java)
    }

    fun startMineCollectLook(context: Context?) {
        start(context, MineCollectLookActivity::class.java)
    }

    fun startMineCollectPic(context: Context?) {
        start(context, MineCollectPicActivity::class.java)
    }

    fun startMineCollectPuzzle(context: Context?) {
        start(context, MineCollectPuzzleActivity::class.java)
    }

    /**
     * Opened from the screen on top.
     */
    fun startFeedback() {
        // With no screen on top this falls back to the Application, a non-Activity context, so
        // start adds NEW_TASK; if both are null, nothing opens.
        start(ActivityUtils.getTopActivity() ?: Application.getInstance(), FeedBackAct::class.java)
    }
}
