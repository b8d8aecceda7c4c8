/*
 * Feedback screen: the user types content and an optional phone number, may attach one picked
 * image, and submits through FeedBackViewModel. onCreate sets up the status bar, subscribes to the
 * submit result, then wires the clicks. The picked path is kept here and read only when
 * submitting.
 */
package com.garredor.article.activity.mine

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.garredor.article.base.activity.BaseClassicActivity
import com.garredor.article.databinding.ActFeedBackBinding
import com.garredor.article.dialog.PermissionDialog
import com.garredor.article.util.ImageLoadEngine
import com.garredor.article.util.OnDebounceClickListener
import com.garredor.article.util.load
import com.garredor.article.util.showShort
import com.garredor.article.viewModel.FeedBackViewModel
import com.gyf.immersionbar.ImmersionBar
import github.leavesczy.matisse.DefaultMediaFilter
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MimeType

/**
 * 意见反馈页面
 */
class FeedBackAct : BaseClassicActivity<ActFeedBackBinding>() {
    private val viewModel by viewModels<FeedBackViewModel>()
    /**
     * Path of the picked image. It keeps its initial value if nothing was picked, and it is sent
     * as it stands either way.
     */
    private var selectImagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.viewStatus)
            .statusBarDarkFont(true)
            .init()
    }

    private fun initData() {
        // Every emission is treated as success: a thanks toast is shown and the page closes. No
        // failure branch is handled here.
        viewModel.feedback.observe(this) {
            showShort("提交成功，非常感谢您的反馈")
            onBackPressed()
        }
    }

    private fun initListener() {
        binding.titleBar.setOnBackListener { onBackPressed() }

        // Both the add button and the preview open the picker, so tapping a chosen image replaces
        // it.
        binding.ivAdd.setOnClickListener(OnDebounceClickListener { chooseImage() })
        binding.ivSelect.setOnClickListener(OnDebounceClickListener { chooseImage() })

        binding.btnSubmit.setOnClickListener(OnDebounceClickListener {
            val content = binding.etContent.text?.toString()?.trim() ?: ""
            val phone = binding.etPhone.text?.toString()?.trim() ?: ""

            // Only content is required. Both fields are trimmed first, and the phone is sent even
            // if blank.
            if (content.isEmpty()) {
                showShort("请输入反馈内容")
                return@OnDebounceClickListener
            }

            viewModel.feedback(content, selectImagePath, phone)
        })
    }

    private fun chooseImage() {
        val engine = ImageLoadEngine()
        val filter = DefaultMediaFilter(MimeType.ofImage())
        val matisse = Matisse(1, filter, engine)

        // Android 13 (TIRAMISU) and later use the image-specific media permission; older versions
        // ask for external storage read access.
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                Manifest.permission.READ_MEDIA_IMAGES
            else
                Manifest.permission.READ_EXTERNAL_STORAGE

        PermissionDialog(
            this,
            mutableListOf(permission),
            "读取外部存储",
            "该权限将用于缓存数据、下载图片、分享图片、替换图片查看效果、意见反馈等场景"
        ) {
            // The picker is started from the permission dialog's callback, not directly from the
            // click.
            mediaPickerLauncher.launch(matisse)
        }.showPopupWindow()
    }

    /**
     * Registered as a property initializer so that it exists before the activity starts, as the
     * activity result API requires.
     */
    private val mediaPickerLauncher = registerForActivityResult(MatisseContract()) {
        // A null or empty result leaves any earlier selection as it was. Otherwise only the first
        // entry is used, and the preview takes the add button's place.
        if (!it.isNullOrEmpty()) {
            selectImagePath = it[0].path
            binding.ivSelect.load(selectImagePath)
            binding.ivSelect.visibility = View.VISIBLE
            binding.ivAdd.visibility = View.GONE
        }
    }

    override fun getViewBinding(layoutInflater: LayoutInflater) =
        ActFeedBackBinding.inflate(layoutInflater)
}
