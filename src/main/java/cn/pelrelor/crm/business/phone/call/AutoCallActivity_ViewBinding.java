/*
 * Assigns AutoCallActivity's six view fields by id, throwing if any is missing or of the wrong
 * type, and nulls them all on unbind. The one-argument constructor searches the window decor view,
 * so it must run after the layout is set.
 */
package cn.pelrelor.crm.business.phone.call;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

public class AutoCallActivity_ViewBinding implements Unbinder {
  private AutoCallActivity target;

  public AutoCallActivity_ViewBinding(AutoCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoCallActivity_ViewBinding(AutoCallActivity target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.tvTipLog = Utils.findRequiredViewAsType(source, R.id.tvTipLog, "field 'tvTipLog'", TextView.class);
    target.tvLog = Utils.findRequiredViewAsType(source, R.id.tvLog, "field 'tvLog'", TextView.class);
    target.svLog = Utils.findRequiredViewAsType(source, R.id.svLog, "field 'svLog'", ScrollView.class);
    // The id load_tv maps to the field loadTv; the message string names the field, not the id.
    target.loadTv = Utils.findRequiredViewAsType(source, R.id.load_tv, "field 'loadTv'", TextView.class);
    target.llNetwork = Utils.findRequiredViewAsType(source, R.id.llNetwork, "field 'llNetwork'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AutoCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.tvTip = null;
    target.tvTipLog = null;
    target.tvLog = null;
    target.svLog = null;
    target.loadTv = null;
    target.llNetwork = null;
  }
}
