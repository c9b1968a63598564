/*
 * Maps each subscriber class to a prebuilt EventBus SubscriberInfo, so EventBus can read a class's
 * handler methods from this table. A static initializer builds one HashMap when the class is first
 * initialized, passing each SimpleSubscriberInfo through putIndex, which keys it by its subscriber
 * class. After that the map is only read: getSubscriberInfo looks a class up and returns its
 * entry, or null when the class is not listed. Each entry names handler methods by string and
 * event type, with a thread mode, and for one entry also a priority and a sticky flag. Because the
 * map is keyed by class, a class listed more than once keeps only the entry put last.
 */
package com.jalvitra.shimi;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index: the subscriber methods of each class, keyed by subscriber class.
 */
public class ShimiSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so a subclass does not match its parent's entry through
     * this lookup. It is written only by putIndex during static initialization.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must exist before the first putIndex call, because putIndex writes into it. The order of
        // the calls below matters only for classes listed twice, where the later call wins.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag marks that the subscriber's superclasses should be checked as well. Each
        // SubscriberMethodInfo names a method by its name and event parameter type, so renaming a
        // handler or changing its parameter type needs the matching string or class changed here.
        // ThreadMode.MAIN makes EventBus call the handler on the Android main thread.
        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.vip.VipCenterDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // MYVipCenterActivity is listed again further down with the same single handler, so that
        // later entry replaces this one in the map and behavior does not change.
        putIndex(new SimpleSubscriberInfo(com.abc.hzzhuyan.miyuan.core.ui.vip.MYVipCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Repeated identically further down, and the second put replaces this entry. Changes to
        // this class's handlers must go into the last listing to take effect.
        putIndex(new SimpleSubscriberInfo(com.abc.hzzhuyan.miyuan.core.ui.message.MYMessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshChatRoom", com.jalvitra.shimi.comn.bean.events.ChatRoomRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginChange", com.jalvitra.shimi.comn.bean.events.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshAupStrikeUpEvent", com.jalvitra.shimi.comn.bean.events.RefreshAupStrikeUpEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers for one class, each bound to a different event type. The posted object's
        // class decides which of them EventBus calls.
        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.message.activity.FamilyPagerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("quitFamily", com.jalvitra.shimi.comn.bean.events.QuitFamilyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("disbandFamily", com.jalvitra.shimi.comn.bean.events.DisbandFamilyEvent.class, ThreadMode.MAIN),
        }));

        // Listed a second time below with the same content, and the later put is the one kept.
        putIndex(new SimpleSubscriberInfo(com.abc.hzzhuyan.miyuan.core.ui.recharge.MYRechargeCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // PayResultEvent has many subscribers across this table. One posted payment result reaches
        // every registered instance of each of these classes.
        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.recharge.FirstRechargeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Replaced in the map by the later MYHomePageActivity entry, since putIndex overwrites by
        // class. Lookups return that later entry's method list.
        putIndex(new SimpleSubscriberInfo(com.abc.hzzhuyan.miyuan.core.ui.homepage.MYHomePageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveImagePosition", com.jalvitra.shimi.comn.bean.events.ImagePositionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveOpenGuard", com.jalvitra.shimi.comn.bean.beans.OpenGuardResult.class),
        }));

        // These event types are bean and form classes rather than dedicated event classes.
        // EventBus dispatches by the posted object's class, so posting any UpdateUserInfoForm,
        // SchoolInfo and so on reaches these handlers.
        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.homepage.EditInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("userInfoUpdate", com.jalvitra.shimi.comn.bean.forms.UpdateUserInfoForm.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("userProcessChange", com.jalvitra.shimi.comn.bean.beans.UserProcessBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("schoolChange", com.jalvitra.shimi.comn.bean.beans.SchoolInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("professChange", com.jalvitra.shimi.comn.bean.beans.ProfessionInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateWxSuccess", com.jalvitra.shimi.comn.bean.beans.WxInfoBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.recharge.RechargeMCoinFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Listed again below unchanged, so the later put stores an identical entry.
        putIndex(new SimpleSubscriberInfo(com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.MYDynamicTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("shareSuccess", com.jalvitra.shimi.comn.bean.events.ShareSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveLoginCode", com.jalvitra.shimi.comn.bean.events.LoginEvent.class, ThreadMode.MAIN),
        }));

        // A ViewModel subscriber. Like the UI classes here, it receives events only while it is
        // registered on the bus.
        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.recharge.RechargeCenterViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Two authorization-code events from different sources go to separate handlers, chosen by
        // the class of the posted object.
        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.withdraw.WithdrawActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveWeiXinCode", com.jalvitra.shimi.comn.bean.events.WeiXinCodeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveAliCode", com.jalvitra.shimi.comn.bean.events.AliAuthCodeEvent.class, ThreadMode.MAIN),
        }));

        // Second listing of MYMessageFragment, and the entry that lookups return.
        putIndex(new SimpleSubscriberInfo(com.abc.hzzhuyan.miyuan.core.ui.message.MYMessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshChatRoom", com.jalvitra.shimi.comn.bean.events.ChatRoomRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginChange", com.jalvitra.shimi.comn.bean.events.LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshAupStrikeUpEvent", com.jalvitra.shimi.comn.bean.events.RefreshAupStrikeUpEvent.class, ThreadMode.MAIN),
        }));

        // Five main-thread handlers on one activity. RPVerifyResult is also handled by
        // GameHallActivity, so one posted result reaches both if both are registered.
        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.message.activity.PrivateConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("startRedEnvelopeRainGame", com.jalvitra.shimi.comn.bean.events.StartRedEnvelopeRainGame.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshVoiceCard", com.jalvitra.shimi.comn.bean.events.RefreshVoiceCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("levelUp", com.jalvitra.shimi.comn.bean.beans.UserUpLevelBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("connectSuccess", com.jalvitra.shimi.comn.bean.events.RongConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("realNameChange", com.jalvitra.shimi.comn.bean.events.RPVerifyResult.class, ThreadMode.MAIN),
        }));

        // Later MYDynamicTabFragment entry, the one kept in the map.
        putIndex(new SimpleSubscriberInfo(com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.MYDynamicTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("shareSuccess", com.jalvitra.shimi.comn.bean.events.ShareSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveLoginCode", com.jalvitra.shimi.comn.bean.events.LoginEvent.class, ThreadMode.MAIN),
        }));

        // This method info has no thread mode, so EventBus uses its default POSTING mode.
        // receiveOpenGuard then runs on whichever thread posts the OpenGuardResult.
        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.dialog.GuardListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveOpenGuard", com.jalvitra.shimi.comn.bean.beans.OpenGuardResult.class),
        }));

        // Later MYHomePageActivity entry. Its one-method list is what getSubscriberInfo returns
        // for that class.
        putIndex(new SimpleSubscriberInfo(com.abc.hzzhuyan.miyuan.core.ui.homepage.MYHomePageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveImagePosition", com.jalvitra.shimi.comn.bean.events.ImagePositionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.game.GameHallActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receiveRP", com.jalvitra.shimi.comn.bean.events.RPVerifyResult.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.recharge.RechargeFastDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // Second MYRechargeCenterActivity entry, kept in place of the first.
        putIndex(new SimpleSubscriberInfo(com.abc.hzzhuyan.miyuan.core.ui.recharge.MYRechargeCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.dialog.GameHallDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // FamilyPagerActivity's disbandFamily takes DisbandFamilyEvent, but this disbandFamily
        // takes RemoveFamilyEvent. The two methods share a name yet answer different posted
        // classes.
        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.message.activity.GroupConversationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("levelUp", com.jalvitra.shimi.comn.bean.beans.UserUpLevelBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("connectSuccess", com.jalvitra.shimi.comn.bean.events.RongConnectEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("quitFamily", com.jalvitra.shimi.comn.bean.events.QuitFamilyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("disbandFamily", com.jalvitra.shimi.comn.bean.beans.RemoveFamilyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshUserInfo", com.jalvitra.shimi.comn.bean.events.ChatRoomRefreshUserInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("redPacket", com.jalvitra.shimi.comn.bean.events.RedPacketBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.message.fragment.family.FamilyNoticeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("announcementChange", com.jalvitra.shimi.comn.bean.events.AnnouncementBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.message.fragment.SendGiftFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("levelUp", com.jalvitra.shimi.comn.bean.beans.UserUpLevelBean.class, ThreadMode.MAIN),
        }));

        // Second MYVipCenterActivity entry, and the one the map keeps.
        putIndex(new SimpleSubscriberInfo(com.abc.hzzhuyan.miyuan.core.ui.vip.MYVipCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

        // The extra arguments are priority 0 and sticky true. When this subscriber registers, it
        // also receives the most recent sticky LoginEvent the bus holds, if one was posted before.
        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.message.activity.SubAccountMessageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loginEvent", com.jalvitra.shimi.comn.bean.events.LoginEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.jalvitra.shimi.core.ui.recharge.AIRechargeDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("receivePayResult", com.jalvitra.shimi.comn.bean.events.PayResultEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each entry by the class it reports. HashMap.put replaces any earlier entry for that
     * class, and the replaced value is discarded without notice.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus with a subscriber class. Returns the mapped entry, or null when the class
     * is absent, which EventBus treats as having no index data for that class and finds its
     * methods by itself.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Both an unlisted class and a null argument make HashMap.get return null here, with no
        // exception thrown.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
