/*
 * Pushes an X5WebWidgetUtil's state into the web widget: the root background color, the progress
 * bar's value and visibility, and the source label's text, color and visibility.
 * setX5WebWidgetUtil registers the util, stores it, sets dirty bit 0x1, notifies observers and
 * schedules a rebind. executeBindings then reads every value fresh from the util. Unlike the item
 * bindings, it ignores which bits were set and rebinds all views whenever a util is present.
 */
package com.elririx.view.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.elririx.view.BR;
import com.elririx.view.R;
import com.elririx.view.component.x5web.X5WebWidgetUtil;

public class WidgetX5WebBindingImpl extends WidgetX5WebBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Progress bar, container and source label are found by id into slots 1, 2 and 3; slot 0 is
    // the root.
    sViewsWithIds.put(R.id.web_progress, 1);
    sViewsWithIds.put(R.id.web_container, 2);
    sViewsWithIds.put(R.id.web_source, 3);
  }

  /**
   * The root, whose background color follows the util.
   */
  private final View mboundView0;
  /**
   * Starts at -1 until the constructor's invalidateAll sets it to 0x2.
   */
  private long mDirtyFlags = -1;

  public WidgetX5WebBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private WidgetX5WebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is reserved for the util that setX5WebWidgetUtil registers. The arguments
    // are passed as slots 2, 1 and 3 to match the base constructor's order.
    super(bindingComponent, root, 1, (FrameLayout) bindings[2], (ProgressBar) bindings[1],
        (TextView) bindings[3]);
    this.mboundView0 = (View) bindings[0];
    // The root's tag is cleared once it has been mapped.
    this.mboundView0.setTag(null);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only the util variable is handled; other ids return false.
    if (BR.x5WebWidgetUtil == variableId) {
      setX5WebWidgetUtil((X5WebWidgetUtil) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setX5WebWidgetUtil(X5WebWidgetUtil X5WebWidgetUtil) {
    // Watched, so a change on the widget model rebinds.
    updateRegistration(0, X5WebWidgetUtil);
    this.mX5WebWidgetUtil = X5WebWidgetUtil;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of the binding itself are told about the new util before the views update.
    notifyPropertyChanged(BR.x5WebWidgetUtil);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared whatever they held; the bits are never tested below.
      mDirtyFlags = 0;
    }
    X5WebWidgetUtil util = mX5WebWidgetUtil;
    // With no util set, the views keep whatever they last showed.
    if (util == null) {
      return;
    }
    mboundView0.setBackgroundColor(util.getWebBackgroundColor());
    webProgress.setProgress(util.getProgress());
    // The progress bar is visible only when showing is enabled and progress is under 100. For
    // example, 40 with showing on is VISIBLE, and 100 is GONE even with showing on.
    webProgress.setVisibility(util.getShowWebProgress() && util.getProgress() < 100 ? View.VISIBLE : View.GONE);
    // getSource is the format argument of R.string.web_source.
    webSource.setText(webSource.getResources().getString(R.string.web_source, util.getSource()));
    webSource.setTextColor(util.getSourceTextColor());
    // The label's visibility is set independently of the progress bar's.
    webSource.setVisibility(util.getShowWebSource() ? View.VISIBLE : View.GONE);
  }
}
