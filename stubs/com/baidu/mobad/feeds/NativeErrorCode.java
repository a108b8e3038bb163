// Stand-in for Baidu's ad SDK (com.baidu.mobad.feeds.NativeErrorCode): why a load failed.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED, CONFIG_ERROR
}
