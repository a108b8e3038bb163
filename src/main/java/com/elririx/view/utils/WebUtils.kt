/*
 * Helpers that show a view in a full-screen dialog and turn Chinese characters into toneless
 * lowercase pinyin.
 */
package com.elririx.view.utils

import android.app.Dialog
import android.content.Context
import android.icu.text.Transliterator
import android.view.View
import android.view.ViewGroup
import com.elririx.view.R

/**
 * 全屏显示 view 的对话框
 */
fun Context.showFullScreenDialog(view: View): Dialog {
    val dialog = Dialog(this, R.style.FullScreenDialog)
    dialog.setContentView(view)
    // Runs after setContentView; when there is no window the sizing is skipped.
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    dialog.show()
    return dialog
}

/**
 * Created on first use, then shared. Han-Latin is applied first, then Latin-ASCII strips the tone
 * marks, then Lower; every space is removed afterwards, including spaces that were already in the
 * input.
 */
private val toPinYin: Transliterator by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower") }

/**
 * 汉字转拼音（不带声调，小写，字间无空格），其它字符不变：频道"推荐" -> "tuijian"
 */
fun wordsToPinYin(words: String): String = toPinYin.transliterate(words).replace(" ", "")
