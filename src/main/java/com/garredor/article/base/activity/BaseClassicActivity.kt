/*
 * Base activity that inflates a subclass-supplied view binding in onCreate, sets its root as the
 * content view, forwards activity results to the UMeng share API and keeps one reusable wait
 * dialog. binding is lateinit and is assigned only in onCreate, so subclasses must not read it
 * before super.onCreate has run.
 */
package com.garredor.article.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.garredor.article.dialog.WaitDialog
import com.umeng.socialize.UMShareAPI

abstract class BaseClassicActivity<VM:ViewBinding> : AppCompatActivity() {
    private var waitDialog: WaitDialog? = null
    protected lateinit var binding:VM
    abstract fun getViewBinding(layoutInflater: LayoutInflater):VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = LayoutInflater.from(this)
        binding = getViewBinding(layoutInflater)
        setContentView(binding.root)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
    fun showWaitDialog(tips: String) {
        // The dialog is created on the first call; later calls reuse the same instance and only
        // change its text.
        if(waitDialog == null) {
            waitDialog = WaitDialog(this, tips)
        }else{
            waitDialog?.setText(tips)
        }
        waitDialog?.show()
    }

    fun dismissWaitDialog() {
        waitDialog?.dismiss()
    }
    override fun onPause() {
        super.onPause()
        // The dialog is dismissed on pause but kept in the field, so the next showWaitDialog
        // reuses it.
        waitDialog?.dismiss()
    }
}
