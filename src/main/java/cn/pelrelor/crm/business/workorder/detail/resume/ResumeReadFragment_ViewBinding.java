package cn.pelrelor.crm.business.workorder.detail.resume;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pelrelor.crm.R;

/**
 * Binds rv from the fragment's root view; an unbind called twice throws.
 */
public class ResumeReadFragment_ViewBinding implements Unbinder {
  private ResumeReadFragment target;

  public ResumeReadFragment_ViewBinding(ResumeReadFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResumeReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
