// Stand-in for Anko's AnkoInternals (the Anko library is not served): builds an Intent.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent

import java.io.Serializable

object AnkoInternals {
    /** An Intent for the class, with each pair put in as an extra. */
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        // Every value is cast to Serializable here, whereas Anko puts each extra by its type, such
        // as a Parcelable or a Bundle.
        params.forEach { intent.putExtra(it.first, it.second as Serializable?) }
        return intent
    }
}
