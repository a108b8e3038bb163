package com.elririx.lib.ad

import android.content.Context
import com.elririx.lib.ad.models.ProviderModel

/**
 * An ad network, described by its config model.
 */
abstract class Provider(val ctx: Context, val model: ProviderModel)
