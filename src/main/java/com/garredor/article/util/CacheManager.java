package com.garredor.article.util;

import com.blankj.utilcode.util.SPUtils;
import com.garredor.article.event.UserInfoChanged;
import com.garredor.article.event.UserVipInfoChanged;
import com.garredor.article.model.AdConfigInfoItem;
import com.garredor.article.model.UserInfo;
import com.garredor.article.model.UserVipInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.List;

/**
 * App state kept across launches in MMKV: privacy consent, the signed-in user and its VIP info, the
 * ad config and when the daily dialogs last showed. Objects are stored as JSON.
 * Kotlin callers read the getters both as properties (isVip, userInfo) and as calls (isVip()).
 */
public class CacheManager {
    private static final String KEY_PERMISSION_AGREE = "permission_agree";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_USER_VIP_INFO = "user_vip_info";
    private static final String KEY_AD_CONFIG_INFO = "ad_config_info";
    private static final String KEY_WX_LOGIN_CODE = "wx_login_code";
    private static final String KEY_MAIN_TAB_ID = "main_tab_id";
    private static final String KEY_SHOW_VIP_ACTIVITY_DIALOG_TIME = "show_vip_activity_dialog_time";
    private static final String KEY_APP_UPDATE_DIALOG_SHOW_TIME = "app_update_dialog_show_time";
    private static final String KEY_REWARD_AD_COUNT = "reward_ad_count";
    /**
     * SplashActivity stores the review (audit) flag of the ad config under this key. Unset counts
     * as review mode, as in VipDialogUtil.
     */
    private static final String KEY_IS_AUDIT = "isAudit";

    private static final CacheManager INSTANCE = new CacheManager();

    private final Gson gson = new Gson();
    private boolean init = false;

    private CacheManager() {
    }

    public static CacheManager get() {
        return INSTANCE;
    }

    private MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    private <T> T fromJson(String key, Type type) {
        String json = mmkv().decodeString(key);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private void putJson(String key, Object value) {
        if (value == null) {
            mmkv().removeValueForKey(key);
        } else {
            mmkv().encode(key, gson.toJson(value));
        }
    }

    /**
     * True once MMKV is initialised (MmkvIniaializer).
     */
    public boolean getInit() {
        return init;
    }

    public void setInit() {
        init = true;
    }

    public boolean getPermissionAgree() {
        return mmkv().decodeBool(KEY_PERMISSION_AGREE, false);
    }

    public void setPermissionAgree(boolean agree) {
        mmkv().encode(KEY_PERMISSION_AGREE, agree);
    }

    public boolean isLogin() {
        return getUserInfo() != null;
    }

    public boolean isVip() {
        UserVipInfo info = getUserVipInfo();
        return info != null && info.isMember() != null && info.isMember() == 1;
    }

    public boolean isReviewModel() {
        return SPUtils.getInstance().getBoolean(KEY_IS_AUDIT, true);
    }

    public UserInfo getUserInfo() {
        return fromJson(KEY_USER_INFO, UserInfo.class);
    }

    public void saveUserInfo(UserInfo userInfo) {
        putJson(KEY_USER_INFO, userInfo);
        EventBus.getDefault().post(new UserInfoChanged());
    }

    /**
     * Logout or account removal: the user and its VIP info are dropped.
     */
    public void clearUserInfo() {
        mmkv().removeValueForKey(KEY_USER_INFO);
        mmkv().removeValueForKey(KEY_USER_VIP_INFO);
        EventBus.getDefault().post(new UserInfoChanged());
        EventBus.getDefault().post(new UserVipInfoChanged());
    }

    public UserVipInfo getUserVipInfo() {
        return fromJson(KEY_USER_VIP_INFO, UserVipInfo.class);
    }

    public void saveUserVipInfo(UserVipInfo userVipInfo) {
        putJson(KEY_USER_VIP_INFO, userVipInfo);
        EventBus.getDefault().post(new UserVipInfoChanged());
    }

    public List<AdConfigInfoItem> getAdConfigInfo() {
        return fromJson(KEY_AD_CONFIG_INFO, new TypeToken<List<AdConfigInfoItem>>() {
        }.getType());
    }

    public void saveAdConfigInfo(List<AdConfigInfoItem> adConfigInfo) {
        putJson(KEY_AD_CONFIG_INFO, adConfigInfo);
    }

    public String getWxLoginCode() {
        return mmkv().decodeString(KEY_WX_LOGIN_CODE, "");
    }

    public void clearWxLoginCode() {
        mmkv().removeValueForKey(KEY_WX_LOGIN_CODE);
    }

    public void setMainTabId(int tabId) {
        mmkv().encode(KEY_MAIN_TAB_ID, tabId);
    }

    /**
     * Milliseconds; 0 when the VIP promotion has never shown.
     */
    public long getShowVipActivityDialogTime() {
        return mmkv().decodeLong(KEY_SHOW_VIP_ACTIVITY_DIALOG_TIME, 0L);
    }

    public void setShowVipActivityDialogTime(long time) {
        mmkv().encode(KEY_SHOW_VIP_ACTIVITY_DIALOG_TIME, time);
    }

    /**
     * Milliseconds; 0 when the update dialog has never shown.
     */
    public long getAppUpdateDialogShowTime() {
        return mmkv().decodeLong(KEY_APP_UPDATE_DIALOG_SHOW_TIME, 0L);
    }

    public void setAppUpdateDialogShowTime() {
        mmkv().encode(KEY_APP_UPDATE_DIALOG_SHOW_TIME, System.currentTimeMillis());
    }

    /**
     * Counts the reward ads shown.
     */
    public void setRewardAdCount() {
        mmkv().encode(KEY_REWARD_AD_COUNT, mmkv().decodeInt(KEY_REWARD_AD_COUNT, 0) + 1);
    }
}
