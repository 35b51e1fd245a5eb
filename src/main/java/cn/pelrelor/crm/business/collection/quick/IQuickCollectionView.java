/*
 * Exposes the quick collection screen's widgets, adapters and dialogs to whatever drives it. It
 * also returns the form's values: payer and payee details, amount, title, transfer number, remark,
 * transfer time and the chosen pay type. noCollectionHistory is the only method that pushes a
 * state to the screen rather than returning something.
 */
package cn.pelrelor.crm.business.collection.quick;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.pelrelor.crm.bean.res.PayeeChannelBean;
import cn.pelrelor.crm.enu.QuickPayEnum;
import cn.pelrelor.crm.widget.dialog.CommonDialog;

/**
 * 快速收款
 */
public interface IQuickCollectionView {

    NestedScrollView getSv();

    String getSourceThirdChannelCode();

    QuickCollectionHistoryAdapter getQuickCollectionHistoryAdapter();

    TextView getTvNoCollectionHistory();

    RecyclerView getRvCollectionHistory();

    TextView getTvCollectionHistoryDetail();

    LinearLayout getLlOperate();

    LinearLayout getLlRegistered();

    TextView getTvName();

    TextView getTvStuNum();

    TextView getTvMobile();

    RadioGroup getRgPayType();
    RadioButton getRbOnline();
    RadioButton getRbBank();

    TextView getTvSubmit();

    LinearLayout getLlImages();

    AddImgAdapter getAddImgAdapter();

    CommonDialog getCommonDialog();
    CommonDialog getNotOwnerDialog();

    PayeeChannelDialog getPayeeChannelDialog();

    QuickPayEnum getQuickPayEnum();

    String getPayerName();

    String getPayerBandCard();

    String getPayerSubBranch();

    String getPayTitle();

    String getMoney();

    String getTransferNo();

    String getRemark();

    /**
     * The transfer time comes back as a long value, not as formatted text.
     */
    long getTransferTime();

    PayeeChannelBean getPayeeInfo();
    String getPayeeBandCard();

    CheckBox getCbCollectionType();

    /**
     * The argument says whether the collection history is empty.
     */
    void noCollectionHistory(boolean noHistory);
}
