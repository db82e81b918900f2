/*
 * Runs chat-session operations on the IntentService worker thread. The action string of each
 * queued Intent picks join, multi-party join, leave or hide in onHandleIntent. Each operation
 * builds an IMRequest and hands it to one of three lazily created controller fields, and this
 * service is also their callback. Each result callback detaches the controller paired with it and
 * publishes an IMOPEvent on the default EventBus, so subscribers rather than callers learn the
 * outcome.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.callback.ImActionCallback;
import app.callback.ImActionView;
import app.callback.ImCallback;
import app.presenter.ImActionContract;
import app.presenter.ImActionPresenter;
import app.presenter.ImInfoContract;
import app.presenter.ImInfoPresenter;
import app.presenter.ImPresenter;
import app.presenter.ImStatusContract;
import com.calnodor.unicorn.entity.event.IMOPEvent;
import com.calnodor.unicorn.entity.request.IMRequest;
import com.calnodor.unicorn.entity.response.IMResponse;
import util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class IMOpService extends IntentService implements ImActionCallback, ImActionView, ImCallback {
    /**
     * Created by leaveSession or hideSession on first use and shared by both. Detached in
     * onImRequestSucceeded and onImRequestFailed.
     */
    private ImActionContract sessionController;
    /**
     * Created by joinSession on first use and detached in the onImAction callbacks. It is reused
     * for later intents handled by the same instance.
     */
    private ImStatusContract singleJoinController;
    /**
     * Created by joinMulti on first use and detached in onImSucceeded and onImFailed.
     */
    private ImInfoContract multiJoinController;

    public IMOpService() {
        super("IMOpService");
    }

    /**
     * Packs the multi-party join arguments into extras that the joinMulti branch of onHandleIntent
     * reads back. The boolean is sent as an int (true becomes 1, false 0) because that branch
     * reads it with getIntExtra and a default of 0. The uid list travels under the key "uid". Any
     * exception from startService, for instance when the system refuses a background start, is
     * printed and swallowed, so the caller gets no error and no event is posted.
     */
    public static void startJoinMulti(Context context, String channelName, ArrayList<String> uids, boolean isTeam, String tid) {
        try {
            LogUtil.logMessage("[IM]imJoinMultiServer");
            Intent intent = new Intent(context, IMOpService.class);
            intent.setAction("com.calnodor.unicorn.service.action.im.joinMulti");
            intent.putStringArrayListExtra("uid", uids);
            intent.putExtra("name", channelName);
            intent.putExtra("im_is_team", isTeam?1:0);
            intent.putExtra("im_yxTid", tid);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 离开服务
     * @param context
     * @param channelUrl
     */
    public static void startLeave(Context context, String channelUrl) {
        try {
            LogUtil.logMessage("[IM]imLeaveServer");
            Intent intent = new Intent(context, IMOpService.class);
            intent.setAction("com.calnodor.unicorn.service.action.im.leave");
            // The channel goes under "im_id", which onHandleIntent reads for both leave and hide.
            intent.putExtra("im_id", channelUrl);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-session join: imId becomes the request's yxTid, and isTeam is passed on as given (0
     * when the extra was absent).
     */
    private void joinSession(String imId, String uid, int isTeam) {
        if (singleJoinController == null) {
            singleJoinController = new ImPresenter(this);
        }
        IMRequest request = new IMRequest();
        request.setYxTid(imId);
        request.setUid(uid);
        request.setIsTeam(isTeam);
        singleJoinController.getImStatus(request);
    }

    /**
     * Result of a leave or hide. sessionId carries the yxTid that leaveSession or hideSession put
     * in the request, so subscribers can match it against the channel they asked to leave.
     */
    @Override
    public void onImRequestSucceeded(IMRequest request) {
        if (sessionController != null) {
            sessionController.detachView();
        }
        String channelUrl = request.getYxTid();
        String uid = request.getUid();

        IMOPEvent event = new IMOPEvent();
        event.setSessionId(channelUrl);
        event.setUid(uid);
        event.setSuccess(true);
        // Leave and hide results use type 2. The action and info results below use type 1.
        event.setType(2);
        EventBus.getDefault().post(event);
    }

    /**
     * Same fields as the success case but with success false. errorCode and msg are not forwarded
     * to the event.
     */
    @Override
    public void onImRequestFailed(int errorCode, String msg, IMRequest request) {
        if (sessionController != null) {
            sessionController.detachView();
        }
        String channelUrl = request.getYxTid();
        String uid = request.getUid();

        IMOPEvent event = new IMOPEvent();
        event.setSessionId(channelUrl);
        event.setUid(uid);
        event.setSuccess(false);
        event.setType(2);
        EventBus.getDefault().post(event);
    }

    /**
     * Builds a request holding only the yxTid and sends it through handleIm.
     */
    private void leaveSession(String id) {
        if (sessionController == null) {
            sessionController = new ImActionPresenter(this);
        }
        IMRequest request = new IMRequest();
        request.setYxTid(id);
        sessionController.handleIm(request);
    }

    //[event_bus],单聊请求成功
    @Override
    public void onImActionSucceeded(IMRequest request, IMResponse response) {
        if (singleJoinController != null) {
            singleJoinController.detachView();
        }
        String channelUrl = request.getChannelUrl();
        String uid = request.getUid();

        IMOPEvent event = new IMOPEvent();
        event.setUid(uid);
        event.setSuccess(true);
        // When a response arrives, the server's channel URL replaces the request's. needJump is
        // set only here: true when active equals 1 and false for any other value, such as 0. It is
        // left at the event's default when response is null.
        if (response != null) {
            channelUrl = response.getChannelUrl();
            event.setNeedJump(response.getActive()==1);
        }
        event.setChannelUrl(channelUrl);

        event.setType(1);
        EventBus.getDefault().post(event);
    }

    //[event_bus],单聊请求失败
    @Override
    public void onImActionFailed(int errorCode, String msg, IMRequest request) {
        // A failure keeps the request's channel URL and never sets needJump.
        if (singleJoinController != null) {
            singleJoinController.detachView();
        }
        String channelUrl = request.getChannelUrl();
        String uid = request.getUid();

        IMOPEvent event = new IMOPEvent();
        event.setChannelUrl(channelUrl);
        event.setUid(uid);
        event.setSuccess(false);

        event.setType(1);
        EventBus.getDefault().post(event);
    }

    //[event_bus],群聊请求成功
    @Override
    public void onImSucceeded(IMRequest request, IMResponse response) {
        if (multiJoinController != null) {
            multiJoinController.detachView();
        }
        // The tid sent in the request is the fallback session id, used when the response is null.
        String channelUrl = request.getYxTid();

        String channelName = request.getChannelName();

        IMOPEvent event = new IMOPEvent();
        event.setChannelName(channelName);
        event.setUids(request.getUids());
        event.setSuccess(true);
        // As in the single-chat case, a non-null response overrides the tid and decides needJump
        // (active 1 gives true).
        if (response != null) {
            channelUrl = response.getYxTid();
            event.setNeedJump(response.getActive()==1);
        }
        event.setSessionId(channelUrl);
        event.setType(1);
        EventBus.getDefault().post(event);
    }

    //[event_bus],群聊请求失败
    @Override
    public void onImFailed(int errorCode, String msg, IMRequest request) {
        if (multiJoinController != null) {
            multiJoinController.detachView();
        }
        // The failure event carries the tid in channelUrl, whereas onImSucceeded puts it in
        // sessionId.
        String yxTid = request.getYxTid();
        String channelName = request.getChannelName();
        IMOPEvent event = new IMOPEvent();
        event.setChannelUrl(yxTid);
        event.setUids(request.getUids());
        event.setChannelName(channelName);
        event.setSuccess(false);
        event.setType(1);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored, and so is any action that matches none of the four strings.
        // Intents are handled one at a time in arrival order.
        if (intent != null) {
            final String action = intent.getAction();
            // im_id and uid are read for every action. The multi-party branch reads "uid" again as
            // a list.
            String imId = intent.getStringExtra("im_id");
            String uid = intent.getStringExtra("uid");
            if ("com.calnodor.unicorn.service.action.im.join".equals(action)) {
                // A missing team extra defaults to 0.
                int isTeam = intent.getIntExtra("im_is_team",0);
                joinSession(imId,uid,isTeam);
            } else if ("com.calnodor.unicorn.service.action.im.leave".equals(action)) {//离开会话
                leaveSession(imId);
            } else if ("com.calnodor.unicorn.service.action.im.joinMulti".equals(action)) {//加入多人洽谈
                int isTeam = intent.getIntExtra("im_is_team",0);
                String tid = intent.getStringExtra("im_yxTid");
                String channelName = intent.getStringExtra("name");
                ArrayList<String> uids = intent.getStringArrayListExtra("uid");
                joinMulti(channelName, uids, tid, isTeam);
            } else if ("com.calnodor.unicorn.service.action.im.hide".equals(action)) {//隐藏会话
                hideSession(imId);
            }
        }
    }

    /**
     * name is copied only when non-empty, so a null or empty channel name leaves the request's own
     * default. uids and tid are passed on as received.
     */
    private void joinMulti(String name, ArrayList<String> uids, String tid, int isTeam) {
        if (multiJoinController == null) {
            multiJoinController = new ImInfoPresenter(this);
        }
        IMRequest request = new IMRequest();
        request.setIsTeam(isTeam);
        request.setYxTid(tid);
        if (!TextUtils.isEmpty(name)) {
            request.setChannelName(name);
        }
        request.setUids(uids);
        multiJoinController.getImInfo(request);
    }

    /**
     * Sends a request identical to leaveSession's through the same handleIm call, so a hide cannot
     * be told apart from a leave by its request fields.
     */
    private void hideSession(String channelUrl) {
        if (sessionController == null) {
            sessionController = new ImActionPresenter(this);
        }
        IMRequest request = new IMRequest();
        request.setYxTid(channelUrl);
        sessionController.handleIm(request);
    }

    /**
     * The progress and generic-failure hooks are empty. A failure delivered through
     * responseFailure posts no event and detaches no controller.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void responseFailure(int errorCode, String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
