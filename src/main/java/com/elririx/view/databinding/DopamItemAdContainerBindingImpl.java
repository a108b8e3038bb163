// Generated-style data binding class for layout/dopam_item_ad_container.xml.
package com.elririx.view.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import com.elririx.view.BR;
import com.elririx.view.component.dopamList.DopamItemModel;

public class DopamItemAdContainerBindingImpl extends DopamItemAdContainerBinding {
  /**
   * There are no included layouts and no id lookups, so mapBindings fills only the root slot.
   */
  private static final IncludedLayouts sIncludes = null;
  private final FrameLayout mboundView0;
  private long mDirtyFlags;

  public DopamItemAdContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, null);
    // The root frame is the container that the ad view is placed into.
    mboundView0 = (FrameLayout) bindings[0];
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // 0x2 means rebind everything and 0x1 means the model changed; executeBindings reacts to
    // either.
    mDirtyFlags = 0x2L;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirtyFlags != 0;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.model != variableId) return false;
    setModel((DopamItemModel) variable);
    return true;
  }

  @Override
  public void setModel(DopamItemModel model) {
    mModel = model;
    mDirtyFlags |= 0x1L;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
    DopamItemModel model = mModel;
    if ((dirtyFlags & 0x3L) != 0) {
      // The ad's own view is shown in the item, moved from any earlier row.
      View adView = model != null ? model.getAdView() : null;
      // Clearing first means a reused row drops its previous ad, even when the new model has none.
      mboundView0.removeAllViews();
      if (adView != null) {
        // A view can have only one parent, and adding one that still has a parent throws, so it is
        // detached from its old row first.
        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        mboundView0.addView(adView);
      }
    }
  }
}
