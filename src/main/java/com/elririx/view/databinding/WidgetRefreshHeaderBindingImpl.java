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

/**
 * Drives the refresh header from a State: it starts the animation only while refreshing and picks
 * one of three labels. Bit 0x1 of mDirtyFlags marks a new state and bit 0x2 a full invalidation.
 */
public class WidgetRefreshHeaderBindingImpl extends WidgetRefreshHeaderBinding {
  private final ImageView mboundView1;
  private final TextView mboundView2;
  private long mDirtyFlags;

  public WidgetRefreshHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: the root, the animated image and the label.
    Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
    mboundView1 = (ImageView) bindings[1];
    mboundView2 = (TextView) bindings[2];
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // 0x2 passes the 0x3 mask, so the animation flag and the label are set again.
    mDirtyFlags = 0x2L;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirtyFlags != 0;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the state variable is handled; other ids return false.
    if (BR.state != variableId) return false;
    setState((State) variable);
    return true;
  }

  @Override
  public void setState(State state) {
    mState = state;
    mDirtyFlags |= 0x1L;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
    State state = mState;
    if ((dirtyFlags & 0x3L) != 0) {
      // Passes true only for REFRESHING; COMPLETE, null and every other state pass false.
      BindingAdapters.playAnimation(mboundView1, state == State.REFRESHING);
      // REFRESHING picks dopam_refresh_refreshing, COMPLETE picks dopam_refresh_complete, and
      // anything else, including null, falls to dopam_refresh_pull.
      mboundView2.setText(state == State.REFRESHING ? R.string.dopam_refresh_refreshing
          : state == State.COMPLETE ? R.string.dopam_refresh_complete : R.string.dopam_refresh_pull);
    }
  }
}
