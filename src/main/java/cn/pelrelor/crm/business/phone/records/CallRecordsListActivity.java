/*
 * Shows stored call records as a paged list and reports the progress of a background
 * sync-and-upload job. initData builds the list, starts CallRecordsUploadService, and then either
 * requests permission or loads the first page at once. Both paths post the sticky
 * "start_upload_phone_record" event, the permission path only after the permission is granted.
 * UploadBean events arrive on the main thread. They update the percentage text and the progress
 * bar, and on sync or upload completion they reload the first page. The presenter supplies the
 * pages and reads the adapter, flag and text views back through ICallRecordsListView.
 */
package cn.pelrelor.crm.business.phone.records;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.db.bean.CallRecordsBean;
import cn.pelrelor.crm.business.phone.UploadBean;
import cn.pelrelor.crm.business.phone.UploadEnum;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.http.util.JsonUtil;
import cn.pelrelor.crm.common.util.LogUtils;
import cn.pelrelor.crm.common.util.permission.PermissionUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通话记录列表
 */
public class CallRecordsListActivity extends BaseActivity<CallRecordsListPresenter> implements ICallRecordsListView {

    @BindView(R.id.rvRecords)
    RecyclerView rvRecords;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.uploadProgress)
    ProgressBar uploadProgress;
    @BindView(R.id.uploadDesc)
    TextView uploadDesc;
    @BindView(R.id.llUploadProgress)
    LinearLayout llUploadProgress;


    /**
     * Backing rows shared with the adapter. A refresh clears and refills them; load-more appends
     * to them.
     */
    private List<CallRecordsBean> list;
    private CallRecordsListAdapter callRecordsListAdapter;

    /**
     * Read from the "isTelLogInsert" boolean extra, false when absent, and exposed to the
     * presenter through isTelLogInsert().
     */
    private boolean isTelLogInsert;


    @Override
    protected CallRecordsListPresenter initPresenter() {
        return new CallRecordsListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutView(R.layout.activity_call_records_list);

    }

    @Override
    public void initData() {
        isTelLogInsert = getIntent().getBooleanExtra("isTelLogInsert", false);

        // The dialog stays up until permission is denied or an UploadBean reports 同步完成, 上传中 or
        // 上传完成. The else branch below does not dismiss it.
        showLoadingDialog();

        setTitle("通话记录");
        getSrlcontent().setEnableLoadMore(true);

        getSrlcontent().setOnRefreshLoadMoreListener(this);

        list = new ArrayList<>();

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_rv));
        rvRecords.addItemDecoration(dividerItemDecoration);

        // The adapter is created over the same list instance that refreshes and load-more later
        // change.
        callRecordsListAdapter = new CallRecordsListAdapter(list);
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        rvRecords.setAdapter(callRecordsListAdapter);

        startService(new Intent(this, CallRecordsUploadService.class));
        PermissionUtil permissionUtil = new PermissionUtil(this);

        // The same request code 105 goes to the check and the dialog. The callback receives
        // whether the permission was granted.
        if (permissionUtil.isNotHavePermision(105)) {
            permissionUtil.setPermissionCallBack(aBoolean -> {
                LogUtils.e("===granted===" + aBoolean);
                if (aBoolean) {
                    // postSticky keeps the event, so a subscriber that registers after this post
                    // still receives it.
                    EventBus.getDefault().postSticky("start_upload_phone_record");
                } else {
                    // On denial no event is posted, and the list stays empty.
                    uploadDesc.setText("0%  " + "权限被拒...");
                    dismissLoadingDialog();
                }
            });
            uploadDesc.setText("0%  " + "权限申请中...");
            permissionUtil.showPermissionDialog("上传通话记录需要申请您的通话记录读写权限才可使用。", 105);
        } else {

            // First-page load, identical to the completion path in onEvent. A page shorter than 20
            // rows means there is no more data, so load-more is switched off. For example, 12 rows
            // disables it, while 20 rows leaves it on.
            mPresenter.queryTodayCallRecord();
            List<CallRecordsBean> newList = mPresenter.refreshCallRecord();
            list.clear();
            list.addAll(newList);
            callRecordsListAdapter.replaceData(list);
            getSrlcontent().finishLoadMore();
            if (newList.size() < 20) {
                getSrlcontent().setEnableLoadMore(false);
            }
            EventBus.getDefault().postSticky("start_upload_phone_record");
        }


    }


    @Override
    public CallRecordsListAdapter getCallRecordsListAdapter() {
        return callRecordsListAdapter;
    }

    @Override
    public TextView getTvTime() {
        return tvTime;
    }

    @Override
    public TextView getTvCount() {
        return tvCount;
    }


    @Override
    public boolean isTelLogInsert() {
        return isTelLogInsert;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Appends the next page. replaceData is given the whole list, so the adapter shows every
        // page loaded so far, and a short page ends paging.
        List<CallRecordsBean> newList = mPresenter.queryCallRecord();
        list.addAll(newList);
        callRecordsListAdapter.replaceData(list);
        getSrlcontent().finishLoadMore();
        if (newList.size() < 20) {
            getSrlcontent().setEnableLoadMore(false);
        }
    }

    /**
     * Set by the generated ARouter injector from the "menuId" extra.
     */
    @Autowired
    String menuId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadBean uploadBean) {

        LogUtils.e("====onEvent====" + JsonUtil.objToJson(uploadBean));
        UploadEnum uploadEnum = uploadBean.getUploadEnum();
        // The loading dialog closes once the sync has finished or the upload has begun or ended.
        if (uploadEnum.equals(UploadEnum.同步完成)
                || uploadEnum.equals(UploadEnum.上传中)
                || uploadEnum.equals(UploadEnum.上传完成)) {
            dismissLoadingDialog();
        }
        switch (uploadEnum) {
            case 上传任务开启:
            case 数据同步中:
            case 同步异常:
                // Sync progress is synced over unsynced records. A zero unsynced count divides by
                // 1, so the text reads 0.0% instead of a division by zero. For example, 30 of 120
                // shows "25.0%", and the bar gets max 120 and progress 30.
                uploadDesc.setText(String.format("%.1f", uploadBean.getSyncedCount() * 100f / (uploadBean.getUnSyncCount() == 0 ? 1 : uploadBean.getUnSyncCount())) + "%  " + uploadBean.getDesc());
                uploadProgress.setMax(uploadBean.getUnSyncCount());
                uploadProgress.setProgress(uploadBean.getSyncedCount());
                break;
            case 上传异常:
            case 上传中:
                // Upload progress uses the same formula on uploaded over unuploaded. For example,
                // 7 of 8 shows "87.5%".
                uploadDesc.setText(String.format("%.1f", uploadBean.getUploadedCount() * 100f / (uploadBean.getUnUploadCount() == 0 ? 1 : uploadBean.getUnUploadCount())) + "%  " + uploadBean.getDesc());
                uploadProgress.setMax(uploadBean.getUnUploadCount());
                uploadProgress.setProgress(uploadBean.getUploadedCount());
                break;
            case 同步完成:
                // 同步完成 updates only the text, not the bar, and then runs the reload below.
                uploadDesc.setText(String.format("%.1f", uploadBean.getSyncedCount() * 100f / (uploadBean.getUnSyncCount() == 0 ? 1 : uploadBean.getUnSyncCount())) + "%  " + uploadBean.getDesc());
                // falls through to reload the list
                case 上传完成:
                    // Only a real 上传完成 overwrites the text and fills the bar to 100. A
                    // fall-through from 同步完成 keeps its sync text.
                    if (uploadEnum.equals(UploadEnum.上传完成)) {
                        uploadDesc.setText("100%  " + uploadBean.getDesc());
                        uploadProgress.setMax(100);
                        uploadProgress.setProgress(100);
                    }
                    mPresenter.queryTodayCallRecord();
                    List<CallRecordsBean> newList = mPresenter.refreshCallRecord();
                    list.clear();
                    list.addAll(newList);
                    callRecordsListAdapter.replaceData(list);
                    getSrlcontent().finishLoadMore();
                    // Unlike initData, a full page turns load-more back on here, because an
                    // earlier short page may have turned it off.
                    if (newList.size() < 20) {
                        getSrlcontent().setEnableLoadMore(false);
                    } else {
                        getSrlcontent().setEnableLoadMore(true);
                    }

                break;
        }


    }
}
