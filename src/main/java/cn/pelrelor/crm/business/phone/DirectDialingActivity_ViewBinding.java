/*
 * Connects DirectDialingActivity's mobile input, clear icon, mobile row and login button to its
 * fields, and sends clicks on the clear icon and the login button to onClickView. The two
 * clickable views are kept in view7f0900d1 and view7f090061, so unbind can detach their listeners
 * after nulling the activity's fields.
 */
package cn.pelrelor.crm.business.phone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

public class DirectDialingActivity_ViewBinding implements Unbinder {
  private DirectDialingActivity target;

  private View view7f0900d1;

  private View view7f090061;

  public DirectDialingActivity_ViewBinding(DirectDialingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DirectDialingActivity_ViewBinding(DirectDialingActivity target, View source) {
    this.target = target;

    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    View view;
    // Lookup and cast are separate steps because the same view also receives a click listener
    // below.
    view = Utils.findRequiredView(source, R.id.imgClearMobile, "field 'imgClearMobile' and method 'onClickView'");
    target.imgClearMobile = Utils.castView(view, R.id.imgClearMobile, "field 'imgClearMobile'", ImageView.class);
    view7f0900d1 = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.llMobile = Utils.findRequiredViewAsType(source, R.id.llMobile, "field 'llMobile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClickView'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    DirectDialingActivity target = this.target;
    // A repeated unbind throws here, before the saved views are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.imgClearMobile = null;
    target.llMobile = null;
    target.btnLogin = null;

    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
  }
}
