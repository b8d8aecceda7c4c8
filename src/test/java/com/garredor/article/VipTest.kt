package com.garredor.article

import android.content.ClipboardManager
import android.content.Context
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.garredor.article.activity.home.MainActivity
import com.garredor.article.activity.home.SplashActivity
import com.garredor.article.activity.mine.BuyVipActivity
import com.garredor.article.util.CacheManager
import com.garredor.article.viewModel.LoginViewModel
import com.garredor.article.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** Jobs 21-22: Buy VIP from the Mine page's VIP card, and the VIP gate on a paid item. */
@RunWith(AppTestRunner::class)
class VipTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        Backend.reset()
        MMKV.defaultMMKV().clearAll()
        SPUtils.getInstance().clear()
    }

    /** A returning start (the splash stores the server's review flag, off), logged in as the account login does. */
    private fun startMain(user: String = "test"): MainActivity {
        CacheManager.get().setInit()
        CacheManager.get().setPermissionAgree(true)
        LoginViewModel().login(hashMapOf("loginType" to 3, "userName" to user, "password" to "123456", "userStatus" to 0, "userType" to 3))
        Screen.waitUntil("login") { CacheManager.get().userVipInfo != null }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return Screen.next() as MainActivity
    }

    /** Mine tab → the VIP card (its title is the first commit's mis-decoded text). */
    private fun openBuyVip(): BuyVipActivity {
        startMain().findViewById<View>(R.id.tvMine)!!.performClick()
        Screen.click("VIP")
        return (Screen.next() as BuyVipActivity).also { Screen.waitFor("立即开通") }
    }

    private fun pay(way: String) {
        Screen.click("立即开通")
        Screen.click(way)
        Screen.click("立即支付")
    }

    private fun order(no: String) = Backend.data().getAsJsonArray("orders").map { it.asJsonObject }.first { it["orderCode"].asString == no }

    private fun toast(text: String) = Screen.waitUntil(text) { ShadowToast.getTextOfLatestToast() == text }

    /** Alipay's answer as PayTask hands it to the screen's handler. */
    private fun aliAnswer(buy: BuyVipActivity, status: String, orderNo: String) {
        buy.mHandler.sendMessage(Message.obtain(null, BuyVipActivity.SDK_PAY_FLAG, mutableMapOf("resultStatus" to status, "orderNo" to orderNo)))
        Screen.idle(3100)
    }

    private fun views(from: List<View>): List<View> =
        from.flatMap { v -> listOf(v) + if (v is ViewGroup) views((0 until v.childCount).map(v::getChildAt).filter { it.isShown }) else emptyList() }

    private fun shownViews(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return views((global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).filter { it.isShown })
    }

    /** Taps a view by id (the gate dialog's buttons carry their labels beside them); debounced listeners pass one tap per half second. */
    private fun tap(id: Int) {
        Thread.sleep(550)
        shownViews().last { it.id == id }.performClick()
        Screen.idle(300)
    }

    private fun copyText(text: String) {
        Screen.waitFor(text)
        var row: View = shownViews().filterIsInstance<TextView>().first { it.text.toString() == text }
        while (row.parent !is RecyclerView) row = row.parent as View
        Thread.sleep(550)
        row.findViewById<View>(R.id.ivCopy)!!.performClick()
        Screen.idle(300)
    }

    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun buyVipListsPlansAndOrdersStayUnpaidUntilPaid() {
        openBuyVip()
        listOf("月度会员", "¥30.00", "季度会员", "¥62.40", "年度会员", "¥198.00", "未开通VIP").forEach { assertTrue(it, Screen.shows(it)) }
        // The real Alipay SDK can't pay here: its answer takes the failure branch.
        pay("支付宝支付")
        Screen.waitUntil("Alipay order") { Backend.lastOrder()?.startsWith("ALI") == true }
        toast("购买VIP失败,请重试~")
        val ali = order(Backend.lastOrder()!!)
        assertEquals(3000, ali["amount"].asInt)
        pay("微信支付")
        Screen.waitUntil("WeChat order") { Backend.lastOrder()?.startsWith("WX") == true }
        val wx = Backend.lastOrder()!!
        Screen.idle(500)
        assertEquals(0, order(wx)["isPaySuccess"].asInt)
        assertFalse(CacheManager.get().isVip)
        assertTrue(Screen.shows("未开通VIP"))
        // WeChat's callback screen reports the payment the test made.
        Backend.markPaid(wx)
        val callback = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup()
        callback.get().onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        callback.pause().stop().destroy()
        Screen.waitFor("VIP会员")
        assertTrue(CacheManager.get().isVip)
    }

    @Test
    fun priceIsAmountTimesDiscountWhenAboveZero() {
        openBuyVip()
        Screen.click("季度会员")
        Screen.click("立即开通")
        assertTrue(Screen.texts().contains("62.40")) // 78.00 × 0.8
        Screen.click("微信支付")
        Screen.click("立即支付")
        Screen.waitUntil("order") { Backend.lastOrder() != null }
        assertEquals(6240, order(Backend.lastOrder()!!)["amount"].asInt)
        Screen.idle(500)
        Screen.click("月度会员")
        Screen.click("立即开通")
        assertTrue(Screen.texts().contains("30.00")) // discount 0: the amount
    }

    @Test
    fun failedOrdersLeaveTheUserUnpaidAndAlipaySuccessIsChecked() {
        val buy = openBuyVip()
        // The server refuses an order for a plan it no longer has.
        Backend.data().getAsJsonArray("vipPlans")[0].asJsonObject.addProperty("id", 99)
        pay("微信支付")
        toast("订单参数错误")
        assertNull(Backend.lastOrder())
        // Alipay reports success for an order the server holds unpaid: the check refuses it.
        Backend.data().getAsJsonArray("vipPlans")[0].asJsonObject.addProperty("id", 1)
        pay("支付宝支付")
        toast("购买VIP失败,请重试~")
        aliAnswer(buy, "9000", Backend.lastOrder()!!)
        toast("支付失败，请稍后重试")
        assertFalse(CacheManager.get().isVip)
        assertTrue(Screen.shows("未开通VIP"))
        Backend.markPaid(Backend.lastOrder())
        aliAnswer(buy, "9000", Backend.lastOrder()!!)
        Screen.waitFor("VIP会员")
    }

    @Test
    fun contactUsCopiesTheServiceId() {
        openBuyVip()
        Screen.click("联系客服")
        Screen.waitFor("kefu_stub_wx")
        Screen.click("复制")
        assertEquals("kefu_stub_wx", clip())
    }

    @Test
    fun gateStopsANonVipAndLetsAVipThrough() {
        startMain()
        Screen.click("文案")
        copyText("Good morning，阳光正好，微风不燥。")
        Screen.waitFor("该内容需开通会员")
        tap(R.id.btnBuyNow)
        assertEquals(BuyVipActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        copyText("Good morning，阳光正好，微风不燥。")
        tap(R.id.btnWatchAd) // the reward ad stand-in brings no ad: nothing unlocks
        assertNull(clip())
        LoginViewModel().login(hashMapOf("loginType" to 3, "userName" to "vip", "password" to "123456", "userStatus" to 0, "userType" to 3))
        Screen.waitUntil("VIP login") { CacheManager.get().isVip }
        copyText("Good morning，阳光正好，微风不燥。")
        assertEquals("Good morning，阳光正好，微风不燥。", clip())
    }

    @Test
    fun reviewModeLetsTheGateThrough() {
        startMain()
        SPUtils.getInstance().put("isAudit", true)
        Screen.click("文案")
        copyText("Good morning，阳光正好，微风不燥。")
        assertEquals("Good morning，阳光正好，微风不燥。", clip())
    }
}
