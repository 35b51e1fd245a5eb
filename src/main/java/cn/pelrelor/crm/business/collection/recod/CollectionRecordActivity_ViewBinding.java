/*
 * Binds CollectionRecordActivity's annotated view fields from its layout. Clicks on the back row
 * go to onBackClick and clicks on the search text go to onSearchClick. unbind clears those fields,
 * removes both listeners, and may be called once. Every lookup is required, so a missing id or a
 * wrong view type makes construction throw.
 */
package cn.pelrelor.crm.business.collection.recod;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CollectionRecordActivity_ViewBinding implements Unbinder {
  private CollectionRecordActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after it has nulled
   * the activity's fields.
   */
  private View reBackView;

  private View tvSearchView;

  public CollectionRecordActivity_ViewBinding(CollectionRecordActivity target) {
    // Searches the window's decor view, so binding must follow setContentView, as the activity's
    // onCreate does before initData.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionRecordActivity_ViewBinding(final CollectionRecordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reBack, "field 'reBack' and method 'onBackClick'");
    target.reBack = Utils.castView(view, R.id.reBack, "field 'reBack'", RelativeLayout.class);
    reBackView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick(clicked);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onSearchClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick(clicked);
      }
    });
    // cbTime, the refresh layout, the list and the state panels have no click bindings here. The
    // activity attaches its own listeners to them in initListener.
    target.cbTime = Utils.findRequiredViewAsType(source, R.id.cbTime, "field 'cbTime'", CheckBox.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llOut = Utils.findRequiredViewAsType(source, R.id.llOut, "field 'llOut'", LinearLayout.class);
    target.llNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'llNotNetwork'", LinearLayout.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.btnReload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btnReload'", TextView.class);
    // inErro is bound as a plain View without a cast, so the included layout's root may be any
    // view type.
    target.inErro = Utils.findRequiredView(source, R.id.in_erro, "field 'inErro'");
  }

  @Override
  public void unbind() {
    CollectionRecordActivity target = this.target;
    // After the first call the target is null, so any later call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reBack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.cbTime = null;
    target.refreshLayout = null;
    target.rv = null;
    target.llOut = null;
    target.llNotNetwork = null;
    target.llNodata = null;
    target.btnReload = null;
    target.inErro = null;

    // Each listener captures the activity, so removing them drops the views' path back to it.
    reBackView.setOnClickListener(null);
    reBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
