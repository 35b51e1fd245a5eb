/*
 * Binds the activity's six annotated view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root, so the layout must already be set. findRequiredViewAsType fails when an id is missing or
 * the view has the wrong type, and its message names the quoted field.
 */
package cn.pelrelor.crm.business.phone.records;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

public class CallRecordsListActivity_ViewBinding implements Unbinder {
  private CallRecordsListActivity target;

  public CallRecordsListActivity_ViewBinding(CallRecordsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallRecordsListActivity_ViewBinding(CallRecordsListActivity target, View source) {
    this.target = target;

    target.rvRecords = Utils.findRequiredViewAsType(source, R.id.rvRecords, "field 'rvRecords'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.uploadProgress, "field 'uploadProgress'", ProgressBar.class);
    target.uploadDesc = Utils.findRequiredViewAsType(source, R.id.uploadDesc, "field 'uploadDesc'", TextView.class);
    target.llUploadProgress = Utils.findRequiredViewAsType(source, R.id.llUploadProgress, "field 'llUploadProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CallRecordsListActivity target = this.target;
    // target is nulled below, so a second unbind on the same binding throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecords = null;
    target.tvCount = null;
    target.tvTime = null;
    target.uploadProgress = null;
    target.uploadDesc = null;
    target.llUploadProgress = null;
  }
}
