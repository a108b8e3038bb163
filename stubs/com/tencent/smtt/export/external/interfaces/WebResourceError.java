// Stand-in for Tencent X5 (com.tencent.smtt): a load error.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
