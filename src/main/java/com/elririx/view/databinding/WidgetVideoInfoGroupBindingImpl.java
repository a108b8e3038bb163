// Generated-style data binding class for layout/widget_video_info_group.xml.
package com.elririx.view.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.elririx.view.BR;
import com.elririx.view.R;
import com.elririx.view.component.dopamList.DopamItemModel;

public class WidgetVideoInfoGroupBindingImpl extends WidgetVideoInfoGroupBinding {
  private static final IncludedLayouts sIncludes = null;
  private final TextView mboundView1;
  private final TextView mboundView2;
  private long mDirtyFlags = -1;

  public WidgetVideoInfoGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
  }

  private WidgetVideoInfoGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView2 = (TextView) bindings[2];
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.model == variableId) {
      setModel((DopamItemModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(DopamItemModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DopamItemModel model = mModel;
    if ((dirtyFlags & 0x3L) != 0) {
      mboundView1.setText(model != null ? model.getSource() : null);
      Long count2 = model != null ? model.getRead_count() : null;
      mboundView2.setText(count2 == null ? "" : mboundView2.getResources().getString(R.string.dopam_play_count, count2));
    }
  }
}
