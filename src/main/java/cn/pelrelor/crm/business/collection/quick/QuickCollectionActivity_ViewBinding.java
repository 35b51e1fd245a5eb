/*
 * Wires a QuickCollectionActivity to its layout. The constructor looks up each view the activity
 * uses by resource id and stores it in the matching activity field. Clicks on five of those views
 * go to the activity's single onViewClick handler. unbind reverses this by clearing the activity
 * fields and removing the five listeners. Binding must happen after the activity's content view is
 * set, and unbind may run only once per instance.
 */
package cn.pelrelor.crm.business.collection.quick;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

public class QuickCollectionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is the marker that bindings were
   * already cleared, so a second unbind call throws.
   */
  private QuickCollectionActivity target;

  /**
   * This field and the next four hold the clickable views apart from the activity's fields. unbind
   * needs them to remove the listeners after it has nulled the activity's references.
   */
  private View tvSearchView;

  private View llCollectionBankView;

  private View tvCancelView;

  private View tvSubmitView;

  private View tvCollectionHistoryDetailView;

  /**
   * Searches the window's decor view, which covers the whole activity hierarchy. It therefore only
   * finds the views once setContentView has run.
   */
  public QuickCollectionActivity_ViewBinding(QuickCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required. If the layout lacks any of these ids, or a view has another
   * type, construction throws and the fields after it stay unassigned.
   */
  public QuickCollectionActivity_ViewBinding(final QuickCollectionActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is absent or the
    // view has the wrong type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // A clickable view is first looked up as a plain View. That one object is kept for listener
    // removal and is also cast into the activity's typed field.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener ignores further clicks until the first one has been handled. A quick
    // double tap therefore reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five clickable views share this handler, so the activity must tell them apart by the
        // clicked view's id.
        target.onViewClick(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvStuNum = Utils.findRequiredViewAsType(source, R.id.tvStuNum, "field 'tvStuNum'", TextView.class);
    target.cbCollectionType = Utils.findRequiredViewAsType(source, R.id.cbCollectionType, "field 'cbCollectionType'", CheckBox.class);
    target.etCollectionAmount = Utils.findRequiredViewAsType(source, R.id.etCollectionAmount, "field 'etCollectionAmount'", EditText.class);
    target.etTransBillNum = Utils.findRequiredViewAsType(source, R.id.etTransBillNum, "field 'etTransBillNum'", EditText.class);
    target.llTransBillNum = Utils.findRequiredViewAsType(source, R.id.llTransBillNum, "field 'llTransBillNum'", LinearLayout.class);
    target.etPaymentBank = Utils.findRequiredViewAsType(source, R.id.etPaymentBank, "field 'etPaymentBank'", EditText.class);
    target.llPaymentBank = Utils.findRequiredViewAsType(source, R.id.llPaymentBank, "field 'llPaymentBank'", LinearLayout.class);
    target.etPaymentAccount = Utils.findRequiredViewAsType(source, R.id.etPaymentAccount, "field 'etPaymentAccount'", EditText.class);
    target.llPaymentAccount = Utils.findRequiredViewAsType(source, R.id.llPaymentAccount, "field 'llPaymentAccount'", LinearLayout.class);
    target.tvCollectionBank = Utils.findRequiredViewAsType(source, R.id.tvCollectionBank, "field 'tvCollectionBank'", TextView.class);
    // Clicks are attached to the whole bank row, not to the tvCollectionBank text bound just above
    // it.
    view = Utils.findRequiredView(source, R.id.llCollectionBank, "field 'llCollectionBank' and method 'onViewClick'");
    target.llCollectionBank = Utils.castView(view, R.id.llCollectionBank, "field 'llCollectionBank'", LinearLayout.class);
    llCollectionBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.etCollectionAccount = Utils.findRequiredViewAsType(source, R.id.etCollectionAccount, "field 'etCollectionAccount'", EditText.class);
    target.llCollectionAccount = Utils.findRequiredViewAsType(source, R.id.llCollectionAccount, "field 'llCollectionAccount'", LinearLayout.class);
    // etPaymentName is cast to TextView rather than EditText. Since EditText extends TextView, the
    // layout may use either type for this id.
    target.etPaymentName = Utils.findRequiredViewAsType(source, R.id.etPaymentName, "field 'etPaymentName'", TextView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.etRemarks, "field 'etRemarks'", EditText.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.llOperate, "field 'llOperate'", LinearLayout.class);
    target.llRegistered = Utils.findRequiredViewAsType(source, R.id.llRegistered, "field 'llRegistered'", LinearLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // rvImages and llImages are bound separately, so the activity can fill the list and show or
    // hide its container on its own.
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", RecyclerView.class);
    target.llImages = Utils.findRequiredViewAsType(source, R.id.llImages, "field 'llImages'", LinearLayout.class);
    // The two radio buttons are bound next to their group, so the activity can set or query a
    // single button directly or work through the group.
    target.rbOnline = Utils.findRequiredViewAsType(source, R.id.rbOnline, "field 'rbOnline'", RadioButton.class);
    target.rbBank = Utils.findRequiredViewAsType(source, R.id.rbBank, "field 'rbBank'", RadioButton.class);
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rgPayType, "field 'rgPayType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tvCollectionHistoryDetail, "field 'tvCollectionHistoryDetail' and method 'onViewClick'");
    target.tvCollectionHistoryDetail = Utils.castView(view, R.id.tvCollectionHistoryDetail, "field 'tvCollectionHistoryDetail'", TextView.class);
    tvCollectionHistoryDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The empty-history text, the history list and their container are all bound, which leaves the
    // choice of which one shows to the activity.
    target.tvNoCollectionHistory = Utils.findRequiredViewAsType(source, R.id.tvNoCollectionHistory, "field 'tvNoCollectionHistory'", TextView.class);
    target.rvCollectionHistory = Utils.findRequiredViewAsType(source, R.id.rvCollectionHistory, "field 'rvCollectionHistory'", RecyclerView.class);
    target.llCollectionHistory = Utils.findRequiredViewAsType(source, R.id.llCollectionHistory, "field 'llCollectionHistory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is cleared before any other work. A repeated
    // call then fails the null check instead of clearing fields a second time.
    QuickCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references into the layout.
    target.etSearch = null;
    target.tvSearch = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvStuNum = null;
    target.cbCollectionType = null;
    target.etCollectionAmount = null;
    target.etTransBillNum = null;
    target.llTransBillNum = null;
    target.etPaymentBank = null;
    target.llPaymentBank = null;
    target.etPaymentAccount = null;
    target.llPaymentAccount = null;
    target.tvCollectionBank = null;
    target.llCollectionBank = null;
    target.etCollectionAccount = null;
    target.llCollectionAccount = null;
    target.etPaymentName = null;
    target.etRemarks = null;
    target.llOperate = null;
    target.llRegistered = null;
    target.sv = null;
    target.tvCancel = null;
    target.tvSubmit = null;
    target.rvImages = null;
    target.llImages = null;
    target.rbOnline = null;
    target.rbBank = null;
    target.rgPayType = null;
    target.tvCollectionHistoryDetail = null;
    target.tvNoCollectionHistory = null;
    target.rvCollectionHistory = null;
    target.llCollectionHistory = null;

    // Each anonymous listener captures the activity, so listeners left on these views would keep
    // it reachable. The retained view fields are nulled after the listeners are removed.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llCollectionBankView.setOnClickListener(null);
    llCollectionBankView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvCollectionHistoryDetailView.setOnClickListener(null);
    tvCollectionHistoryDetailView = null;
  }
}
