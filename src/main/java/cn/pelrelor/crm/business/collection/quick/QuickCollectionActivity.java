/*
 * Runs a quick-collection screen: a phone number is looked up, then the user picks online payment
 * or bank transfer, fills in the payer and payee details and submits. The payment type can be set
 * from the radio group or from a bottom chooser opened by the checkbox, and both paths keep
 * selectIndex and the visible sections in step. QuickCollectionPresenter is built with this
 * activity and does the lookups and the submit. This class exposes its widgets and form values
 * through the IQuickCollectionView getters. Dialogs are created once in initData and reused
 * afterwards.
 */
package cn.pelrelor.crm.business.collection.quick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.bean.res.PayeeChannelBean;
import cn.pelrelor.crm.common.base.BaseActivity;
import cn.pelrelor.crm.common.util.StringUtils;
import cn.pelrelor.crm.common.widget.dialog.BottomChooseDialog;
import cn.pelrelor.crm.enu.QuickPayEnum;
import cn.pelrelor.crm.widget.dialog.CommonDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class QuickCollectionActivity extends BaseActivity<QuickCollectionPresenter> implements IQuickCollectionView {
    @BindView(R.id.etCollectionAccount)
    EditText etCollectionAccount;
    @BindView(R.id.etCollectionAmount)
    EditText etCollectionAmount;
    @BindView(R.id.etPaymentAccount)
    EditText etPaymentAccount;
    @BindView(R.id.etPaymentBank)
    EditText etPaymentBank;
    @BindView(R.id.etPaymentName)
    TextView etPaymentName;
    @BindView(R.id.etRemarks)
    EditText etRemarks;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.etTransBillNum)
    EditText etTransBillNum;
    @BindView(R.id.llCollectionAccount)
    LinearLayout llCollectionAccount;
    @BindView(R.id.llCollectionBank)
    LinearLayout llCollectionBank;
    @BindView(R.id.llImages)
    LinearLayout llImages;
    @BindView(R.id.llOperate)
    LinearLayout llOperate;
    @BindView(R.id.llPaymentAccount)
    LinearLayout llPaymentAccount;
    @BindView(R.id.llPaymentBank)
    LinearLayout llPaymentBank;
    @BindView(R.id.llRegistered)
    LinearLayout llRegistered;
    @BindView(R.id.llTransBillNum)
    LinearLayout llTransBillNum;
    @BindView(R.id.rvImages)
    RecyclerView rvImages;
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvCollectionBank)
    TextView tvCollectionBank;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvStuNum)
    TextView tvStuNum;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.cbCollectionType)
    CheckBox cbCollectionType;
    @BindView(R.id.tvCollectionHistoryDetail)
    TextView tvCollectionHistoryDetail;
    @BindView(R.id.rvCollectionHistory)
    RecyclerView rvCollectionHistory;
    @BindView(R.id.tvNoCollectionHistory)
    TextView tvNoCollectionHistory;
    @BindView(R.id.llCollectionHistory)
    LinearLayout llCollectionHistory;
    @BindView(R.id.rbBank)
    RadioButton rbBank;
    @BindView(R.id.rbOnline)
    RadioButton rbOnline;
    @BindView(R.id.rgPayType)
    RadioGroup rgPayType;
    private BottomChooseDialog bottomChooseDialog;
    private AddImgAdapter addImgAdapter;
    private PayeeChannelDialog payeeChannelDialog;
    /**
     * Null until the user confirms a channel in payeeChannelDialog; getPayeeInfo returns it as is,
     * so it can still be null at submit time.
     */
    private PayeeChannelBean payeeChannelBean;
    private QuickCollectionHistoryAdapter historyAdapter;
    /**
     * Index into PAY_ARR: 0 means online payment and 1 means bank transfer. It starts at 0, so
     * online is the default.
     */
    private int selectIndex;
    private CommonDialog commonDialog;
    private CommonDialog notOwnerDialog;
    /**
     * Order matters: getQuickPayEnum maps index 0 to online payment and any other index to bank
     * transfer.
     */
    private final String[] PAY_ARR= {"线上支付","银行转帐"};

    // Filled from intent extras by the ARouter injector
    String menuId;
    /**
     * When non-empty, initData prefers this over encryptMobile for the first lookup.
     */
    String phone;
    String encryptMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutView(R.layout.activity_quick_collection);
    }

    @Override
    protected QuickCollectionPresenter initPresenter() {
        return new QuickCollectionPresenter(this);
    }

    @Override
    public void initData() {
        setTitle("快速收款");
        etSearch.setHint("请输入手机号");
        // Hidden until a lookup result is shown. This class never sets them VISIBLE itself; it
        // exposes them through getSv and getLlOperate, and tvCancel hides them again.
        sv.setVisibility(View.GONE);
        llOperate.setVisibility(View.GONE);
        payeeChannelDialog=new PayeeChannelDialog(this);
        // Picked images are shown three per row.
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        addImgAdapter = new AddImgAdapter();
        rvImages.setAdapter(addImgAdapter);
        historyAdapter = new QuickCollectionHistoryAdapter();
        rvCollectionHistory.setLayoutManager(new LinearLayoutManager(this));
        rvCollectionHistory.setAdapter(historyAdapter);
        // Must come after payeeChannelDialog is created and before initListener, because the
        // listeners use bottomChooseDialog and payeeChannelDialog.
        initChooseDialog();
        initListener();
        // With a non-empty phone extra, the number is shown in the search box and queried as plain
        // text. Otherwise a non-empty encryptMobile is queried instead. With neither, nothing is
        // queried until the user searches.
        if (!StringUtils.isNullOrEmpty(phone)) {
            etSearch.setText(phone);
            mPresenter.queryStaffClueSettingConfig(phone,null);
        } else {
            if (!StringUtils.isNullOrEmpty(encryptMobile)) {
                mPresenter.queryStaffClueSettingConfig(null,encryptMobile);
            }
        }
    }

    private void initChooseDialog() {
        // The default choice is read here, while selectIndex is still 0, so the chooser first
        // preselects online payment.
        bottomChooseDialog = new BottomChooseDialog.Builder(this)
                .setChoices(PAY_ARR)
                .setDefaultChoosed(selectIndex)
                .setCanceledOnTouchOutside(true)
                .setPullDownCancelable(false)
                .setOnChooseListener((index, choice) -> {
                    selectIndex=index;
                    if (selectIndex==0) {
                        getCbCollectionType().setText(QuickPayEnum.线上支付.getDesc());
                        getLlRegistered().setVisibility(View.GONE);
                        getLlImages().setVisibility(View.GONE);
                        getTvSubmit().setText("下一步");
                    } else {
                        getCbCollectionType().setText(QuickPayEnum.银行转帐.getDesc());
                        getLlRegistered().setVisibility(View.VISIBLE);
                        getLlImages().setVisibility(View.VISIBLE);
                        getTvSubmit().setText("提交");

                    }
                    // Unchecking fires the checkbox listener's else branch, which dismisses this
                    // dialog.
                    getCbCollectionType().setChecked(false);
                }).create();
        // Any dismissal, for example a touch outside, unchecks the box so the next tap checks it
        // and reopens the chooser; if the box is already unchecked, nothing fires.
        bottomChooseDialog.setOnDismissListener(dialog -> cbCollectionType.setChecked(false));


        // On "continue collecting", the user search is rerun with the current search box text and
        // the injected encryptMobile, then the dialog closes; the negative button only closes it.
        commonDialog = new CommonDialog.Builder(this)
                .setMessage("你的已成交学员已达到上限，目前可以继续收款。但是无法下单，请放弃一些已成交学员后再进行下单，若有疑问请联系校长。")
                .setPositive("继续收款", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.searchClueUser(etSearch.getText().toString(),encryptMobile);
                        commonDialog.dismiss();
                    }
                })
                .setNegative(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                    }
                })
                .create();
        // Both buttons only close the dialog.
        notOwnerDialog = new CommonDialog.Builder(this)
                .setMessage("当前手机号归属不是你，无法下单。")
                .setPositive("确定", v -> notOwnerDialog.dismiss())
                .setNegative(v -> notOwnerDialog.dismiss())
                .create();
    }


    private void initListener() {
        // Checking opens the chooser preselected at the current selectIndex, and unchecking closes
        // it.
        cbCollectionType.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                bottomChooseDialog.setChoosed(selectIndex);
                bottomChooseDialog.show();
            } else {
                bottomChooseDialog.dismiss();
            }
        });

        payeeChannelDialog.setListener(new PayeeChannelDialog.OnViewClickListener() {
            @Override
            public void onNegativeClick(PayeeChannelDialog dialog) {
                payeeChannelDialog.dismiss();
            }

            @Override
            public void onPositiveClick(PayeeChannelDialog dialog, PayeeChannelBean selectData) {
                // The label shows the sub-branch, and the whole bean is kept for getPayeeInfo.
                tvCollectionBank.setText(selectData.getPayeeSubBranch());
                payeeChannelDialog.dismiss();
                payeeChannelBean=selectData;
            }
        });


        // Like the chooser dialog, this updates the label, selectIndex, the registration and image
        // sections and the submit text.
        rgPayType.setOnCheckedChangeListener((group, checkedId) -> {
            // An id that matches neither button leaves selectIndex and the sections unchanged but
            // still resyncs the chooser.
            if (checkedId==R.id.rbOnline) {
                selectIndex=0;
                cbCollectionType.setText(QuickPayEnum.线上支付.getDesc());
                llRegistered.setVisibility(View.GONE);
                llImages.setVisibility(View.GONE);
                tvSubmit.setText("下一步");
            } else if (checkedId==R.id.rbBank){
                selectIndex=1;
                cbCollectionType.setText(QuickPayEnum.银行转帐.getDesc());
                llRegistered.setVisibility(View.VISIBLE);
                llImages.setVisibility(View.VISIBLE);
                tvSubmit.setText("提交");
            }
            // Keeps the chooser's preselection in step with the radio choice, so opening it later
            // shows the same type.
            bottomChooseDialog.setChoosed(selectIndex);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_CHOOSE is the request code for the Matisse image picker; results with any
        // other code or a non-OK result are ignored. An empty selection adds nothing.
        if (requestCode == addImgAdapter.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                addImgAdapter.addNewImgs(paths);
            }
        }
    }
    @OnClick({R.id.llCollectionBank, R.id.tvCancel, R.id.tvCollectionHistoryDetail, R.id.tvSearch, R.id.tvSubmit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.llCollectionBank:
                // The channel list loads lazily. When the adapter or its data is null or empty,
                // the presenter is asked to query it; once data exists, later taps just show the
                // cached dialog.
                if (payeeChannelDialog.getPayeeChannelAdapter() == null || payeeChannelDialog.getPayeeChannelAdapter().getData() == null || payeeChannelDialog.getPayeeChannelAdapter().getData().size() <= 0) {
                    mPresenter.queryPayeeChannelList();
                } else {
                    payeeChannelDialog.show();
                }

                break;
            case R.id.tvSearch:
                // A manual search always sends the typed text as a plain phone and passes null for
                // encryptMobile.
                mPresenter.queryStaffClueSettingConfig(etSearch.getText().toString(),null);
                break;
            case R.id.tvCollectionHistoryDetail:
                // Opens the pre-pay flow route with the searched phone and the userId held by the
                // presenter.
                ARouter.getInstance().build("/collection/pre_pay_flow")
                        .withString("phone",etSearch.getText().toString())
                        .withString("userId",mPresenter.getUserId())
                        .navigation();
                break;
            case R.id.tvSubmit:
                // The presenter performs the whole submit, reading the form through this view's
                // getters.
                mPresenter.submit();
                break;
            case R.id.tvCancel:
                // Only hides the result and operation areas; the entered values stay in their
                // fields.
                sv.setVisibility(View.GONE);
                llOperate.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public TextView getTvName() {
        return tvName;
    }

    @Override
    public TextView getTvMobile() {
        return tvMobile;
    }

    @Override
    public TextView getTvStuNum() {
        return tvStuNum;
    }

    @Override
    public LinearLayout getLlRegistered() {
        return llRegistered;
    }

    @Override
    public CheckBox getCbCollectionType() {
        return cbCollectionType;
    }

    @Override
    public NestedScrollView getSv() {
        return sv;
    }

    @Override
    public LinearLayout getLlOperate() {
        return llOperate;
    }

    @Override
    public String getPayTitle() {
        // Reads etPaymentName, a TextView rather than an EditText.
        return etPaymentName.getText().toString();
    }

    @Override
    public String getMoney() {
        return etCollectionAmount.getText().toString();
    }

    @Override
    public String getPayerName() {
        // Always returns null, whatever has been entered.
        return null;
    }

    @Override
    public String getRemark() {
        return etRemarks.getText().toString();
    }

    @Override
    public String getPayeeBandCard() {
        // The payee card comes from the collection account field, and getPayerBandCard reads the
        // payment account field.
        return etCollectionAccount.getText().toString();
    }

    @Override
    public String getPayerBandCard() {
        return etPaymentAccount.getText().toString();
    }

    @Override
    public PayeeChannelBean getPayeeInfo() {
        return payeeChannelBean;
    }

    @Override
    public String getPayerSubBranch() {
        return etPaymentBank.getText().toString();
    }

    @Override
    public String getTransferNo() {
        return etTransBillNum.getText().toString();
    }

    @Override
    public long getTransferTime() {
        // The time of this call, not a time the user entered.
        return System.currentTimeMillis();
    }

    @Override
    public AddImgAdapter getAddImgAdapter() {
        return addImgAdapter;
    }

    @Override
    public LinearLayout getLlImages() {
        return llImages;
    }

    @Override
    public TextView getTvSubmit() {
        return tvSubmit;
    }

    @Override
    public String getSourceThirdChannelCode() {
        // Returns the same fixed channel code on every call.
        return "CL183462fd24f01g3";
    }

    @Override
    public PayeeChannelDialog getPayeeChannelDialog() {
        return payeeChannelDialog;
    }

    @Override
    public QuickCollectionHistoryAdapter getQuickCollectionHistoryAdapter() {
        return historyAdapter;
    }

    @Override
    public RecyclerView getRvCollectionHistory() {
        return rvCollectionHistory;
    }

    @Override
    public TextView getTvNoCollectionHistory() {
        return tvNoCollectionHistory;
    }

    @Override
    public TextView getTvCollectionHistoryDetail() {
        return tvCollectionHistoryDetail;
    }

    @Override
    public void noCollectionHistory(boolean show) {
        // show=true means there is no history: the empty label appears and the detail link and
        // list are hidden; show=false reverses all three.
        tvCollectionHistoryDetail.setVisibility(show?View.GONE:View.VISIBLE);
        tvNoCollectionHistory.setVisibility(show?View.VISIBLE:View.GONE);
        rvCollectionHistory.setVisibility(show?View.GONE:View.VISIBLE);
    }

    @Override
    public CommonDialog getCommonDialog() {
        return commonDialog;
    }

    @Override
    public CommonDialog getNotOwnerDialog() {
        return notOwnerDialog;
    }

    @Override
    public QuickPayEnum getQuickPayEnum() {
        // Example: selectIndex 1 gives bank transfer, and 0 gives online payment.
        return selectIndex==0?QuickPayEnum.线上支付:QuickPayEnum.银行转帐;
    }

    @Override
    public RadioGroup getRgPayType() {
        return rgPayType;
    }

    @Override
    public RadioButton getRbBank() {
        return rbBank;
    }

    @Override
    public RadioButton getRbOnline() {
        return rbOnline;
    }

    /**
     * The height argument is unused. The 100 ms delay lets the image grid lay out its new row
     * before scrolling, so the scroll reaches the real bottom.
     */
    public void refreshImages(int height) {
        sv.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);

    }


}
