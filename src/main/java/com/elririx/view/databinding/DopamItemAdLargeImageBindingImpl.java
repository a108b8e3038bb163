// Generated-style data binding class for layout/dopam_item_ad_large_image.xml.
package com.elririx.view.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.elririx.view.BR;
import com.elririx.view.R;
import com.elririx.view.component.dopamList.DopamItemModel;
import com.elririx.view.databindadatper.BindingAdapters;

public class DopamItemAdLargeImageBindingImpl extends DopamItemAdLargeImageBinding {
  private static final IncludedLayouts sIncludes = new IncludedLayouts(new String[] {"widget_ad_info_group"}, new int[] {3}, new int[] {R.layout.widget_ad_info_group});
  private final TextView mboundView1;
  private final ImageView mboundView2;
  private final WidgetAdInfoGroupBinding mboundView3;
  private long mDirtyFlags = -1;

  public DopamItemAdLargeImageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
  }

  private DopamItemAdLargeImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView3 = (WidgetAdInfoGroupBinding) bindings[3];
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    mboundView3.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) return true;
    }
    if (mboundView3.hasPendingBindings()) return true;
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
      mboundView1.setText(model != null ? model.getTitle() : null);
      BindingAdapters.bindImageView(mboundView2, model != null ? model.getImageUrl(0) : null);
      mboundView3.setModel(model);
    }
    mboundView3.executePendingBindings();
  }
}
