// Stand-in for Tencent X5 (com.tencent.smtt): a certificate error, handed on to the platform's SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
