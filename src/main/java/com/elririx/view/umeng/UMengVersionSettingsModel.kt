/*
 * Holds one version string, which defaults to empty.
 */
package com.elririx.view.umeng

data class UMengVersionSettingsModel(val version: String = "")
