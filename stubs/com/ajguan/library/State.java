// Stand-in for com.ajguan.library (EasyRefreshLayout): the refresh header's states.
package com.ajguan.library;

public enum State {
    RESET, PULL, REFRESHING, COMPLETE
}
