/*
 * Assigns fixed integer ids to bindable property names; the mapper's reverse table maps each id
 * back to its name.
 */
package com.elririx.view;

public class BR {
  public static final int _all = 0;
  
  public static final int askOpenThirdAppViewModel = 2;
  
  public static final int model = 5;
  
  public static final int msg = 1;
  
  public static final int pageTitle = 3;
  
  public static final int state = 6;
  
  public static final int viewModel = 4;
  
  public static final int x5WebWidgetUtil = 7;
}
