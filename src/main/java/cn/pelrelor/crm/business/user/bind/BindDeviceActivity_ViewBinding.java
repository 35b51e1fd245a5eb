/*
 * Wires BindDeviceActivity's annotated fields to the views of its layout and routes taps on tvBind
 * to onClickView; unbind undoes all of it.
 */
package cn.pelrelor.crm.business.user.bind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

public class BindDeviceActivity_ViewBinding implements Unbinder {
  private BindDeviceActivity target;

  private View tvBindView;

  public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindDeviceActivity_ViewBinding(final BindDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws here, naming the
    // field.
    target.tvCustomerID = Utils.findRequiredViewAsType(source, R.id.tvCustomerID, "field 'tvCustomerID'", TextView.class);
    target.tvImei = Utils.findRequiredViewAsType(source, R.id.tvImei, "field 'tvImei'", TextView.class);
    target.tvMeid = Utils.findRequiredViewAsType(source, R.id.tvMeid, "field 'tvMeid'", TextView.class);
    target.tvBindStatus = Utils.findRequiredViewAsType(source, R.id.tvBindStatus, "field 'tvBindStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBind, "field 'tvBind' and method 'onClickView'");
    target.tvBind = Utils.castView(view, R.id.tvBind, "field 'tvBind'", TextView.class);
    // The view is kept so that unbind can detach its click listener.
    tvBindView = view;
    // DebouncingOnClickListener drops a tap that follows too closely on the previous one, so a
    // quick double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView();
      }
    });
    target.llUI = Utils.findRequiredViewAsType(source, R.id.llUI, "field 'llUI'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindDeviceActivity target = this.target;
    // target is cleared first, so a second call to unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerID = null;
    target.tvImei = null;
    target.tvMeid = null;
    target.tvBindStatus = null;
    target.tvBind = null;
    target.llUI = null;

    tvBindView.setOnClickListener(null);
    tvBindView = null;
  }
}
