/*
 * An empty subclass whose behavior all comes from WXCallbackActivity.
 */
package com.garredor.article.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
