/*
 * Butter Knife binding for RoleSwitchActivity: it finds the rvRule list in the layout, assigns it
 * to the activity, and clears it again on unbind.
 */
package cn.pelrelor.crm.business.user.role;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

public class RoleSwitchActivity_ViewBinding implements Unbinder {
  private RoleSwitchActivity target;

  @UiThread
  public RoleSwitchActivity_ViewBinding(RoleSwitchActivity target) {
    // Uses the window's decor view as the root in which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoleSwitchActivity_ViewBinding(RoleSwitchActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a RecyclerView.
    target.rvRule = Utils.findRequiredViewAsType(source, R.id.rvRule, "field 'rvRule'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoleSwitchActivity target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRule = null;
  }
}
