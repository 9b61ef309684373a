package uni.UNI1985953.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 使用 dcloud 分享微信 好友 微信登录所必用的回调类
 */
public class WXEntryActivity extends AbsWXCallbackActivity{

}
