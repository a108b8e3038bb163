// Stand-in for Tencent X5 (com.tencent.smtt): the web view's settings, handed on to the platform's WebSettings. The app cache and
// plugins are gone from the platform, so their settings are only kept here.
package com.tencent.smtt.sdk;

public class WebSettings {
    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings mSettings;
    private PluginState mPluginState = PluginState.OFF;
    private boolean mAppCacheEnabled;
    private long mAppCacheMaxSize;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) { mSettings.setJavaScriptEnabled(flag); }

    public boolean getJavaScriptEnabled() { return mSettings.getJavaScriptEnabled(); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        return mSettings.getJavaScriptCanOpenWindowsAutomatically();
    }

    public void setAllowFileAccess(boolean allow) { mSettings.setAllowFileAccess(allow); }

    public boolean getAllowFileAccess() { return mSettings.getAllowFileAccess(); }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        mSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    public LayoutAlgorithm getLayoutAlgorithm() { return LayoutAlgorithm.valueOf(mSettings.getLayoutAlgorithm().name()); }

    public void setSupportZoom(boolean support) { mSettings.setSupportZoom(support); }

    public void setBuiltInZoomControls(boolean enabled) { mSettings.setBuiltInZoomControls(enabled); }

    public boolean getBuiltInZoomControls() { return mSettings.getBuiltInZoomControls(); }

    public void setUseWideViewPort(boolean use) { mSettings.setUseWideViewPort(use); }

    public boolean getUseWideViewPort() { return mSettings.getUseWideViewPort(); }

    public void setSupportMultipleWindows(boolean support) { mSettings.setSupportMultipleWindows(support); }

    public void setAppCacheEnabled(boolean flag) { mAppCacheEnabled = flag; }

    public void setAppCacheMaxSize(long appCacheMaxSize) { mAppCacheMaxSize = appCacheMaxSize; }

    public void setDomStorageEnabled(boolean flag) { mSettings.setDomStorageEnabled(flag); }

    public boolean getDomStorageEnabled() { return mSettings.getDomStorageEnabled(); }

    public void setGeolocationEnabled(boolean flag) { mSettings.setGeolocationEnabled(flag); }

    public void setPluginState(PluginState state) { mPluginState = state; }

    public PluginState getPluginState() { return mPluginState; }

    public void setCacheMode(int mode) { mSettings.setCacheMode(mode); }

    public int getCacheMode() { return mSettings.getCacheMode(); }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        mSettings.setMediaPlaybackRequiresUserGesture(require);
    }

    public boolean getMediaPlaybackRequiresUserGesture() { return mSettings.getMediaPlaybackRequiresUserGesture(); }

    public void setUserAgentString(String ua) { mSettings.setUserAgentString(ua); }

    public String getUserAgentString() { return mSettings.getUserAgentString(); }
}
