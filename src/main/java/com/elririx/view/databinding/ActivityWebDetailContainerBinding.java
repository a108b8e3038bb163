/*
 * Base binding type that exposes the toolbar and page container plus the pageTitle variable; the
 * implementation stores the title and redraws it.
 */
package com.elririx.view.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of activity_web_detail_container: the toolbar, the page container and variable pageTitle. */
public abstract class ActivityWebDetailContainerBinding extends ViewDataBinding {
  public final FrameLayout rootLayout;
  public final Toolbar toolbar;
  /**
   * Last title passed to setPageTitle; null until one is set.
   */
  protected String mPageTitle;

  protected ActivityWebDetailContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the title and schedule a rebind.
   */
  public abstract void setPageTitle(String pageTitle);

  public String getPageTitle() {
    return mPageTitle;
  }
}
