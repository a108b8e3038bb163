/*
 * Binding for a layout with no variables: the root frame is both the root view and rootLayout,
 * setVariable rejects every id, and a rebind only clears the dirty flags.
 */
package com.elririx.view.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import android.widget.FrameLayout;

public class ActivityVideoWebDetailContainerBindingImpl extends ActivityVideoWebDetailContainerBinding {
  private long mDirtyFlags = -1;

  public ActivityVideoWebDetailContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One slot: index 0 is the root view, cast to FrameLayout below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ActivityVideoWebDetailContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
    this.rootLayout.setTag(null);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is the only flag bit and means rebind everything, yet executeBindings has nothing to
      // set.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
