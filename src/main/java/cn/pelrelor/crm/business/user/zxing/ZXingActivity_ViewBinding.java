/*
 * Binds the scanner view from the layout into ZXingActivity's zXingView field and clears it on
 * unbind. The one-argument constructor binds against the window's decor view. unbind works only
 * once; a second call throws IllegalStateException.
 */
package cn.pelrelor.crm.business.user.zxing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

public class ZXingActivity_ViewBinding implements Unbinder {
  private ZXingActivity target;

  public ZXingActivity_ViewBinding(ZXingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZXingActivity_ViewBinding(ZXingActivity target, View source) {
    this.target = target;

    target.zXingView = Utils.findRequiredViewAsType(source, R.id.zXingView, "field 'zXingView'", cn.bingoogolapple.qrcode.zxing.ZXingView.class);
  }

  @Override
  public void unbind() {
    ZXingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zXingView = null;
  }
}
