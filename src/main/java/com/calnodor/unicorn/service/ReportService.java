/*
 * Submits user reports in the background. Static starters put a report kind, target ids and a
 * reason into an Intent, and onHandleIntent routes it to one of three builders, each with its own
 * lazily created presenter. Profile, chat-member and chat-group reports become ReportRequest
 * objects sent through submitReport, reportAction and report respectively. On success a
 * ReportSuccessEvent is posted on the default EventBus, typed 0 for a profile, 1 for a member and
 * 2 for a group. Every result callback detaches its presenter, and failures post nothing.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnodor.unicorn.app.UserSessionStore;
import app.callback.ReportActionView;
import app.callback.ReportView;
import app.callback.ReportView2;
import app.presenter.ReportActionContract;
import app.presenter.ReportActionPresenter;
import app.presenter.ReportContract;
import app.presenter.ReportContract2;
import app.presenter.ReportPresenter;
import app.presenter.ReportPresenter2;
import com.calnodor.unicorn.entity.event.ReportSuccessEvent;
import com.calnodor.unicorn.entity.request.ReportRequest;
import util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class ReportService extends IntentService implements ReportView2, ReportActionView, ReportView {
    /**
     * One controller per report kind. Each is created on first use and reused for later intents
     * handled by the same service instance.
     */
    private ReportContract2 profileController;
    private ReportActionContract memberController;
    private ReportContract groupController;

    public ReportService() {
        super("ReportService");
    }

    /**
     * 举报用户
     * @param context
     */
    public static void startReportProfile(Context context,String uid, String content) {
        // Exceptions from startService are printed and swallowed, so a report that never starts
        // produces no callback and no event.
        try {
            LogUtil.logMessage("[Report]reportProfileServer");
            Intent intent = new Intent(context, ReportService.class);
            intent.setAction("com.calnodor.unicorn.service.action.report.profile");
            intent.putExtra("id", uid);
            intent.putExtra("reason", content);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 举报群聊
     * @param context
     */
    public static void startReportChatGroup(Context context, String channelUrl, String content) {
        // Same layout as the member report without the user id: "im_id" holds the channel.
        try {
            LogUtil.logMessage("[Report]reportChatGroupServer");
            Intent intent = new Intent(context, ReportService.class);
            intent.setAction("com.calnodor.unicorn.service.action.report.chat.group");
            intent.putExtra("im_id", channelUrl);
            intent.putExtra("reason", content);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 举报群聊成员
     * @param context
     */
    public static void startReportChatMember(Context context,String uid, String channelUrl, String content) {
        // These three extras are exactly the values the member branch of onHandleIntent passes to
        // reportChatMember.
        try {
            LogUtil.logMessage("[Report]reportChatMemberServer");
            Intent intent = new Intent(context, ReportService.class);
            intent.setAction("com.calnodor.unicorn.service.action.report.chat.member");
            intent.putExtra("id", uid);
            intent.putExtra("im_id", channelUrl);
            intent.putExtra("reason", content);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProfileReportSuccess(ReportRequest request) {
        //[event_bus]举报用户
        ReportSuccessEvent event = new ReportSuccessEvent();
        // The reported user comes from blockMember, which reportProfile fills from the "id" extra.
        // UserSessionStore.parseLongSafe converts it to a long.
        event.setUid(UserSessionStore.parseLongSafe(request.getBlockMember()));
        event.setType(0);
        EventBus.getDefault().post(event);

        if (profileController != null) {
            profileController.detachView();
        }
    }

    @Override
    public void onProfileReportFailed(int errorCode, String msg) {
        // A failure only detaches; with no event posted, subscribers hear nothing of a failed
        // report.
        if (profileController != null) {
            profileController.detachView();
        }
    }

    @Override
    public void onGroupReportSuccess(ReportRequest request) {
        //[event_bus]举报群聊
        ReportSuccessEvent event = new ReportSuccessEvent();
        event.setUid(UserSessionStore.parseLongSafe(request.getBlockUid()));
        // sessionId is the channel that reportChatGroup took from the "im_id" extra.
        event.setSessionId(request.getYxTid());
        event.setType(2);
        EventBus.getDefault().post(event);

        if (groupController != null) {
            groupController.detachView();
        }
    }

    @Override
    public void onGroupReportFailed(int errorCode, String msg, ReportRequest request) {
        if (groupController != null) {
            groupController.detachView();
        }
    }

    @Override
    public void onMemberReportSuccess(ReportRequest request) {
        //[event_bus]举报群成员
        ReportSuccessEvent event = new ReportSuccessEvent();
        // blockUid and yxTid were set by reportChatMember from the "id" and "im_id" extras.
        event.setUid(UserSessionStore.parseLongSafe(request.getBlockUid()));
        event.setSessionId(request.getYxTid());
        event.setType(1);
        EventBus.getDefault().post(event);

        if (memberController != null) {
            memberController.detachView();
        }
    }

    @Override
    public void onMemberReportFailed(int errorCode, String msg, ReportRequest request) {
        if (memberController != null) {
            memberController.detachView();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // All three extras are read whatever the action, and a missing one comes back null. A null
        // intent or an unknown action does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            String uid = intent.getStringExtra("id");
            String content = intent.getStringExtra("reason");
            String channelUrl = intent.getStringExtra("im_id");
            if ("com.calnodor.unicorn.service.action.report.profile".equals(action)) { //举报个人信息
                reportProfile(uid,content);
            } else if ("com.calnodor.unicorn.service.action.report.chat.member".equals(action)) { //举报群聊成员
                reportChatMember(uid,channelUrl,content);
            } else if ("com.calnodor.unicorn.service.action.report.chat.group".equals(action)) { //举报群聊
                reportChatGroup(channelUrl,content);
            }
        }
    }

    /**
     * The profile report puts the reason in the report field, while both chat reports use the
     * reason field. A null or empty reason is left out.
     */
    private void reportProfile(String uid, String reason) {
        if (profileController == null) {
            profileController = new ReportPresenter2(this);
        }
        ReportRequest request = new ReportRequest();
        request.setBlockMember(uid);
        if (!TextUtils.isEmpty(reason)) {
            request.setReport(reason);
        }
        profileController.submitReport(request);
    }

    /**
     * The member report carries the reported user, the channel and an optional reason.
     */
    private void reportChatMember(String uid, String channelUrl, String reason) {
        if (memberController == null) {
            memberController = new ReportActionPresenter(this);
        }
        ReportRequest request = new ReportRequest();
        request.setBlockUid(uid);
        request.setYxTid(channelUrl);
        if (!TextUtils.isEmpty(reason)) {
            request.setReason(reason);
        }
        memberController.reportAction(request);
    }

    /**
     * Only the channel and an optional reason are sent.
     */
    private void reportChatGroup(String channelUrl, String reason) {
        if (groupController == null) {
            groupController = new ReportPresenter(this);
        }
        ReportRequest request = new ReportRequest();
        request.setYxTid(channelUrl);
        if (!TextUtils.isEmpty(reason)) {
            request.setReason(reason);
        }
        groupController.report(request);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Empty: a failure reported here posts nothing and leaves the presenters attached.
     */
    @Override
    public void responseFailure(int errorCode, String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
