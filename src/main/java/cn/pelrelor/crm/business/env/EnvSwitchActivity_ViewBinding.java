/*
 * Binds the rgEnv radio group of EnvSwitchActivity from its layout and clears it again on unbind.
 * The one-argument constructor searches the activity's window decor view.
 */
package cn.pelrelor.crm.business.env;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

public class EnvSwitchActivity_ViewBinding implements Unbinder {
  private EnvSwitchActivity target;

  public EnvSwitchActivity_ViewBinding(EnvSwitchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnvSwitchActivity_ViewBinding(EnvSwitchActivity target, View source) {
    this.target = target;

    target.rgEnv = Utils.findRequiredViewAsType(source, R.id.rgEnv, "field 'rgEnv'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    EnvSwitchActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgEnv = null;
  }
}
