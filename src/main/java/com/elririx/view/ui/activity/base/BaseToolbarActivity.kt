/*
 * Makes the given Toolbar the action bar with its title hidden, and routes its navigation icon to
 * the back handling.
 */
package com.elririx.view.ui.activity.base

import androidx.appcompat.widget.Toolbar

/**
 * 带 Toolbar 的页面：Toolbar 作为 ActionBar，返回键按返回处理
 */
abstract class BaseToolbarActivity : BaseActivity() {

    fun setupTootbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
