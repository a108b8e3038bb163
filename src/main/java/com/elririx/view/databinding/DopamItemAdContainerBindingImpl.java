// Generated-style data binding class for layout/dopam_item_ad_container.xml.
package com.elririx.view.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import com.elririx.view.BR;
import com.elririx.view.component.dopamList.DopamItemModel;

public class DopamItemAdContainerBindingImpl extends DopamItemAdContainerBinding {
  private static final IncludedLayouts sIncludes = null;
  private final FrameLayout mboundView0;
  private long mDirtyFlags = -1;

  public DopamItemAdContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, null));
  }

  private DopamItemAdContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) bindings[0];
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
      // The ad's own view is shown in the item, moved from any earlier row.
      View adView = model != null ? model.getAdView() : null;
      mboundView0.removeAllViews();
      if (adView != null) {
        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        mboundView0.addView(adView);
      }
    }
  }
}
