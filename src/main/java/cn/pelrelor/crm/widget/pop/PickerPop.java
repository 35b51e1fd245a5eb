/*
 * Shows a full-screen popup for picking a single date, a date and time, or a start/end range, and
 * writes the formatted result into a target TextView. The constructor inflates the layout, looks
 * up the views, styles the pickers and registers this object as the listener for all of them.
 * Date, time and radio changes go through refreshTime, which copies the picker values into
 * whichever range button is checked. On confirm, onClick either validates that range into
 * startT/endT or formats one date, then dismisses. refreshTime only records values once the time
 * picker is visible, which showTimePicker arranges.
 */
package cn.pelrelor.crm.widget.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.base.BaseApplication;
import cn.pelrelor.crm.common.util.DateUtil;
import cn.pelrelor.crm.widget.toast.Toasty;

/**
 * 创建  时间选择
 */
public class PickerPop implements View.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener, RadioGroup.OnCheckedChangeListener {

  private PopupWindow mPopupWindow;
  /**
   * Only taps on the shade check this flag; the cancel button is hidden by canNotCancel instead.
   */
  boolean cancelable = true;
  private Context context;
  private View vShade;
  private TextView tvCenter, tvSure, tvCancle, tvTarget;
  private DatePicker datePicker;
  private TimePicker timePicker;
  private RadioGroup rgTime;
  private RadioButton rbStart, rbEnd;
  /**
   * Written only when confirm succeeds in range mode, so both stay 0 until then.
   */
  private long startT, endT;//开始和结束时间时间戳

  public PopupWindow getPopupWindow() {
    return mPopupWindow;
  }

  public long getStartT() {
    return startT;
  }

  public long getEndT() {
    return endT;
  }

  public PickerPop(Context context) {
    this.context = context;
    View contentView = LayoutInflater.from(context).inflate(R.layout.picker_layout, null);
    // The fourth argument makes the window focusable, so it receives key events while shown.
    mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.MATCH_PARENT, true);
    // initData and initListener use the views looked up here, so this must run first.
    initView(contentView);
    initData();
    initListener();
  }

  private void initView(View contentView) {
    tvCenter = contentView.findViewById(R.id.tv_center);
    tvSure = contentView.findViewById(R.id.tv_sure);
    tvCancle = contentView.findViewById(R.id.tv_cancle);
    datePicker = contentView.findViewById(R.id.datePicker);
    timePicker = contentView.findViewById(R.id.timePicker);
    vShade = contentView.findViewById(R.id.vShade);
    rgTime = contentView.findViewById(R.id.rgTime);
    rbStart = contentView.findViewById(R.id.rbStart);
    rbEnd = contentView.findViewById(R.id.rbEnd);
  }

  private void initData() {
    mPopupWindow.update();
    mPopupWindow.setOutsideTouchable(true);  // 允许点击窗体外部
    // 0x66 in the alpha byte gives a partly transparent dark backdrop.
    mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
    timePicker.setIs24HourView(true);
    //设置日期选择器分割线
    PickerUtil.setDatePickerDividerColor(datePicker);
  }

  /**
   * After this, tapping the shade does nothing and the cancel button is gone, so only a valid
   * confirm closes the popup.
   */
  public void canNotCancel(){
    cancelable = false;
    this.mPopupWindow.setOutsideTouchable(false);
    this.mPopupWindow.setFocusable(false);
    tvCancle.setVisibility(View.GONE);
  }

  /**
   * Makes the time picker visible, which turns on time recording in refreshTime and the time part
   * in onClick, then sizes every column of both pickers to a fifth of the screen.
   */
  public void showTimePicker() {
    PickerUtil.setTimePickerDividerColor(context, timePicker);
    timePicker.setVisibility(View.VISIBLE);
    PickerUtil.resizePikcer(context, datePicker, timePicker);
  }

  private void initListener() {
    tvSure.setOnClickListener(this);
    tvCancle.setOnClickListener(this);
    vShade.setOnClickListener(this);
    datePicker.setOnDateChangedListener(this);
    timePicker.setOnTimeChangedListener(this);
    rgTime.setOnCheckedChangeListener(this);
  }

  /**
   * Registered on the radio group in initListener.
   */
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Switching to the end button fills it from the pickers only while it is empty; the start
    // button is not refreshed on switching.
    if (checkedId == R.id.rbEnd) {
      //结束时间未选时，用当前选择刷新
      if (TextUtils.isEmpty(rbEnd.getText().toString())) {
        refreshTime();
      }
    }
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    refreshTime();
  }

  @Override
  public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    refreshTime();
  }

  /**
   * DatePicker months are 0-based, hence the +1; parts are not zero-padded, so month index 4
   * prints as "5".
   */
  private void refreshTime() {
    String textTime = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
    //需要保留时间
    if (timePicker.getVisibility() == View.VISIBLE) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Seconds are always "00"; below API 23 only the date part is kept.
        textTime += " " + timePicker.getHour() + ":" + timePicker.getMinute() + ":00";
      }
      if (rbStart.isChecked()) {
        rbStart.setText(textTime);
      } else {
        rbEnd.setText(textTime);
      }
    }
  }

  public PickerPop setTitle(String title) {
    tvCenter.setText(title);
    return this;
  }

  public PickerPop setTargetView(TextView tvTarget) {
    this.tvTarget = tvTarget;
    return this;
  }

  /**
   * When the range group is visible, the checked button is filled from the pickers' current values
   * as soon as the popup opens.
   */
  public PickerPop show(ViewGroup parent) {
    if (mPopupWindow != null && !mPopupWindow.isShowing()) {
      mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    if (rgTime.getVisibility() == View.VISIBLE) {
      refreshTime();
    }
    return this;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.vShade:
        // A shade tap dismisses only while cancelable is still true.
        if (cancelable) {
          mPopupWindow.dismiss();
        }
        break;
      case R.id.tv_cancle:
        mPopupWindow.dismiss();
        break;
      case R.id.tv_sure:
        // Without a target, confirm just dismisses.
        if (tvTarget != null) {
          //需要获取时间段
          if (rgTime.getVisibility() == View.VISIBLE) {
            String strStart = rbStart.getText().toString();
            String strEnd = rbEnd.getText().toString();
            //非空判断
            if (TextUtils.isEmpty(strStart) || TextUtils.isEmpty(strEnd)) {
              Toasty.warning(BaseApplication.getInstance(), "开始时间和结束时间都必须选").show();
              return;
            } else {
              //刷一下值
              startT = DateUtil.getTimeLong(DateUtil.yyyy_MM_dd_HHmmss, strStart);
              endT = DateUtil.getTimeLong(DateUtil.yyyy_MM_dd_HHmmss, strEnd);
              //时间段正确性
              if (endT < startT) {
                Toasty.warning(BaseApplication.getInstance(), "结束时间不能早于开始时间").show();
                return;
              }
              tvTarget.setText(rbStart.getText().toString() + "至" + rbEnd.getText().toString());
            }
          } else {
            // Single-value mode: dashes for a date only; dots plus "H:m" when the time picker is
            // visible.
            String textTime = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
            if (timePicker.getVisibility() == View.VISIBLE) {
              textTime = datePicker.getYear() + "." + (datePicker.getMonth() + 1) + "." + datePicker.getDayOfMonth();
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textTime += " " + timePicker.getHour() + ":" + timePicker.getMinute();
              }
            }
            tvTarget.setText(textTime);
          }
        }
        // Reached only after valid input, because the failed checks above return early.
        mPopupWindow.dismiss();
        break;
      default:
        break;
    }
  }
}
