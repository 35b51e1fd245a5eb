/*
 * Runs the automatic dialing screen. It keeps the screen on under a dim wake lock and asks for
 * CALL_PHONE; once that is granted, it opens a WebSocket through WsManager if the network is up,
 * and otherwise shows the llNetwork panel, where a tap retries. The lock is released in onStop and
 * taken again in onResume. onDestroy releases the lock and stops the presenter's timer and the
 * socket.
 */
package cn.pelrelor.crm.business.phone.call;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.phone.call.wss.WsManager;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.http.http.HttpUrlManager;
import cn.pelrelor.crm.common.http.util.NetworkUtils;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.permission.RxPermissions;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class AutoCallActivity extends BaseActivity<AutoCallPresenter> implements IAutoCallView {

    public static final String TAG = "AutoCallActivity";
    private WsManager wsManager;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.tvTipLog)
    TextView tvTipLog;
    @BindView(R.id.tvLog)
    TextView tvLog;
    @BindView(R.id.svLog)
    ScrollView svLog;
    @BindView(R.id.load_tv)
    TextView loadTv;
    @BindView(R.id.llNetwork)
    LinearLayout llNetwork;
    /**
     * Filled from the launching intent's menuId extra by ARouter injection.
     */
    @Autowired(name = "menuId")
    String menuId;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWake;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_auto_call);

    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on at low brightness; TAG names the lock.
        mWake = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
        mWake.acquire();
        setTitle("\u81ea\u52a8\u62e8\u53f7\u7cfb\u7edf");
        tvToolbarRight.setText("");
        llNetwork.setOnClickListener(this);
        // The connection attempt happens only in the grant branch. A denial shows a warning toast
        // and opens no socket.
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                connectIfNetworkAvailable();
            } else {
                Toasty.warning(BaseApplication.getInstance(), "\u60a8\u62d2\u7edd\u4e86\u62e8\u6253\u7535\u8bdd\u6240\u9700\u8981\u7684\u6743\u9650").show();
            }
        });

    }

    private void connectIfNetworkAvailable() {
       // Toggles between the tip and the retry panel, so exactly one of tvTip and llNetwork is
       // visible after this call.
       if(NetworkUtils.isAvailable()){
            tvTip.setVisibility(View.VISIBLE);
            llNetwork.setVisibility(View.GONE);
            connectWebSocket();
        }else {
            tvTip.setVisibility(View.GONE);
            llNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.llNetwork) {
            // Taps while the network is still down leave the retry panel visible and do nothing.
            if (NetworkUtils.isAvailable()) {
                tvTip.setVisibility(View.VISIBLE);
                llNetwork.setVisibility(View.GONE);
                String token = CrmApplication.getCrmApplication().getUserBean().getToken();
                connectWebSocket();
            }
        }

    }

    @Override
    protected AutoCallPresenter initPresenter() {
        return new AutoCallPresenter(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Acquires the lock again after onStop released it; the lock counts references, so it is
        // acquired only when not already held, and one release frees it.
        if (!mWake.isHeld()) {
            mWake.acquire();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWake != null && mWake.isHeld()) {
            mWake.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's polling timer, so no further number requests run after the screen
        // is gone.
        mPresenter.cancelTimer();
        EventBus.getDefault().unregister(this);
        // onStop may already have released the lock. Release on an unheld lock throws, and the
        // empty catch absorbs that.
        try {
            if (mWake != null) {
                mWake.release();
            }
        } catch (Exception ex) {
        }
        // wsManager is null when connectWebSocket never ran, for example after a denied
        // permission.
        if(wsManager!=null){
            wsManager.stopConnect();
        }
    }

    /**
     * 创建WebSocket连接
     */
    public void connectWebSocket() {
        // The socket address comes from HttpUrlManager under the key wss.
        String websocketurl = HttpUrlManager.getInstance().getBaseUrl("wss");
        LogUtils.e("websocketurl", websocketurl);
        // The toolbar text is shown but disabled, since it serves as the online display handed to
        // WsManager rather than as a button.
        tvToolbarRight.setEnabled(false);
        tvToolbarRight.setVisibility(View.VISIBLE);
        // OkHttp pings every 10 seconds to keep the socket alive and detect a dead link, and it
        // retries failed connection attempts. WsManager is also told to reconnect.
        wsManager = new WsManager.Builder(this)
                .client(
                        new OkHttpClient().newBuilder()
                                .pingInterval(10, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build()
                )
                .needReconnect(true)
                .onLineText(tvToolbarRight)
                .onLogText(tvLog)
                        .wsUrl(websocketurl)
                .build();
        wsManager.startConnect();
    }

}
