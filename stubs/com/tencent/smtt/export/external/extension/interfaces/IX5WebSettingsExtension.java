// Stand-in for Tencent X5 (com.tencent.smtt): the X5 core's own settings extension.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebSettingsExtension {
    void setDisplayCutoutEnable(boolean enable);
}
