/*
 * Connects a CollectionQrCodeActivity to its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It routes clicks on the finish and copy views to
 * onFinishClick through a debouncing listener. unbind reverses this by clearing the activity's
 * view fields and both listeners, and works only once per binding.
 */
package cn.pelrelor.crm.business.collection.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

public class CollectionQrCodeActivity_ViewBinding implements Unbinder {
  private CollectionQrCodeActivity target;

  /**
   * Both clickable views are kept here so unbind can detach their listeners.
   */
  private View tvFinishView;

  private View tvCopyView;

  @UiThread
  public CollectionQrCodeActivity_ViewBinding(CollectionQrCodeActivity target) {
    // With only the activity given, views are searched from its window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionQrCodeActivity_ViewBinding(final CollectionQrCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvCollectionType = Utils.findRequiredViewAsType(source, R.id.tvCollectionType, "field 'tvCollectionType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCollectionAmount = Utils.findRequiredViewAsType(source, R.id.tvCollectionAmount, "field 'tvCollectionAmount'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onFinishClick'");
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick(p0);
      }
    });
    // The copy view has no field in the activity. It is held only so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.tvCopy, "method 'onFinishClick'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionQrCodeActivity target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCollectionType = null;
    target.tvTitle = null;
    target.tvCollectionAmount = null;
    target.ivQrCode = null;
    target.tvUrl = null;
    target.tvFinish = null;

    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
