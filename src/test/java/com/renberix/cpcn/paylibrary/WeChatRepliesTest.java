/*
 * Sends faked WeChat replies to three wxapi activities. The pay entry activity hands any reply to
 * the static PayModule.callbacks and finishes. The pay-result screen either hands on a MyPayResult
 * or toasts, depending on a tab index it got by broadcast. The login activity just closes.
 */
package com.renberix.cpcn.paylibrary;

import static com.renberix.cpcn.paylibrary.HostExample.broadcast;
import static com.renberix.cpcn.paylibrary.HostExample.miniProgramReply;
import static com.renberix.cpcn.paylibrary.HostExample.payReply;
import static com.renberix.cpcn.paylibrary.HostExample.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renberix.cpcn.paylibrary.wechat.MyPayResult;
import com.renberix.cpcn.paylibrary.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uni.UNI1985953.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class WeChatRepliesTest {
    /**
     * PayModule.callbacks is static and survives between tests, so each test that relies on it
     * sets it first.
     */
    private final HostExample.Callback callback = new HostExample.Callback();

    @Test
    public void payReplyReachesTheKeptCallbackAndCloses() {
        PayModule.callbacks = callback;
        assertTrue(reply(WXPayEntryActivity.class, payReply(-2)).isFinishing());
        // The reply object itself reaches the callback, with errCode -2 (user cancel) unchanged.
        assertEquals(-2, ((BaseResp) callback.data).errCode);
    }

    @Test
    public void malformedExtMsgStillReachesTheCallback() {
        PayModule.callbacks = callback;
        // extMsg that is not valid JSON, or null, is passed on as it came and the activity still
        // finishes.
        assertTrue(reply(WXPayEntryActivity.class, miniProgramReply("{oops")).isFinishing());
        assertEquals("{oops", ((WXLaunchMiniProgram.Resp) callback.data).extMsg);
        assertTrue(reply(WXPayEntryActivity.class, miniProgramReply(null)).isFinishing());
        assertNull(((WXLaunchMiniProgram.Resp) callback.data).extMsg);
    }

    @Test
    public void withNoCallbackKeptOneIsPutInItsPlace() {
        // With no kept callback the activity puts one in place instead of failing, and a later
        // failing reply still closes it.
        PayModule.callbacks = null;
        assertTrue(reply(WXPayEntryActivity.class, payReply(0)).isFinishing());
        assertNotNull(PayModule.callbacks);
        assertTrue(reply(WXPayEntryActivity.class, payReply(-1)).isFinishing());
    }

    @Test
    public void payResultScreenHandsTheResultOnWithoutToastAndCloses() {
        PayModule.callbacks = callback;
        // The tab index is sent before the reply so the screen has it when it handles the reply; 0
        // takes the callback path.
        broadcast(WXEntryActivity.ACTION_NAME, 0);
        assertTrue(reply(WXEntryActivity.class, payReply(0)).isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // For errCode 0 on this path the callback gets a MyPayResult whose result is 1099.
        assertEquals(1099, ((MyPayResult) callback.data).getResult());
    }

    @Test
    public void tabIndex200ShowsToastsInstead() {
        // Index 200 toasts instead, with a different text for -2, 0 and -1.
        broadcast(WXEntryActivity.ACTION_NAME, 200);
        reply(WXEntryActivity.class, payReply(-2));
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        reply(WXEntryActivity.class, payReply(0));
        assertEquals("支付成功请重新进入界面", ShadowToast.getTextOfLatestToast());
        broadcast(WXEntryActivity.ACTION_NAME, 0);
        // After ACTION_NAME goes back to 0, a 200 on ACTION_NAME_WRITING still selects toasts, so
        // either action can switch them on.
        broadcast(WXEntryActivity.ACTION_NAME_WRITING, 200);
        reply(WXEntryActivity.class, payReply(-1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void miniProgramReplyToastsSuccessOnlyForStatus20() {
        // Only status 20 gives the success toast, with errMsg appended; here it arrives as the
        // string "20".
        assertTrue(reply(WXEntryActivity.class, miniProgramReply("{\"status\":\"20\",\"errMsg\":\"ok\"}")).isFinishing());
        assertEquals("成功ok", ShadowToast.getTextOfLatestToast());
        // Status 30, sent as a number, gives the failure toast with its errMsg appended.
        reply(WXEntryActivity.class, miniProgramReply("{\"status\":30,\"errMsg\":\"bad\"}"));
        assertEquals("失败bad", ShadowToast.getTextOfLatestToast());
        reply(WXEntryActivity.class, miniProgramReply(" "));
        // Blank extMsg gives no errMsg to append, so only the failure prefix is certain.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败"));
    }

    @Test
    public void loginCallbackClosesOnWeChatsReply() {
        assertTrue(reply(uni.UNI1985953.wxapi.WXEntryActivity.class, new SendAuth.Resp()).isFinishing());
    }
}
