// Stand-in for Tencent X5 (com.tencent.smtt): the X5 core's own web view extension (absent when the system core runs, as here).
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    void setVerticalScrollBarEnabled(boolean enabled);

    Object invokeMiscMethod(String method, Bundle bundle);
}
