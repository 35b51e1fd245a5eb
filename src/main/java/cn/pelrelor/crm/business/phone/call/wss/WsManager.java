/*
 * Keeps one OkHttp WebSocket session for a phone-dialling client. startConnect opens the socket,
 * and onOpen marks it connected and schedules a register message and a heartbeat on the
 * main-thread Handler; each heartbeat reply pushes the next heartbeat 30 seconds out. Missed
 * replies, failed sends and socket failures all go through tryReconnect, which posts a delayed
 * rebuild at most three times until a heartbeat reply resets the count. A "callPhone" event dials
 * its number only while the static call state fed by PhoneStateReceive is idle. Each step is
 * appended as coloured HTML to an in-memory log that an optional TextView displays.
 */
package cn.pelrelor.crm.business.phone.call.wss;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.util.DateUtil;
import cn.pelrelor.crm.common.util.StringUtils;
import cn.pelrelor.crm.widget.dialog.CommonDialog;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * 打印websocket
 */
public class WsManager implements IWsManager {

    private Context mContext;
    private CommonDialog mCommonDialog;
    /**
     * 打印
     */
    private TextView mOnLogText;
    private TextView mOnlineText;
    private WebSocket                                                 mWebSocket;
    private Request                                                   mRequest;
    private OkHttpClient                                              mOkHttpClient;
    // -1 断开, 0 连接中, 1 已连接, 2 重连中
    private int                                                       mCurrentStatus = -1;
    private Lock                                                      mLock;
    private boolean                                                   isNeedReconnect;
    private boolean                                                   isManualClose  = false;
    private Handler                                                   wsMainHandler  = new Handler(Looper.getMainLooper());
    private int                                                       mClientNum;
    private volatile int                                              reconnectCount = 0;
    private final int MAX_RECONNECT_COUNT    = 3;    //最大重连数
    private final int HEART_SEND_LATER_TIME  = 2000;//发送心跳延迟时间
    /**
     * Normal heartbeat interval, used after each heartbeat reply and when a reconnect falls back
     * to heartbeating.
     */
    private final int HEART_SEND_TIME        = 1000 * 30;
    /**
     * Delay between tryReconnect and the rebuild done by reconnectRunnable.
     */
    private final int RECONNECT_TIME         = 1000 * 10;
    /**
     * Number of unanswered heartbeats after which heartSendLater asks for a reconnect.
     */
    private final int MAX_HEART_BEAT_COUNT   = 3;
    private volatile int heartBeatCount      = 0;

    /**
     * Set by onFailure and cleared by every other listener callback, so reconnectRunnable can tell
     * a failed socket from one that merely missed heartbeats.
     */
    private boolean isFailure = false;
    private String  wsUrl;

    /**
     * Shared static listener that only copies the latest call state into mCurrentState, which
     * onMessage reads before dialling.
     */
    private static class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://  无状态
                    mCurrentState = TelephonyManager.CALL_STATE_IDLE;
                    break;
                case TelephonyManager.CALL_STATE_RINGING://  有来电
                    mCurrentState = TelephonyManager.CALL_STATE_RINGING;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: // 通话中
                    mCurrentState = TelephonyManager.CALL_STATE_OFFHOOK;
                    break;
            }
        }
    }

    /**
     * On each phone-state broadcast it lazily creates the static TelephonyManager and listener and
     * registers the listener for call-state changes; stopConnect unregisters it with LISTEN_NONE.
     */
    public static class PhoneStateReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                if (mTelephonyManager == null) {
                    mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                }
                if (mMyPhoneStateListener == null) {
                    mMyPhoneStateListener = new MyPhoneStateListener();
                }
                mTelephonyManager.listen(mMyPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    private static TelephonyManager   mTelephonyManager;
    private static MyPhoneStateListener mMyPhoneStateListener;
    /**
     * Starts at 0, the value of TelephonyManager.CALL_STATE_IDLE, so a callPhone event that
     * arrives before any broadcast is dialled.
     */
    private static int                mCurrentState;

    /**
     * needReconnect defaults to true. A null client is replaced by a default one on the first
     * connection, and wsUrl must be set before startConnect because the request is built from it
     * once.
     */
    public static final class Builder {
        private Context mContext;
        private String wsUrl;
        private int                mClientNum;
        private boolean            needReconnect = true;
        private OkHttpClient       mOkHttpClient;
        private TextView           mOnLineText;
        private TextView           mOnLogText;


        public Builder(Context val) {
            mContext = val;
        }


        public Builder wsUrl(String val) {
            wsUrl = val;
            return this;
        }

        public Builder client(OkHttpClient val) {
            mOkHttpClient = val;
            return this;
        }

        public Builder needReconnect(boolean val) {
            needReconnect = val;
            return this;
        }

        public Builder onLineText(TextView val) {
            mOnLineText = val;
            return this;
        }

        public Builder onLogText(TextView val) {
            mOnLogText = val;
            return this;
        }

        public Builder onClientNum(int val) {
            mClientNum = val;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }

    /**
     * No connection starts here; the lock created last serialises socket creation in
     * initWebSocket.
     */
    public WsManager(Builder builder) {
        mContext = builder.mContext;
        wsUrl = builder.wsUrl;
        isNeedReconnect = builder.needReconnect;
        mOnlineText = builder.mOnLineText;
        mOnLogText = builder.mOnLogText;
        mClientNum = builder.mClientNum;
        mOkHttpClient = builder.mOkHttpClient;
        mLock = new ReentrantLock();
    }

    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            setLogText(YELLOW_START, "第" + reconnectCount + "次服务器重连接中...");
            // Acts only if a heartbeat is still unanswered or the last event was onFailure. A
            // heartbeat reply clears the count and any message clears isFailure, so after either
            // the run only logs.
            if (heartBeatCount > 0 || isFailure) {
                heartBeatCount = 0;
                boolean isClosed = disconnect();
                setLogText(isClosed ? GREEN_START : RED_START, "===isClosed=" + isClosed);
                // OkHttp's close returns false when the socket is already closing or closed.
                // Without a failure, that case reschedules a heartbeat in 30 seconds instead of
                // opening another socket.
                if (!isClosed && !isFailure) {//关闭不成功，心跳继续
                    wsMainHandler.postDelayed(heartRunnable, HEART_SEND_TIME);
                    return;
                }
                // disconnect has just set the status to -1, so buildConnect always reaches
                // initWebSocket from here.
                buildConnect();
            }
        }
    };
    /**
     * 发送心跳数据
     */
    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            setLogText(YELLOW_START, "心跳发送...");
            sendHeartBeat();
        }
    };

    /**
     * Becomes true once the server echoes a register event; until then each heartbeat reply
     * resends register. Nothing in this class sets it back to false.
     */
    private boolean registerSucc = false;
    /**
     * 发送注册数据
     */
    private Runnable registerRunnable = new Runnable() {
        @Override
        public void run() {
            setLogText(YELLOW_START, "注册发送...");
            sendRegister();
        }
    };
    /**
     * 发送心跳延时机制
     */
    private Runnable heartSendLater = new Runnable() {
        // Runs 2 s after each successful send; heartBeatCount above zero means the last heartbeat
        // has no reply yet. Example: the first unanswered heartbeat leaves the count at 1, so
        // another is sent 5 s later. The third unanswered one reaches MAX_HEART_BEAT_COUNT and
        // requests a reconnect, unless three reconnects were already scheduled without a reply in
        // between.
        @Override
        public void run() {
            if (heartBeatCount > 0) {
                if (heartBeatCount >= MAX_HEART_BEAT_COUNT) {
                    setLogText(RED_START, "第" + heartBeatCount + "次心跳发送无返回...");
                    if ((reconnectCount + 1) > MAX_RECONNECT_COUNT) {
                        // Nothing is rescheduled from this branch once three reconnects have been
                        // used.
                        return;
                    } else {
                        setLogText(YELLOW_START, "第" + (reconnectCount + 1) + "次尝试重连接中...");
                        tryReconnect();
                    }
                } else {
                    setLogText(RED_START, "第" + heartBeatCount + "次心跳发送无返回...");
                    wsMainHandler.removeCallbacks(heartRunnable);
                    // Removing first keeps at most one heartbeat pending, since a 30-second one
                    // may already be queued.
                    wsMainHandler.postDelayed(heartRunnable, 5000);
                }
            }
        }
    };

    /**
     * OkHttp calls these on its own threads, so UI changes and message handling are posted to
     * wsMainHandler.
     */
    private WebSocketListener mWebSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            isFailure = false;
            // The socket reference is stored only here, so send returns false until the first
            // onOpen.
            mWebSocket = webSocket;
            setLogText(GREEN_START, "服务器连接成功");
            setCurrentStatus(1);
            // Clears the pending reconnect, heartbeat and reply check of the previous session
            // before new ones are posted below.
            connected();
            //延时注册
            heartBeatCount = 0;
            // Register goes out 20 ms after open and the first heartbeat 180 ms later. Both rely
            // on status 1, set above, or send drops them.
            wsMainHandler.postDelayed(registerRunnable, 20);
            //延时心跳
            wsMainHandler.postDelayed(heartRunnable, 200);
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnlineText != null) {
                        mOnlineText.setText("在线");
                        mOnlineText.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            setLogText(BLACK_START, "WsManager-----onMessage");
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            Log.e("websocket", "onMessage:" + text);
            isFailure = false;
            final SocketBean socketBean        = JSONObject.parseObject(text, SocketBean.class);
            // A null parse result ends handling after the raw text has been written to Logcat.
            if (socketBean == null) {
                return;
            }
            final String     resultCode = socketBean.getResultCode();
            final DataBean socketdata = socketBean.getData();

            try {
                // Masks characters 3 to 6 of the mobile wherever they occur in the logged text:
                // for mobile "0001112222" each "1112" becomes "****". A mobile shorter than 7
                // characters makes substring throw, and the catch logs the exception instead.
                setLogText(BLACK_START, "WsManager-----onMessage====" + (socketdata == null || StringUtils.isNullOrEmpty(socketdata.getMobile()) ? text : text.replace(socketdata.getMobile().substring(3, 7), "****")));
            } catch (Exception e) {
                setLogText(RED_START, "WsManager-----onMessage===Exception=" + e.toString());
            }
            // Posted to the main thread because handling may show a dialog, show a toast or start
            // an activity.
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (socketBean == null) {
                        return;
                    }
                    //登录异常需要提示弹窗
                    if ("login_error".equals(resultCode) && CrmApplication.getCrmApplication().isLogin()) {
                        // mContext is cast to Activity, so the login dialog needs an Activity
                        // context; a finishing Activity gets no dialog.
                        if (mContext == null || ((Activity) mContext).isFinishing()) {
                            return;
                        }
                        mCommonDialog = new CommonDialog.Builder(mContext)
                                .setMessage(socketBean.getMessage())
                                .setSingleButton(true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mCommonDialog.dismiss();
                                        CrmApplication.getCrmApplication().logOut();
                                    }
                                })
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .create();
                        mCommonDialog.show();
                        return;
                    }

                    // Checked after login_error, so only success-coded messages reach the event
                    // branches below.
                    if (socketBean.getCode() != BasePresenter.SUCCESS_RESULT_CODE) {
                        return;
                    }

                    if (socketdata == null) {
                        return;
                    }

                    if ("callPhone".equals(socketdata.getEventCode())) {
                        // Dials only when the phone is idle; an active or ringing call gets a
                        // warning toast and the request is dropped.
                        if (mCurrentState == TelephonyManager.CALL_STATE_IDLE) {
                            setLogText(GREEN_START, "拨打电话...");
                            callPhone(socketdata.getMobile());
                        } else if (mCurrentState == TelephonyManager.CALL_STATE_OFFHOOK) {
                            setLogText(YELLOW_START, "正常通话中,请稍后再拨--接起电话时");
                            Toasty.warning(BaseApplication.getInstance(), "正常通话中,请稍后再拨").show();
                        } else if (mCurrentState == TelephonyManager.CALL_STATE_RINGING) {
                            setLogText(YELLOW_START, "正常通话中,请稍后再拨--电话进来时");
                            Toasty.warning(BaseApplication.getInstance(), "正常通话中,请稍后再拨").show();
                        }
                    }

                    //收到心跳数据
                    if ("heartBeat".equals(socketdata.getEventCode())) {
                        // A heartbeat reply resets both counters, which re-arms all three
                        // reconnect attempts, and replaces any pending heartbeat with one in 30
                        // seconds.
                        heartBeatCount = 0;
                        reconnectCount = 0;
                        if (!registerSucc) {
                            wsMainHandler.postDelayed(registerRunnable, 20);
                        }
                        wsMainHandler.removeCallbacks(heartRunnable);
                        wsMainHandler.postDelayed(heartRunnable, HEART_SEND_TIME);
                    }
                    //收到注册数据
                    if ("register".equals(socketdata.getEventCode())) {
                        registerSucc = true;
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Closing and closed only update the log and label; neither schedules a reconnect or
            // changes mCurrentStatus.
            isFailure = false;
            setLogText(RED_START, "服务器连接关闭中");
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnlineText != null) {
                        mOnlineText.setText("关闭中");
                        mOnlineText.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            isFailure = false;
            setLogText(RED_START, "服务器连接已关闭");
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnlineText != null) {
                        mOnlineText.setText("已关闭");
                        mOnlineText.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // isFailure lets a pending reconnectRunnable rebuild the socket even with no
            // unanswered heartbeat. After stopConnect, tryReconnect returns at once, so a manual
            // close only logs.
            isFailure = true;
            setLogText(RED_START, isManualClose ? "服务器手动关闭" : "服务器连接失败");
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnlineText != null) {
                        mOnlineText.setText("离线");
                        mOnlineText.setVisibility(View.VISIBLE);
                    }
                }
            });
            try {
                tryReconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * init websocket
     */
    private void initWebSocket() {
        // Client and request are built once and reused for every reconnect, so each attempt
        // targets the same URL.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .build();
        }
        if (mRequest == null) {
            mRequest = new Request.Builder()
                    .url(wsUrl)
                    .build();
        }

        try {
            // If the thread is interrupted while waiting for the lock, no socket is created and
            // the status left by buildConnect stays 0.
            mLock.lockInterruptibly();
            try {
                mOkHttpClient.newWebSocket(mRequest, mWebSocketListener);
            } finally {
                mLock.unlock();
            }
        } catch (InterruptedException e) {
        }
    }

    /**
     * Each log line is wrapped in one of these prefixes plus COLOR_END and rendered with
     * Html.fromHtml in logRunnable.
     */
    private final String RED_START          = "<p><font color='red'>";
    private final String YELLOW_START       = "<p><font color='#FFA214'>";
    private final String GREEN_START        = "<p><font color='green'>";
    private final String BLACK_START        = "<p><font color='black'>";
    private final String COLOR_END          = "</font></p>";

    /**
     * send Heart data
     */
    private void sendHeartBeat() {
        try {
            // Beyond MAX_HEART_BEAT_COUNT unanswered heartbeats a reconnect is requested instead
            // of a send. Normally heartSendLater triggers it first, at exactly three.
            if (heartBeatCount > MAX_HEART_BEAT_COUNT) {
                tryReconnect();
            } else {

                JSONObject data = new JSONObject();
                data.put("eventCode", "heartBeat");
                data.put("message", System.currentTimeMillis());
                data.put("staffToken",CrmApplication.getCrmApplication().getUserBean().getToken());
                sendMessage(data.toJSONString());

                // Incremented even when send drops the message for lack of a connection; only a
                // heartBeat reply resets it.
                heartBeatCount++;
            }
        } catch (Exception e) {
           e.toString();
        }
    }

    /**
     * send register data
     */
    private void sendRegister() {
        // Same payload shape as the heartbeat with a different eventCode; it leaves heartBeatCount
        // unchanged.
        JSONObject data = new JSONObject();
        data.put("eventCode", "register");
        data.put("message", System.currentTimeMillis());
        data.put("staffToken",CrmApplication.getCrmApplication().getUserBean().getToken());
        sendMessage(data.toJSONString());
    }

    @Override
    public WebSocket getWebSocket() {
        return mWebSocket;
    }

    @Override
    public synchronized boolean isWsConnected() {
        // Only status 1 counts as connected; 0 and 2 are in-progress states.
        return mCurrentStatus == 1;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.mCurrentStatus = currentStatus;
    }

    @Override
    public void startConnect() {
        setLogText(YELLOW_START, "发起连接...");
        isManualClose = false;
        buildConnect();
    }

    @Override
    public void stopConnect() {
        // Setting the flag first makes tryReconnect ignore any failure the close causes;
        // startConnect clears it again.
        isManualClose = true;
        disconnect();

        if (mTelephonyManager != null && mMyPhoneStateListener != null) {
            mTelephonyManager.listen(mMyPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void tryReconnect() {
        if (!isNeedReconnect || isManualClose) {
            return;
        }

        // Each call schedules one rebuild 10 s later and counts it. After three scheduled attempts
        // further calls do nothing until a heartbeat reply resets reconnectCount.
        if (reconnectCount < MAX_RECONNECT_COUNT) {
            if (!isNetworkConnected(mContext)) {
                // The -1 is replaced by 2 on the next line, so the status ends at 2 either way and
                // the network check only adds a log line.
                setCurrentStatus(-1);
                setLogText(RED_START, "tryconnect: [请您检查网络，未连接]");
            }
            setCurrentStatus(2);
            wsMainHandler.postDelayed(reconnectRunnable, RECONNECT_TIME);
            reconnectCount++;
        }
    }

    /**
     * Removes the three delayed tasks and clears the unanswered-heartbeat count; a queued
     * registerRunnable stays pending.
     */
    private void cancelReconnect() {
        wsMainHandler.removeCallbacks(heartSendLater);
        wsMainHandler.removeCallbacks(reconnectRunnable);
        wsMainHandler.removeCallbacks(heartRunnable);
        heartBeatCount = 0;
    }

    private void connected() {
        cancelReconnect();
    }

    /**
     * Returns OkHttp's result for starting a graceful close with code 1000, or false if no socket
     * was ever opened; the status becomes -1 either way.
     */
    private boolean disconnect() {
        //取消重连
        cancelReconnect();
        boolean flag = false;
        if (mWebSocket != null) {
            flag = mWebSocket.close(1000, "normal close");
        }
        setCurrentStatus(-1);
        return flag;
    }

    /**
     * States 0 and 1 mean a socket is opening or open, so the call returns; -1 and 2 start a new
     * one. Without network the status is forced to -1, so an attempt is still made.
     */
    private synchronized void buildConnect() {
        if (!isNetworkConnected(mContext)) {
            setCurrentStatus(-1);
        }
        switch (getCurrentStatus()) {
            case 1:
            case 0:
                break;
            default:
                setCurrentStatus(0);
                initWebSocket();
        }

    }

    @Override
    public boolean sendMessage(String msg) {
        return send(msg);
    }

    private boolean send(Object msg) {
        boolean isSend = false;
        // Returns false without logging unless a socket exists and status is 1. A failed send asks
        // for a reconnect, and a successful one re-arms the 2-second reply check.
        if (mWebSocket != null && mCurrentStatus == 1) {
            if (msg instanceof String) {
                // 日志中隐藏staffToken
                String logMsg = ((String) msg).replaceAll("\"staffToken\":\"[^\"]*\"", "\"staffToken\":\"****\"");
                setLogText(BLACK_START, "WsManager----sendMessage===" + logMsg);
                isSend = mWebSocket.send((String) msg);
            } else if (msg instanceof ByteString) {
                isSend = mWebSocket.send((ByteString) msg);
            }
            if (msg instanceof String) {
                // Any string containing "register" is logged as a register send; every other
                // string is logged as a heartbeat.
                if (msg.toString().contains("register")) {
                    setLogText(isSend ? GREEN_START : RED_START, "WsManager----send===" + (isSend ? "注册发送成功" : "注册发送失败"));
                } else {
                    setLogText(isSend ? GREEN_START : RED_START, "WsManager----send===" + (isSend ? "心跳发送成功" : "心跳发送失败"));
                }
            }
            if (!isSend) {
                tryReconnect();
            } else {
                wsMainHandler.removeCallbacks(heartSendLater);
                wsMainHandler.postDelayed(heartSendLater, HEART_SEND_LATER_TIME);
            }
        }
        return isSend;
    }

    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null context or no active network both count as offline.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * ACTION_CALL dials without a confirmation screen, which needs the call permission; mContext
     * must be non-null here.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        mContext.startActivity(intent);
    }


    private synchronized void setLogText(String colorStart, String msgs) {
        Log.e("websocket", msgs);

        try {
            long curTimes = System.currentTimeMillis();
            // Milliseconds are appended without zero padding, so 7 ms prints as ".7" rather than
            // ".007".
            String timesStr = DateUtil.formatTime(DateUtil.yyyy_MM_dd_HHmmss, curTimes) + "." + curTimes % 1000L;
            // logs keeps every entry since construction and is re-rendered in full on each post.
            logs += (colorStart + timesStr + "：" + msgs + COLOR_END);

            wsMainHandler.post(logRunnable);
        } catch (Exception e) {

        }
    }

    /**
     * Scrolls the log to the bottom. It assumes the TextView's parent is a ScrollView, and any
     * exception, including one from a null view, is swallowed.
     */
    private Runnable logRefreshRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                ((ScrollView) mOnLogText.getParent()).fullScroll(ScrollView.FOCUS_DOWN);
            } catch (Exception e) {
            }
        }
    };
    private Runnable logRunnable        = new Runnable() {
        @Override
        public void run() {
            try {
                mOnLogText.setText(Html.fromHtml(logs));
                // The 300 ms delay lets the new text be laid out before the scroll runs.
                wsMainHandler.postDelayed(logRefreshRunnable, 300);
            } catch (Exception e) {

            }
        }
    };


    String logs = "";

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Posting logRunnable shows the log accumulated so far in the new view.
     */
    public void setmOnLogText(TextView mOnLogText) {
        this.mOnLogText = mOnLogText;
        wsMainHandler.post(logRunnable);
    }

    public void setmOnlineText(TextView mOnlineText) {
        // Copies the current label into the new view before replacing it, so a view attached after
        // connecting still shows the status.
        if (this.mOnlineText != null) {
            mOnlineText.setText(this.mOnlineText.getText().toString());
            mOnlineText.setVisibility(View.VISIBLE);
        }
        this.mOnlineText = mOnlineText;
    }
}
