/*
 * Hosts one web page in a WebView built in code and ties the WebView's lifecycle to the fragment.
 * onCreateView creates the WebView and loads the page. goBack lets the host step back through the
 * page history. The pause and hidden callbacks stop and restart page activity, and onDestroyView
 * destroys the WebView. Once it is destroyed the field is null, and every method here then does
 * nothing to it.
 */
package com.draralio.sdk.ui.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The SDK's H5 page: loads the "url" argument in a WebView, keeping links inside it. The page is
 * paused while the fragment is paused or hidden.
 */
public class WebFragment extends Fragment {

    private WebView webView;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a WebViewClient set, clicked links load in this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString("url");
        // A missing argument or url leaves the WebView empty.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /**
     * Goes one page back in the WebView; false when there is no page to go back to.
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (webView == null) return;
        if (hidden) {
            webView.onPause();
        } else {
            webView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is not resumed while the fragment is hidden, so it stays paused after the
        // activity resumes. onHiddenChanged resumes it once the fragment is shown.
        if (webView != null && !isHidden()) webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The WebView is destroyed with the view and the field cleared, so no later call
            // reaches a destroyed WebView. A new one is made if the view is created again.
            webView.destroy();
            webView = null;
        }
    }
}
