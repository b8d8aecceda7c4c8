/*
 * Drives the VIP purchase and the paid-content gate through the app's screens under Robolectric,
 * reading and changing the backend's data between steps. The buy tests open the buy screen from
 * the Mine tab, order through the pay dialog, and check each order's amount and paid flag in the
 * backend. An order turns into VIP only after the backend holds it paid and a pay answer arrives.
 * That answer comes either from WeChat's callback screen or as an Alipay message sent to the
 * screen's handler. The gate tests check what a copy puts on the clipboard.
 */
package com.garredor.article

import android.os.Message
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.garredor.article.activity.home.MainActivity
import com.garredor.article.activity.mine.BuyVipActivity
import com.garredor.article.util.CacheManager
import com.garredor.article.util.PayDialogUtil
import com.garredor.article.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/** Jobs 21-22: Buy VIP from the Mine page's VIP card, and the VIP gate on a paid item. */
class VipTest : AppTest() {
    /** A returning start (the splash stores the server's review flag, off), logged in as the account login does. */
    private fun loggedInMain(): MainActivity {
        login()
        return startMain()
    }

    /** Mine tab → the VIP card (its title is the first commit's mis-decoded text). */
    private fun openBuyVip(): BuyVipActivity {
        loggedInMain().findViewById<View>(R.id.tvMine)!!.performClick()
        Screen.click("VIP")
        // Waiting for the button that pay() taps first keeps a test from tapping before the buy
        // screen has drawn it.
        return (Screen.next() as BuyVipActivity).also { Screen.waitFor("立即开通") }
    }

    /**
     * The open button brings up the pay dialog, way picks the method by its label, and the last
     * tap places the order with the backend.
     */
    private fun pay(way: String) {
        Screen.click("立即开通")
        Screen.click(way)
        Screen.click("立即支付")
    }

    /**
     * first throws when no order in the backend's orders array has this orderCode, which fails the
     * test.
     */
    private fun order(no: String) = Backend.data().getAsJsonArray("orders").map { it.asJsonObject }.first { it["orderCode"].asString == no }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text no longer counts
     * once another has followed it.
     */
    private fun toast(text: String) = Screen.waitUntil(text) { ShadowToast.getTextOfLatestToast() == text }

    /** Alipay's answer as PayTask hands it to the screen's handler. */
    private fun aliAnswer(buy: BuyVipActivity, status: String, orderNo: String) {
        // The map carries the keys the handler reads: resultStatus, where 9000 is Alipay's success
        // code, and the order number that the screen checks with the server before it grants VIP.
        buy.mHandler.sendMessage(Message.obtain(null, BuyVipActivity.SDK_PAY_FLAG, mutableMapOf("resultStatus" to status, "orderNo" to orderNo)))
        Screen.idle(3100)
    }

    /** Taps a view by id (the gate dialog's buttons carry their labels beside them). */
    private fun tap(id: Int) {
        Screen.tap(Screen.views().last { it.id == id })
        Screen.idle(200)
    }

    private fun copyText(text: String) {
        Screen.tap(inRow(text, R.id.ivCopy))
        Screen.idle(200)
    }

    @Test
    fun buyVipListsPlansAndOrdersStayUnpaidUntilPaid() {
        openBuyVip()
        listOf("月度会员", "¥30.00", "季度会员", "¥62.40", "年度会员", "¥198.00", "未开通VIP").forEach { assertTrue(it, Screen.shows(it)) }
        // The real Alipay SDK can't pay here: its answer takes the failure branch.
        pay("支付宝支付")
        // Alipay order codes start with ALI and WeChat ones with WX, which is how each wait knows
        // its own order has been placed.
        Screen.waitUntil("Alipay order") { Backend.lastOrder()?.startsWith("ALI") == true }
        toast("购买VIP失败,请重试~")
        val ali = order(Backend.lastOrder()!!)
        // The amount is the price times 100, so the first plan's ¥30.00 is stored as 3000.
        assertEquals(3000, ali["amount"].asInt)
        pay("微信支付")
        Screen.waitUntil("WeChat order") { Backend.lastOrder()?.startsWith("WX") == true }
        val wx = Backend.lastOrder()!!
        Screen.idle(500)
        // Placing the WeChat order alone pays nothing: isPaySuccess stays 0 and the user stays
        // without VIP.
        assertEquals(0, order(wx)["isPaySuccess"].asInt)
        assertFalse(CacheManager.get().isVip)
        assertTrue(Screen.shows("未开通VIP"))
        // WeChat's callback screen reports the payment the test made.
        Backend.markPaid(wx)
        val callback = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup()
        callback.get().onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK })
        callback.pause().stop().destroy()
        // The buy screen shows the VIP text only after the order is paid on the backend and the OK
        // answer has come in.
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
        // The dialog's 62.40 reaches the order as 6240, the price times 100.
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
        // The Alipay SDK's own answer fails first, as in the first test; the answers that follow
        // are sent by hand.
        toast("购买VIP失败,请重试~")
        aliAnswer(buy, "9000", Backend.lastOrder()!!)
        toast("支付失败，请稍后重试")
        assertFalse(CacheManager.get().isVip)
        assertTrue(Screen.shows("未开通VIP"))
        Backend.markPaid(Backend.lastOrder())
        // Once the backend holds the order paid, the same 9000 answer is accepted and the screen
        // turns to VIP.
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
        loggedInMain()
        Screen.click("文案")
        copyText("Good morning，阳光正好，微风不燥。")
        Screen.waitFor("该内容需开通会员")
        tap(R.id.btnBuyNow)
        // Robolectric records started activities instead of running them, so the start of the buy
        // screen is read from the app's shadow.
        assertEquals(BuyVipActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        copyText("Good morning，阳光正好，微风不燥。")
        tap(R.id.btnWatchAd) // the reward ad stand-in brings no ad: nothing unlocks
        assertNull(clip())
        login("vip")
        Screen.waitUntil("VIP login") { CacheManager.get().isVip }
        copyText("Good morning，阳光正好，微风不燥。")
        assertEquals("Good morning，阳光正好，微风不燥。", clip())
    }

    @Test
    fun reviewModeLetsTheGateThrough() {
        loggedInMain()
        // The flag is set after the main screen has opened and still lets the copy through, so the
        // gate reads it when the copy is tapped.
        SPUtils.getInstance().put("isAudit", true)
        Screen.click("文案")
        copyText("Good morning，阳光正好，微风不燥。")
        assertEquals("Good morning，阳光正好，微风不燥。", clip())
    }

    @Test
    fun payDialogShowsThePriceAndHandsOnTheChosenWay() {
        val main = loggedInMain()
        var chosen: Pair<String, String>? = null
        PayDialogUtil.showPayDialog(main, "62.40") { price, way -> chosen = price to way }
        Screen.idle()
        assertEquals("62.40", (shown(R.id.tvPrice) as TextView).text.toString())
        // Choosing Alipay and then paying must hand back the price unchanged, with ali as the way.
        Screen.tap(shown(R.id.btnAliPay)!!)
        Screen.tap(shown(R.id.btnPayNow)!!)
        assertEquals("62.40" to "ali", chosen)
    }
}
