/*
 * Runs the server side of in-app purchases on the IntentService worker thread. Static starters
 * pack an action, a string and a Parcelable request into an Intent, onHandleIntent routes each
 * action to a presenter built on first use, and the presenter answers through the callback methods
 * this class implements. A receipt check that reports the purchase as absent starts this service
 * again with the upload action, so the check and the upload run as two separate intents. Results
 * reach the rest of the app only as EventBus posts, and each callback detaches the presenter that
 * produced it.
 */
package com.calnodor.unicorn.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.IAPBoostBean;
import com.calnodor.unicorn.entity.common.IAPGiftBean;
import com.calnodor.unicorn.entity.common.IAPInstantChatBean;
import com.calnodor.unicorn.entity.common.IAPLastSubscriptionBean;
import com.calnodor.unicorn.entity.event.GetOrderIdEvent;
import com.calnodor.unicorn.entity.event.IAPInfoTransferSuccessEvent;
import com.calnodor.unicorn.entity.event.PayInfoCheckEvent;
import com.calnodor.unicorn.entity.event.PaySuccessEvent;
import com.calnodor.unicorn.entity.request.IAPCheckExistRequest;
import com.calnodor.unicorn.entity.request.IAPTransferRequest;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;
import com.calnodor.unicorn.entity.request.PlatformRequest;
import com.calnodor.unicorn.entity.response.GetOrderIdResponse;
import com.calnodor.unicorn.entity.response.IAPCheckExistResponse;
import com.calnodor.unicorn.entity.response.IAPUploadResponse;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.HttpResponse;

import util.LogUtil;

import app.presenter.IAPCheckExistContract;
import app.presenter.IAPCheckExistModel;
import app.presenter.OrderIdContract;
import app.presenter.OrderIdPresenter;
import app.presenter.PurchaseTransferContract;
import app.presenter.IapTransferPresenter;
import app.presenter.IapUploadInfoContract;
import app.presenter.IapUploadInfoPresenter;
import app.presenter.IapUploadInfoActionContract;
import app.presenter.IapUploadPresenter;

import app.callback.IapCheckCallback;
import app.callback.OrderIdCallback;
import app.callback.IapTransferCallback;
import app.callback.IapUploadCallback;
import app.callback.IapUploadResultCallback;

import org.greenrobot.eventbus.EventBus;

public class IAPFetchService extends IntentService implements IapCheckCallback, IapUploadResultCallback,
    OrderIdCallback, IapTransferCallback, IapUploadCallback {

  /**
   * Action strings select the branch in onHandleIntent, which compares them with equals, so a
   * starter and its branch must use the same constant.
   */
  private static final String ACTION_CHECK_IAP_EXIST = "co.lucky.hookup.service.action.iap.check";
  private static final String ACTION_UPLOAD_IAP_IN_APP = "co.lucky.hookup.service.action.iap.upload";
  private static final String ACTION_UPLOAD_IAP_CONSUME = "co.lucky.hookup.service.action.iap.consume.upload";
  private static final String ACTION_GET_ORDER_ID = "co.lucky.hookup.service.action.iap.getOrderId";
  private static final String ACTION_TRANSFER_IAP = "co.lucky.hookup.service.action.iap.transfer";

  /**
   * Extra keys shared by the starters and onHandleIntent; EXTRA_OBJ carries whichever Parcelable
   * request the action expects, an upload request or a transfer request.
   */
  private static final String EXTRA_PARAM1 = "data";
  private static final String EXTRA_OBJ = "parcelable_obj";

  /**
   * Each presenter is created on first use and kept in a field so that the matching callback can
   * detach that same instance.
   */
  private IAPCheckExistContract checkExistApi;
  private IapUploadInfoActionContract uploadExistApi;
  private IapUploadInfoContract consumeUploadApi;
  private OrderIdContract orderIdApi;
  private PurchaseTransferContract transferApi;

  /**
   * Queues a receipt check: data becomes the receipt hash and request rides along untouched, so
   * the check callback can upload it without rebuilding it. Exceptions from startService are
   * printed and swallowed, so the caller gets no sign that nothing was queued.
   */
  public static void startCheckService(Context context, String data, IAPUploadInfoRequest request) {
    try {
      Intent intent = new Intent(context, IAPFetchService.class);
      intent.setAction(ACTION_CHECK_IAP_EXIST);
      intent.putExtra(EXTRA_PARAM1, data);
      intent.putExtra(EXTRA_OBJ, request);
      context.startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void startOrderIdService(Context context) {
    try {
      Intent intent = new Intent(context, IAPFetchService.class);
      intent.setAction(ACTION_GET_ORDER_ID);
      context.startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A null request still creates the presenter but sends nothing, so no transfer callback and no
   * event follow.
   */
  private void transferIAPInfo(IAPTransferRequest request) {
    if (transferApi == null) {
      transferApi = new IapTransferPresenter(this);
    }
    if (request != null) {
      LogUtil.log("[IAP][Billing]", "transferIAPInfo request=" + request.toString());
      transferApi.transferIapInfo(request);
    }
  }

  /**
   * Sends a platform-tagged order id request; the answer arrives in onOrderIdReceived or
   * onOrderIdFailed and goes out as a GetOrderIdEvent.
   */
  private void fetchOrderId() {
    if (orderIdApi == null) {
      orderIdApi = new OrderIdPresenter(this);
    }
    PlatformRequest request = new PlatformRequest();
    request.setPlatform("2");
    orderIdApi.requestOrderId(request);
  }

  /**
   * Answers arrive in onIapUploadSucceeded or onIapUploadFailed, while uploadIAPExist answers
   * through the onIapUploadResult pair; each pair detaches only its own presenter.
   */
  private void uploadIAPConsume(IAPUploadInfoRequest request) {
    if (consumeUploadApi == null) {
      consumeUploadApi = new IapUploadInfoPresenter(this);
    }
    if (request != null) {
      LogUtil.log("[IAP][Billing]", "uploadIAPConsume request=" + request.toString());
      consumeUploadApi.submitIapUploadInfo(request);
    }
  }

  /**
   * Upload used after a check finds no existing order. A null request creates the presenter and
   * sends nothing.
   */
  private void uploadIAPExist(IAPUploadInfoRequest request) {
    if (uploadExistApi == null) {
      uploadExistApi = new IapUploadPresenter(this);
    }
    if (request != null) {
      LogUtil.log("[IAP][Billing]", "uploadIAPExist request=" + request.toString());
      uploadExistApi.uploadIapInfo(request);
    }
  }

  /**
   * onIapCheckSucceeded calls this with the application context rather than the service itself,
   * and only the request is put in the intent.
   */
  public static void startUploadService(Context context, IAPUploadInfoRequest request) {
    try {
      Intent intent = new Intent(context, IAPFetchService.class);
      intent.setAction(ACTION_UPLOAD_IAP_IN_APP);
      intent.putExtra(EXTRA_OBJ, request);
      context.startService(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * uploadRequest must not be null, because it is logged through toString before the check request
   * is built; it is passed along with the check so that the callback can hand it on.
   */
  private void checkIAPExist(String receiptMd5, IAPUploadInfoRequest uploadRequest) {
    if (checkExistApi == null) {
      checkExistApi = new IAPCheckExistModel(this);
    }
    LogUtil.log("[IAP][Billing]", "checkIAPExist receiptMd5=" + receiptMd5 + ",uploadRequest="
        + uploadRequest.toString());
    IAPCheckExistRequest request = new IAPCheckExistRequest();
    request.setReceiptMd5(receiptMd5);
    request.setPlatform(2);
    checkExistApi.checkIapExist(request, uploadRequest);
  }

  /**
   * The string names the worker thread that IntentService creates.
   */
  public IAPFetchService() {
    super("IAPFetchService");
  }

  /**
   * Runs on the IntentService worker thread, one intent at a time; a null intent or an unknown
   * action is ignored. Each branch reads only the extras its starter wrote.
   */
  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent != null) {
      final String action = intent.getAction();
      if (ACTION_CHECK_IAP_EXIST.equals(action)) {
        final String param1 = intent.getStringExtra(EXTRA_PARAM1);
        final IAPUploadInfoRequest objExtra = intent.getParcelableExtra(EXTRA_OBJ);
        checkIAPExist(param1, objExtra);
      } else if (ACTION_UPLOAD_IAP_IN_APP.equals(action)) {
        final IAPUploadInfoRequest objExtra = intent.getParcelableExtra(EXTRA_OBJ);
        uploadIAPExist(objExtra);
      } else if (ACTION_UPLOAD_IAP_CONSUME.equals(action)) {
        final IAPUploadInfoRequest objExtra = intent.getParcelableExtra(EXTRA_OBJ);
        uploadIAPConsume(objExtra);
      } else if (ACTION_GET_ORDER_ID.equals(action)) {
        fetchOrderId();
      } else if (ACTION_TRANSFER_IAP.equals(action)) {
        final IAPTransferRequest objExtra = intent.getParcelableExtra(EXTRA_OBJ);
        transferIAPInfo(objExtra);
      }
    }
  }

  /**
   * There is no screen to update in this service, so the progress and generic failure hooks do
   * nothing.
   */
  @Override
  public void showProgress() {
  }

  @Override
  public void hideProgress() {

  }

  @Override
  public void responseFailure(int code, String errorMsg) {
  }

  /**
   * Posts whether the receipt exists, with its hash and the upload request that was carried along,
   * then uploads only when exist is not 1.
   */
  @Override
  public void onIapCheckSucceeded(IAPCheckExistResponse response, IAPCheckExistRequest request, IAPUploadInfoRequest uploadRequest) {
    LogUtil.log("[IAP][Billing]", "[IAP][Billing]====================FIAPCheckExistSuccess=====================");
    PayInfoCheckEvent event = new PayInfoCheckEvent();
    event.setExist(response.getExist() == 1);
    event.setReceiptMd5(request.getReceiptMd5());
    event.setRequest(uploadRequest);
    EventBus.getDefault().post(event);
    // Any value other than 1 counts as absent. For example, exist 0 posts setExist(false) and
    // queues the upload action with uploadRequest, while exist 1 posts setExist(true) and uploads
    // nothing.
    if (response.getExist() != 1) {
      LogUtil.log("[IAP][Billing]", "[IAP][Billing]不存在订单，上传!!!!!");
      startUploadService(AppApplication.getInstance(), uploadRequest);
    } else {
      LogUtil.log("[IAP][Billing]", "[IAP][Billing]存在订单，不用上传");
    }
    LogUtil.log("[IAP][Billing]", "[IAP][Billing]====================IAPCheckExistSuccess E=====================");
    if (checkExistApi != null) {
      checkExistApi.detachView();
    }
  }

  @Override
  public void onIapCheckFailed(int code, String msg) {
    LogUtil.log("[IAP][Billing]", "====================IAPCheckExistFailure！！！=====================");
    // Ends the purchase for the screen waiting on it, as a failed upload does.
    PaySuccessEvent event = new PaySuccessEvent();
    event.setSuccess(false);
    EventBus.getDefault().post(event);
    if (checkExistApi != null) {
      checkExistApi.detachView();
    }
  }

  /**
   * The success event carries the purchase token and subscription id but sets no type, unlike
   * onIapUploadResultSucceeded. The token is then dropped from UserSessionStore's recharge tokens.
   */
  @Override
  public void onIapUploadSucceeded(IAPUploadInfoRequest uploadRequest) {
    PaySuccessEvent event = new PaySuccessEvent();
    event.setPurchaseToken(uploadRequest.getPurchaseToken());
    event.setSubscriptionId(uploadRequest.getSubscriptionId());
    event.setSuccess(true);
    EventBus.getDefault().post(event);
    UserSessionStore.removeRechargeToken(uploadRequest.getPurchaseToken());
    if (consumeUploadApi != null) {
      consumeUploadApi.detachView();
    }
  }

  /**
   * The failure event carries no token or subscription id, so it does not identify which purchase
   * failed.
   */
  @Override
  public void onIapUploadFailed(int code, String message) {
    PaySuccessEvent event = new PaySuccessEvent();
    event.setSuccess(false);
    EventBus.getDefault().post(event);
    if (consumeUploadApi != null) {
      consumeUploadApi.detachView();
    }
  }

  /**
   * Merges each non-null grant in the response into the cached UserInfoResponse, stores it back as
   * JSON, then posts success with a type taken from the product id.
   */
  @Override
  public void onIapUploadResultSucceeded(IAPUploadResponse response, IAPUploadInfoRequest request) {
    String subscriptionId;
    if (response != null) {
      LogUtil.log("[IAP][Billing]", "====================订单上传成功！！！=====================");
      // Only fields the server returned overwrite the cached ones; a null field keeps the old
      // value.
      UserInfoResponse userInfoResponse = UserSessionStore.getUserInfoResponse();
      if (userInfoResponse != null) {
        IAPBoostBean boost = response.getBoost();
        if (boost != null) {
          userInfoResponse.setBoost(boost);
        }
        IAPGiftBean gift = response.getGift();
        if (gift != null) {
          userInfoResponse.setGift(gift);
        }
        IAPInstantChatBean instantChat = response.getInstantChat();
        if (instantChat != null) {
          userInfoResponse.setInstantChat(instantChat);
        }
        IAPLastSubscriptionBean lastSubscription = response.getLastSubscription();
        if (lastSubscription != null) {
          userInfoResponse.setLastSubscription(lastSubscription);
        }
      }
      // Serialising and storing the updated object is what makes later reads of the session see
      // the new grants.
      UserSessionStore.setUserInfoStr(UserInfoResponse.getJsonStr(userInfoResponse));
    }
    // Purchase type from the product id: 1 boost, 2 gift, 3 chat, 0 anything else
    int type = 0;
    if (request != null) {
      subscriptionId = request.getSubscriptionId();
      if (!TextUtils.isEmpty(subscriptionId)) {
        // For example, "zevergift.6.android" gives type 2, and any unlisted id stays 0. The
        // default branch placed before the chat cases does not change matching, because a string
        // switch jumps straight to the matching label.
        switch (subscriptionId) {
          case "zeverboost.1.android":
          case "zeverboost.5.android":
          case "zeverboost.3.android":
            type = 1;
            break;
          case "zevergift.12.android":
          case "zevergift.6.android":
          case "zevergift.1.android":
            type = 2;
            break;
          default:
            type = 0;
            break;
          case "zeverchat.12.android":
          case "zeverchat.6.android":
          case "zeverchat.1.android":
            type = 3;
            break;
        }
      }
    }
    // The success event is posted whether or not response was null, so a null server body still
    // reports success.
    PaySuccessEvent event = new PaySuccessEvent();
    event.setPurchaseToken(request.getPurchaseToken());
    event.setSubscriptionId(request.getSubscriptionId());
    event.setSuccess(true);
    event.setType(type);
    EventBus.getDefault().post(event);
    // Drops the uploaded purchase token from the stored recharge tokens once the event is out.
    UserSessionStore.removeRechargeToken(request.getPurchaseToken());
    if (uploadExistApi != null) {
      uploadExistApi.detachView();
    }
  }

  @Override
  public void onIapUploadResultFailed(int code, String msg) {
    LogUtil.log("[IAP][Billing]", "====================订单上传失败！！！=====================code = " +
        code);
    PaySuccessEvent event = new PaySuccessEvent();
    event.setSuccess(false);
    EventBus.getDefault().post(event);
    if (uploadExistApi != null) {
      uploadExistApi.detachView();
    }
  }

  /**
   * The order id and the success flag are set only when a non-empty order number arrives. A null
   * response or an empty orderNo posts the event with neither set.
   */
  @Override
  public void onOrderIdReceived(GetOrderIdResponse response) {
    LogUtil.log("[IAP][Billing]", "====================getOrderIdSuccess=====================");
    GetOrderIdEvent event = new GetOrderIdEvent();
    if (response != null) {
      String orderNo = response.getOrderNo();
      if (!TextUtils.isEmpty(orderNo)) {
        event.setOrderId(orderNo);
        event.setSuccess(true);
      }
    }
    EventBus.getDefault().post(event);
    if (orderIdApi != null) {
      orderIdApi.detachView();
    }
  }

  @Override
  public void onOrderIdFailed(HttpResponse response) {
    LogUtil.log("[IAP][Billing]", "====================getOrderIdFailure=====================");
    GetOrderIdEvent event = new GetOrderIdEvent();
    event.setSuccess(false);
    EventBus.getDefault().post(event);
    if (orderIdApi != null) {
      orderIdApi.detachView();
    }
  }

  /**
   * Transfers report through IAPInfoTransferSuccessEvent rather than PaySuccessEvent, and a
   * success also drops the token from the stored recharge tokens.
   */
  @Override
  public void onIapTransferSucceeded(IAPTransferRequest request) {
    IAPInfoTransferSuccessEvent event = new IAPInfoTransferSuccessEvent();
    event.setPurchaseToken(request.getPurchaseToken());
    event.setSuccess(true);
    EventBus.getDefault().post(event);
    UserSessionStore.removeRechargeToken(request.getPurchaseToken());
    if (transferApi != null) {
      transferApi.detachView();
    }
  }

  @Override
  public void onIapTransferFailed(int code, String msg) {
    IAPInfoTransferSuccessEvent event = new IAPInfoTransferSuccessEvent();
    event.setSuccess(false);
    EventBus.getDefault().post(event);
    if (transferApi != null) {
      transferApi.detachView();
    }
  }
}
