/*
 * Binds the pageTitle variable into a TextView of activity_web_detail_container: setPageTitle
 * marks the title dirty and schedules a rebind, and executeBindings later copies the title into
 * the view when either dirty bit is set.
 */
package com.elririx.view.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.elririx.view.R;

import com.elririx.view.BR;

public class ActivityWebDetailContainerBindingImpl extends ActivityWebDetailContainerBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views found by id get slots 2 and 3; slot 0 is the root and slot 1 the tagged title
    // TextView, four slots in all.
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.root_layout, 3);
  }

  private final TextView mboundView1;
  private long mDirtyFlags = -1;

  public ActivityWebDetailContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityWebDetailContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[3], (Toolbar) bindings[2]);
    ((View) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 means rebind everything; it replaces any pending 0x1 bit but still passes the 0x3 test
      // below.
      mDirtyFlags = 0x2L;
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
    if (BR.pageTitle == variableId) {
      setPageTitle((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPageTitle(String PageTitle) {
    this.mPageTitle = PageTitle;
    synchronized(this) {
      // 0x1 means pageTitle changed; for example, setPageTitle("News") on a clean binding leaves
      // flags at 0x1, and the next rebind sets the text.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.pageTitle);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Either bit redraws the title; a null title is passed straight to setText.
    if ((dirtyFlags & 0x3L) != 0) {
      mboundView1.setText(mPageTitle);
    }
  }
}
