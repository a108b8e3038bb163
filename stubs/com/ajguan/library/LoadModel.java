// Stand-in for com.ajguan.library (EasyRefreshLayout): how the layout loads more at the bottom.
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL, NONE
}
