/*
 * Binds the login screen's views from a root view onto LoginActivity's fields, and sends clicks on
 * seven of them to the activity's single onViewClick handler. The constructor looks up each
 * required view by id and casts it to the field's type. It also keeps its own reference to every
 * clickable view so that unbind can later detach those listeners. unbind clears the target
 * reference first, so it works once and throws on any later call.
 */
package cn.pelrelor.crm.business.user.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;
import cn.pelrelor.crm.common.widget.LollipopFixedWebView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private LoginActivity target;

  /**
   * This field and the six like it below exist only so unbind can remove the click listener from
   * the same view instance that received it.
   */
  private View imgClearMobileView;

  private View imgClearPasswordView;

  private View imgClearCodeView;

  private View btnSendCodeView;

  private View tvAgreementView;

  private View tvProView;

  private View btnLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so each id lookup searches the activity's whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
    // quoted text names the field in that error.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    // Clickable views are fetched once as a plain View, so one instance can be cast into the
    // field, remembered for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.imgClearMobile, "field 'imgClearMobile' and method 'onViewClick'");
    target.imgClearMobile = Utils.castView(view, R.id.imgClearMobile, "field 'imgClearMobile'", ImageView.class);
    imgClearMobileView = view;
    // Each of the seven clickable views calls the same onViewClick with itself as the argument, so
    // the activity must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llMobile = Utils.findRequiredViewAsType(source, R.id.llMobile, "field 'llMobile'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgClearPassword, "field 'imgClearPassword' and method 'onViewClick'");
    target.imgClearPassword = Utils.castView(view, R.id.imgClearPassword, "field 'imgClearPassword'", ImageView.class);
    imgClearPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cbShowPassword = Utils.findRequiredViewAsType(source, R.id.cbShowPassword, "field 'cbShowPassword'", CheckBox.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.llPassword, "field 'llPassword'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgClearCode, "field 'imgClearCode' and method 'onViewClick'");
    target.imgClearCode = Utils.castView(view, R.id.imgClearCode, "field 'imgClearCode'", ImageView.class);
    imgClearCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendCode, "field 'btnSendCode' and method 'onViewClick'");
    target.btnSendCode = Utils.castView(view, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cbAgreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onViewClick'");
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPro, "field 'tvPro' and method 'onViewClick'");
    target.tvPro = Utils.castView(view, R.id.tvPro, "field 'tvPro'", TextView.class);
    tvProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The web view is bound as a field only and gets no click listener.
    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridgeWebView, "field 'bridgeWebView'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so a second call fails at the check above
    // instead of nulling fields again.
    this.target = null;

    target.etMobile = null;
    target.imgClearMobile = null;
    target.llMobile = null;
    target.etPassword = null;
    target.imgClearPassword = null;
    target.cbShowPassword = null;
    target.llPassword = null;
    target.etCode = null;
    target.imgClearCode = null;
    target.btnSendCode = null;
    target.llCode = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tvPro = null;
    target.btnLogin = null;
    target.bridgeWebView = null;

    // Removing each listener drops the anonymous listener that captured the activity, so a view
    // that is still referenced no longer holds the activity.
    imgClearMobileView.setOnClickListener(null);
    imgClearMobileView = null;
    imgClearPasswordView.setOnClickListener(null);
    imgClearPasswordView = null;
    imgClearCodeView.setOnClickListener(null);
    imgClearCodeView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvProView.setOnClickListener(null);
    tvProView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
