/*
 * Butter Knife binding for SettingFragment: it assigns each bound view to the fragment's field,
 * and sends clicks on nine views to onClickView. It keeps its own references to the clickable
 * views, so unbind can clear the fragment's fields and detach each listener, leaving nothing that
 * points back to the fragment.
 */
package cn.pelrelor.crm.business.user.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.widget.SwitchButton;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as spent.
   */
  private SettingFragment target;

  /**
   * Kept separately from the fragment's fields so unbind can still reach the view and remove its
   * listener after those fields are cleared.
   */
  private View tvPwdView;
  private View tvBindingMobileView;
  private View tvHelpCenterView;
  private View btnLogoutView;
  private View tvRoleView;
  private View tvShareLogView;
  private View reNameView;
  private View rlPrivacyManageView;
  private View reVersionView;

  /**
   * Each find throws if the id is missing from the layout or has the wrong type, so a layout
   * change shows up as soon as the view is bound.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvBranchSchoolName = Utils.findRequiredViewAsType(source, R.id.tvBranchSchoolName, "field 'tvBranchSchoolName'", TextView.class);
    // Found as a plain View first because the same object needs both the cast field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvPwd, "field 'tvPwd' and method 'onClickView'");
    target.tvPwd = Utils.castView(view, R.id.tvPwd, "field 'tvPwd'", RelativeLayout.class);
    tvPwdView = view;
    // The debouncing listener drops taps that come too close together, so a quick double tap
    // cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBindingMobile, "field 'tvBindingMobile' and method 'onClickView'");
    target.tvBindingMobile = Utils.castView(view, R.id.tvBindingMobile, "field 'tvBindingMobile'", RelativeLayout.class);
    tvBindingMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHelpCenter, "field 'tvHelpCenter' and method 'onClickView'");
    target.tvHelpCenter = Utils.castView(view, R.id.tvHelpCenter, "field 'tvHelpCenter'", RelativeLayout.class);
    tvHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Display-only views get just a field and no listener.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'onClickView'");
    target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRole, "field 'tvRole' and method 'onClickView'");
    target.tvRole = Utils.castView(view, R.id.tvRole, "field 'tvRole'", TextView.class);
    tvRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The switch's change listener is attached later by the fragment, not here.
    target.dealersSb = Utils.findRequiredViewAsType(source, R.id.dealersSb, "field 'dealersSb'", SwitchButton.class);
    target.reDealers = Utils.findRequiredViewAsType(source, R.id.reDealers, "field 'reDealers'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvShareLog, "field 'tvShareLog' and method 'onClickView'");
    target.tvShareLog = Utils.castView(view, R.id.tvShareLog, "field 'tvShareLog'", TextView.class);
    tvShareLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The name row has no field in the fragment; it is bound only so its taps reach onClickView,
    // where they are counted.
    view = Utils.findRequiredView(source, R.id.reName, "method 'onClickView'");
    reNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrivacyManage, "method 'onClickView'");
    rlPrivacyManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reVersion, "method 'onClickView'");
    reVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field so the fragment keeps no reference to views it has released.
    target.tvRealName = null;
    target.tvBranchSchoolName = null;
    target.tvPwd = null;
    target.tvBindingMobile = null;
    target.tvHelpCenter = null;
    target.tvVersion = null;
    target.btnLogout = null;
    target.tvRole = null;
    target.dealersSb = null;
    target.reDealers = null;
    target.tvShareLog = null;

    // Removes each listener, since every listener holds the fragment as its target.
    tvPwdView.setOnClickListener(null);
    tvPwdView = null;
    tvBindingMobileView.setOnClickListener(null);
    tvBindingMobileView = null;
    tvHelpCenterView.setOnClickListener(null);
    tvHelpCenterView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    tvRoleView.setOnClickListener(null);
    tvRoleView = null;
    tvShareLogView.setOnClickListener(null);
    tvShareLogView = null;
    reNameView.setOnClickListener(null);
    reNameView = null;
    rlPrivacyManageView.setOnClickListener(null);
    rlPrivacyManageView = null;
    reVersionView.setOnClickListener(null);
    reVersionView = null;
  }
}
