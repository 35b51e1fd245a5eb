/*
 * Binds WorkOrderAuditActivity's tab strip, pager, search box and search button from a view tree,
 * and releases them again. The constructor looks up each view by id and throws if one is missing
 * or has the wrong type. It routes search-button clicks through a debouncing listener to
 * onSearchClick. unbind clears those fields and the listener, and may run only once.
 */
package cn.pelrelor.crm.business.workorder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.widget.tab.SmartTabLayout;

public class WorkOrderAuditActivity_ViewBinding implements Unbinder {
  private WorkOrderAuditActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View tvSearchView;

  @UiThread
  public WorkOrderAuditActivity_ViewBinding(WorkOrderAuditActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderAuditActivity_ViewBinding(final WorkOrderAuditActivity target, View source) {
    this.target = target;

    View view;
    target.smartTab = Utils.findRequiredViewAsType(source, R.id.smartTab, "field 'smartTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onSearchClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps triggers a single
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderAuditActivity target = this.target;
    // A second unbind sees target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTab = null;
    target.viewPager = null;
    target.etSearch = null;
    target.tvSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
