/*
 * Finds the dialog_splash_policy_reminder views once by id and hands them to
 * DialogSplashPolicyReminderBinding; with no variables, every binding hook is empty or returns
 * false.
 */
package com.elririx.clips.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.elririx.clips.R;

public class DialogSplashPolicyReminderBindingImpl extends DialogSplashPolicyReminderBinding {
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root, slots 1 to 4 the
   * TextViews.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_content, 2);
    sViewsWithIds.put(R.id.tv_exit, 3);
    sViewsWithIds.put(R.id.tv_sure, 4);
  }

  public DialogSplashPolicyReminderBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root once into an array of 5, one slot per view above plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DialogSplashPolicyReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
