/*
 * Maps the root frame and the toolbar of widget_x5_web_toolbar and binds no data. There are no
 * variables, and executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.elririx.view.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.appcompat.widget.Toolbar;

import com.elririx.view.R;

public class WidgetX5WebToolbarBindingImpl extends WidgetX5WebToolbarBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The toolbar is found by id into slot 1; slot 0 is the root.
    sViewsWithIds.put(R.id.toolbar_video, 1);
  }

  /**
   * -1 until the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = -1;

  public WidgetX5WebToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private WidgetX5WebToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Only the toolbar is kept as a field. The root stays reachable through getRoot(), and its tag
    // is cleared next.
    super(bindingComponent, root, 0, (Toolbar) bindings[1]);
    ((View) bindings[0]).setTag(null);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Any variable id is refused.
    return false;
  }

  @Override
  protected void executeBindings() {
    // With nothing to write to the views, clearing the flag is the whole rebind.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
