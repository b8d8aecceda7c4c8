/*
 * Shows a centred promotional popup whose image is loaded from the given path. Tapping the image
 * sends logged-out users to login with the popup still open. Logged-in users go to the VIP
 * purchase screen, and the popup closes.
 */
package com.garredor.article.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.garredor.article.ActivityNavigation
import com.garredor.article.databinding.DialogHomeVipActivityBinding
import com.garredor.article.util.CacheManager
import com.garredor.article.util.OnDebounceClickListener
import com.garredor.article.util.load
import com.scwang.smart.refresh.layout.util.SmartUtil
import razerdp.basepopup.BasePopupWindow

class HomeVipActivityDialog(context: Context, activityImgPath: String) :
    BasePopupWindow(context) {


    private val binding: DialogHomeVipActivityBinding by lazy {
        DialogHomeVipActivityBinding.inflate(LayoutInflater.from(context))
    }

    init {
        popupGravity = Gravity.CENTER
        contentView = binding.root

        // Leaves 28 dp on each side; e.g. a 1080 px screen at density 3 gives 1080 - 168 = 912 px.
        width = ScreenUtils.getScreenWidth() - SmartUtil.dp2px(56f)

        binding.btnClose.setOnClickListener(OnDebounceClickListener { dismiss() })

        binding.ivActivityImg.load(activityImgPath)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding.ivActivityImg.setOnClickListener(OnDebounceClickListener {
            // Returns before dismiss, so the popup stays up while the user logs in.
            if (!CacheManager.get().isLogin) {
                ActivityNavigation.startLogin(context, false)
                return@OnDebounceClickListener
            }
            ActivityNavigation.startBuyVipActivity(context)
            dismiss()
        })
    }
}
