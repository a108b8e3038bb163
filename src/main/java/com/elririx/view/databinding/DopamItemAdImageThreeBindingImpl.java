// Generated-style data binding class for layout/dopam_item_ad_image_three.xml.
package com.elririx.view.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.elririx.view.BR;
import com.elririx.view.R;
import com.elririx.view.component.dopamList.DopamItemModel;
import com.elririx.view.databindadatper.BindingAdapters;

public class DopamItemAdImageThreeBindingImpl extends DopamItemAdImageThreeBinding {
  private static final IncludedLayouts sIncludes = new IncludedLayouts(new String[] {"widget_ad_info_group"}, new int[] {5}, new int[] {R.layout.widget_ad_info_group});
  private final TextView mboundView1;
  private final ImageView mboundView2;
  private final ImageView mboundView3;
  private final ImageView mboundView4;
  private final WidgetAdInfoGroupBinding mboundView5;
  private long mDirtyFlags = -1;

  public DopamItemAdImageThreeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, null));
  }

  private DopamItemAdImageThreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView2 = (ImageView) bindings[2];
    this.mboundView3 = (ImageView) bindings[3];
    this.mboundView4 = (ImageView) bindings[4];
    this.mboundView5 = (WidgetAdInfoGroupBinding) bindings[5];
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    mboundView5.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) return true;
    }
    if (mboundView5.hasPendingBindings()) return true;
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
      BindingAdapters.bindImageView(mboundView3, model != null ? model.getImageUrl(1) : null);
      BindingAdapters.bindImageView(mboundView4, model != null ? model.getImageUrl(2) : null);
      mboundView5.setModel(model);
    }
    mboundView5.executePendingBindings();
  }
}
