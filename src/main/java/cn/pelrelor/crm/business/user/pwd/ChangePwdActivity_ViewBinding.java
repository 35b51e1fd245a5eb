/*
 * Binds the change-password screen's ten fields from a root view onto ChangePwdActivity and
 * connects the submit button's click to onClickView. The constructor looks up and type-checks each
 * view. It keeps the submit button view so unbind can remove its listener. unbind nulls every
 * field and throws if it is called a second time.
 */
package cn.pelrelor.crm.business.user.pwd;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view that received it.
   */
  private View btnSubmitView;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the window's decor view as the root, so each lookup searches the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.cbOldShowPassword = Utils.findRequiredViewAsType(source, R.id.cbOldShowPassword, "field 'cbOldShowPassword'", CheckBox.class);
    target.llOldPassword = Utils.findRequiredViewAsType(source, R.id.llOldPassword, "field 'llOldPassword'", LinearLayout.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.cbNewShowPassword = Utils.findRequiredViewAsType(source, R.id.cbNewShowPassword, "field 'cbNewShowPassword'", CheckBox.class);
    target.llNewPassword = Utils.findRequiredViewAsType(source, R.id.llNewPassword, "field 'llNewPassword'", LinearLayout.class);
    target.etAgainPassword = Utils.findRequiredViewAsType(source, R.id.etAgainPassword, "field 'etAgainPassword'", EditText.class);
    target.cbAgainShowPassword = Utils.findRequiredViewAsType(source, R.id.cbAgainShowPassword, "field 'cbAgainShowPassword'", CheckBox.class);
    target.llAgainPassword = Utils.findRequiredViewAsType(source, R.id.llAgainPassword, "field 'llAgainPassword'", LinearLayout.class);
    // The button is fetched as a plain View so the same instance can be cast into the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClickView'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click view is not passed on, because onClickView takes no argument.
        target.onClickView();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.cbOldShowPassword = null;
    target.llOldPassword = null;
    target.etNewPassword = null;
    target.cbNewShowPassword = null;
    target.llNewPassword = null;
    target.etAgainPassword = null;
    target.cbAgainShowPassword = null;
    target.llAgainPassword = null;
    target.btnSubmit = null;

    // Removing the listener drops the anonymous listener that captured the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
