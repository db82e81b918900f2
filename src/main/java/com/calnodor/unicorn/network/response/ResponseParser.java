/*
 * Decodes one JSON response string, hands the result to whichever callback the constructor set,
 * and posts EventBus events for server codes that need app-wide handling. parse first rejects
 * empty or non-JSON text, then reads code, message and popUps with org.json. A code starting with
 * 20 is decoded with Gson into the list, map or plain envelope. Any other code gets a hand-built
 * envelope plus an optional integer list taken from data. After the callback runs, failure codes
 * may also post pop-up, token, limit, pending or upgrade events. Each instance holds one response,
 * so a new parser is made for each reply.
 */
package com.calnodor.unicorn.network.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calnodor.unicorn.entity.common.PopInfoBean;
import com.calnodor.unicorn.entity.common.UpgradeInfoBean;
import com.calnodor.unicorn.entity.event.OtherDevicesLoginEvent;
import com.calnodor.unicorn.entity.event.ShowPopInfoEvent;
import com.calnodor.unicorn.entity.event.TokenExpiresEvent;
import com.calnodor.unicorn.entity.event.UpgradeEvent;
import com.calnodor.unicorn.entity.event.UserLimitEvent;
import com.calnodor.unicorn.entity.event.UserPendingEvent;

import util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a raw response string into calls on one of four callback kinds. The constructor used
 * decides which one is set; the others stay null. T is the type the callback receives; clazz is
 * the data class (the element class for lists and maps).
 */
public class ResponseParser<T> {

    private String response;
    private ResponseParserCallBack<T> responseParserCallBack;
    private ResponseParserCallBackCommon<T> responseParserCallBackCommon;
    private ResponseParserCallBackForList<T> mResponseParserCallBackForList;
    /**
     * Passed to the envelope fromJson methods as the type argument, so it must match what T
     * expects: the element class for list and map callbacks.
     */
    public Class clazz;
    private ResponseParserCallBackForMap<T> mResponseParserCallBackForMap;

    String avatar0 = "\"avatar\":\"0\"";
    String thumb0 = "\"thumb\":\"0\"";
    String voice0 = "\"voice\":\"0\"";
    String avatarNull = "\"avatar\":null";
    String thumbNull = "\"thumb\":null";
    String voiceNull = "\"voice\":null";

    String list0 = "\"list\":";
    String dataWithList = "\"code\":200,\"list\":";

    public ResponseParser(String response, Class clazz, ResponseParserCallBack<T> responseParserCallBack) {
        this.response = response;
        this.clazz = clazz;
        this.responseParserCallBack = responseParserCallBack;
    }

    public ResponseParser(String response, Class clazz, ResponseParserCallBackCommon<T> responseParserCallBackCommon) {
        this.response = response;
        this.clazz = clazz;
        this.responseParserCallBackCommon = responseParserCallBackCommon;
    }

    public ResponseParser(String response, Class clazz, ResponseParserCallBackForList<T> mResponseParserCallBackForList) {
        this.response = response;
        this.clazz = clazz;
        this.mResponseParserCallBackForList = mResponseParserCallBackForList;
    }

    public ResponseParser(String response, Class clazz, ResponseParserCallBackForMap<T> mResponseParserCallBackForMap) {
        this.response = response;
        this.clazz = clazz;
        this.mResponseParserCallBackForMap = mResponseParserCallBackForMap;
    }

    /**
     * The list callback wins over the map callback, and the map callback over the plain one. The
     * common callback receives an envelope carrying only the code and message.
     */
    private void onFailure(int errorCode, String message, boolean hasList, boolean hasMap) {
        if (hasList) {
            if (mResponseParserCallBackForList != null) {
                mResponseParserCallBackForList.onFailure(errorCode, message);
            }
        } else if (hasMap) {
            if (mResponseParserCallBackForMap != null) {
                mResponseParserCallBackForMap.onFailure(errorCode, message);
            }
        } else {
            if (responseParserCallBack != null) {
                responseParserCallBack.onFailure(errorCode, message);
            }
            // On this route the common callback sees no data or popUps, only the code and message
            // passed in.
            if (responseParserCallBackCommon != null) {
                HttpResponse httpResponse = new HttpResponse<>();
                httpResponse.setCode(errorCode);
                httpResponse.setMessage(message);
                responseParserCallBackCommon.onFailure(httpResponse);
            }
        }
    }

    /**
     * Treats 200 and any code whose decimal text starts with 20 as success: 201 and 2001 pass,
     * while 1001 and 302 fail.
     */
    private boolean isHttpOK(int code) {
        boolean result = false;

        do {
            if (code == 200) {
                result = true;
                break;
            }

            if (("" + code).startsWith("20")) {
                result = true;
                break;
            }
        } while (false);

        return result;
    }

    /**
     * Maps server error codes to events posted on EventBus; codes not listed are ignored. codeList
     * is the integer list read from data and may be null.
     */
    private void checkErrorCode(int code, List<Integer> codeList) {
        switch (code) {
            // Token 过期
            case 1001:
                LogUtil.logMessage("[Firebase][Token]xx Token过期~~~重新登录！");

                //发布登录过期事件
                TokenExpiresEvent tokenExpiresEvent = new TokenExpiresEvent();
                EventBus.getDefault().post(tokenExpiresEvent);
                break;
            case 1023:
                OtherDevicesLoginEvent otherDevicesLoginEvent = new OtherDevicesLoginEvent();
                EventBus.getDefault().post(otherDevicesLoginEvent);
                break;
            // Both codes reuse the token event but set its type to the code, while 1001 leaves the
            // type unset, so subscribers can tell the cases apart.
            case 1039:
            case 1040:
                LogUtil.logMessage("该国家被禁止登录");

                TokenExpiresEvent tokenExpires = new TokenExpiresEvent();
                tokenExpires.setType(code);
                EventBus.getDefault().post(tokenExpires);
                break;
            case 1027:
            case 1028:
            case 1029:
            case 1030:
            case 1031:
                // Only these limit codes forward the integer list read from data; it is null when
                // data was absent or not an integer array.
                UserLimitEvent tokenLimitEvent = new UserLimitEvent();
                tokenLimitEvent.setCode(code);
                tokenLimitEvent.setCodeList(codeList);
                EventBus.getDefault().post(tokenLimitEvent);
                break;
            case 1032:
                UserPendingEvent userPendingEvent = new UserPendingEvent();
                EventBus.getDefault().post(userPendingEvent);
                break;
            // Only logs; the upgrade event itself is posted in parse, where the data payload is
            // available.
            case 1002:
                LogUtil.logMessage("[Upgrade]需要版本更新！");
                break;
            default:
                break;
        }
    }

    /**
     * Judge a string is well-formed json string or not. <br/>
     *
     * @return true means a well-formed json string, false means not.
     */
    public boolean isJson(String content) {
        // Null and empty strings are rejected before parsing; any exception from the Gson parser,
        // not only a syntax error, counts as not JSON.
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        try {
            JsonParser parse = new JsonParser();
            parse.parse(content);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs synchronously and calls the callbacks on the calling thread. An exception thrown from
     * inside a success callback is caught by the handlers at the end and reported as a failure
     * with code 65283.
     */
    public void parse(boolean f) {

        // Which callback was set decides the envelope type and the failure route; both flags are
        // false for the plain and common callbacks.
        boolean hasHttpResponseForList = false;
        if (mResponseParserCallBackForList != null) {
            hasHttpResponseForList = true;
        }

        boolean hasHttpResponseForMap = false;
        if (mResponseParserCallBackForMap != null) {
            hasHttpResponseForMap = true;
        }

        // Empty or null text fails with 65280 without reaching the JSON parser.
        if (TextUtils.isEmpty(response)) {
            LogUtil.logMessage("response is null");
            onFailure(65280, "response is null！", hasHttpResponseForList, hasHttpResponseForMap);
        } else {
            try {
                String newResponse = response;
                // Text that is JSON but not an object, such as an array, passes this check; the
                // JSONObject constructor then throws, and the call ends in 65282.
                if (!isJson(newResponse)) {
                    onFailure(65281, "response not a json string！", hasHttpResponseForList, hasHttpResponseForMap);
                    LogUtil.logMessage("newResponse = " + newResponse);
                    return;
                }
                JSONObject jsonObject = new JSONObject(newResponse);
                // These defaults apply when code is missing or null: code stays -1, message empty
                // and every envelope null, so control goes straight to the failure branch below.
                int code = -1;
                String message = "";
                PopInfoBean popInfoBean = null;
                List<Integer> dataList = null;
                HttpResponse httpResponse = null;
                HttpResponseForList httpResponseForList = null;
                HttpResponseForMap httpResponseForMap = null;
                if (!jsonObject.isNull("code")) {
                    code = jsonObject.getInt("code");

                    if (!jsonObject.isNull("message")) {
                        message = jsonObject.getString("message");
                    }

                    // When both fields are present, error replaces message.
                    if (!jsonObject.isNull("error")) {
                        message = jsonObject.getString("error");
                    }

                    if (!jsonObject.isNull("popUps")) {
                        String popInfoJson = jsonObject.getString("popUps");
                        popInfoBean = PopInfoBean.createPopInfoBean(popInfoJson);
                    }

                    //HTTP_CODE不为2**的代表Http的请求结果失败了
                    if (!isHttpOK(code)) {
                        // 需要版本更新：发布更新事件
                        if (code == 1002) {
                            if (!jsonObject.isNull("data")) {
                                String result = jsonObject.getString("data");
                                UpgradeInfoBean upgrade = UpgradeInfoBean.createUpgradeInfoBean(result);

                                LogUtil.logMessage("[Upgrade]需要版本更新！");

                                // The upgrade event is posted even when the bean cannot be built,
                                // just without upgrade info.
                                UpgradeEvent upgradeEvent = new UpgradeEvent();
                                if (null != upgrade) {
                                    upgradeEvent.setUpgradeInfoBean(upgrade);
                                }

                                EventBus.getDefault().post(upgradeEvent);
                            }
                        }

                        // Builds only the envelope that matches the callback kind, with data null
                        // and popUps kept; the plain envelope is the one sendPopInfo and the
                        // common callback read.
                        if (hasHttpResponseForList) {
                            httpResponseForList = new HttpResponseForList<>();
                            httpResponseForList.setCode(code);
                            httpResponseForList.setMessage(message);
                            httpResponseForList.setData(null);
                            httpResponseForList.setPopUps(popInfoBean);
                        } else if (hasHttpResponseForMap) {
                            httpResponseForMap = new HttpResponseForMap<>();
                            httpResponseForMap.setCode(code);
                            httpResponseForMap.setMessage(message);
                            httpResponseForMap.setData(null);
                            httpResponseForMap.setPopUps(popInfoBean);
                        } else {
                            httpResponse = new HttpResponse<>();
                            httpResponse.setCode(code);
                            httpResponse.setMessage(message);
                            httpResponse.setData(null);
                            httpResponse.setPopUps(popInfoBean);
                        }

                        //某些Http请求失败后会返回DataList，要求进一步处理的error_id
                        if (!jsonObject.isNull("data")) {
                            String dataStr = jsonObject.getString("data");
                            Gson gson = new Gson();
                            try {
                                // Reads data as a list of integers for checkErrorCode; a syntax
                                // error is printed and leaves dataList null, and the limit event
                                // then carries that null.
                                dataList = gson.fromJson(dataStr, new TypeToken<ArrayList<Integer>>() {
                                }.getType());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            if (null != dataList) {
                                LogUtil.logMessage("成功获取data");
                            }
                        }
                    } else {
                        // Success path: Gson re-reads the whole response into the typed envelope,
                        // and code and message are taken from it, so the check below sees the
                        // envelope's values.
                        if (!hasHttpResponseForList) {
                            if (hasHttpResponseForMap) {
                                httpResponseForMap = HttpResponseForMap.fromJson(newResponse, clazz);
                                code = httpResponseForMap.getCode();
                                message = httpResponseForMap.getMessage();
                            } else {
                                httpResponse = HttpResponse.fromJson(newResponse, clazz);
                                code = httpResponse.getCode();
                                message = httpResponse.getMessage();
                            }
                        } else {
                            httpResponseForList = HttpResponseForList.fromJson(newResponse, clazz);
                            code = httpResponseForList.getCode();
                            message = httpResponseForList.getMessage();
                        }
                    }
                }

                // Checked again because the no-code case skipped both branches above; on the
                // success paths the envelope's code matches the value already tested.
                if (isHttpOK(code)) {
                    if (hasHttpResponseForList) {
                        if (mResponseParserCallBackForList != null) {
                            // Unchecked cast: the callback's T must be the List type, and data is
                            // null if the JSON had no data field.
                            mResponseParserCallBackForList.onSuccess((T) httpResponseForList.getData(), httpResponseForList.getPage());
                        }
                    } else if (hasHttpResponseForMap) {
                        if (mResponseParserCallBackForMap != null) {
                            mResponseParserCallBackForMap.onSuccess((T) httpResponseForMap.getData(), httpResponseForMap.getPage());
                        }
                    } else {
                        // The constructor sets only one of these two callbacks; the common
                        // callback is tried first.
                        if (responseParserCallBackCommon != null) {
                            responseParserCallBackCommon.onSuccess((T) httpResponse.getData());
                        }
                        if (responseParserCallBack != null) {
                            responseParserCallBack.onSuccess((T) httpResponse.getData());
                        }
                    }
                } else {
                    // The common callback receives the envelope built above, which is null when
                    // the JSON had no code; the other callbacks get the code and message through
                    // onFailure.
                    if (responseParserCallBackCommon != null) {
                        responseParserCallBackCommon.onFailure(httpResponse);
                    } else {
                        onFailure(code, message, hasHttpResponseForList, hasHttpResponseForMap);
                    }

                    // Pop-up codes post an event only from the plain envelope, so with list or map
                    // callbacks httpResponse is null and nothing is posted.
                    switch (code) {
                        //需要显示弹窗
                        case 1033:
                        case 1037:
                            sendPopInfo(httpResponse);
                            break;
                    }

                    // Events are posted after the callback has been told of the failure.
                    checkErrorCode(code, dataList);
                }
            } catch (JSONException je) {
                je.printStackTrace();
                onFailure(65282, "Json解析失败！", hasHttpResponseForList, hasHttpResponseForMap);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(65283, e.getMessage(), hasHttpResponseForList, hasHttpResponseForMap);
            }
        }


    }

    /**
     * Posts only when the envelope and its popUps are both present; the event carries the whole
     * envelope, not just the pop-up info.
     */
    private void sendPopInfo(HttpResponse httpResponse) {
        if (null != httpResponse) {
            int httpCode = httpResponse.getCode();
            if (null != httpResponse.getPopUps()) {
                ShowPopInfoEvent event = new ShowPopInfoEvent();
                event.setResponse(httpResponse);
                EventBus.getDefault().post(event);
            }
        }
    }

}
