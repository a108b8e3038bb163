// Generated-style data binding class for layout/widget_refresh_header.xml.
package com.elririx.view.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.ajguan.library.State;
import com.elririx.view.BR;
import com.elririx.view.R;
import com.elririx.view.databindadatper.BindingAdapters;

public class WidgetRefreshHeaderBindingImpl extends WidgetRefreshHeaderBinding {
  private final ImageView mboundView1;
  private final TextView mboundView2;
  private long mDirtyFlags = -1;

  public WidgetRefreshHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private WidgetRefreshHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView1 = (ImageView) bindings[1];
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BR.state == variableId) {
      setState((State) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setState(State state) {
    this.mState = state;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.state);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    State state = mState;
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.playAnimation(mboundView1, state == State.REFRESHING);
      mboundView2.setText(state == State.REFRESHING ? R.string.dopam_refresh_refreshing
          : state == State.COMPLETE ? R.string.dopam_refresh_complete : R.string.dopam_refresh_pull);
    }
  }
}
