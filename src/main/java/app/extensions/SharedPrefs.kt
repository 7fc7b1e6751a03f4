/*
 * Reads and writes typed values in named SharedPreferences files, with an optional transaction
 * that buffers writes in memory. Between beginTransaction and commitTransaction, putValue stores
 * values in pendingValues instead of writing them. Commit then writes each file's values through
 * one editor and calls apply. getValue always reads the stored file, so buffered values stay
 * invisible to it until commit.
 */
package app.extensions

import android.content.Context
import android.content.SharedPreferences
import app.base.AppUtils
import java.util.concurrent.atomic.AtomicBoolean

object SharedPrefs {

    private val inTransaction: AtomicBoolean = AtomicBoolean(false)

    // Values written during a transaction, keyed by preference file name
    private val pendingValues: MutableMap<String, MutableMap<String, Any?>> = mutableMapOf()

    @JvmStatic fun beginTransaction() {
        // Pending values are cleared only when no transaction is open. A second begin therefore
        // throws without dropping the values of the open transaction.
        if (!inTransaction.get()) pendingValues.clear()
        if (inTransaction.getAndSet(true)) {
            throw IllegalAccessException("Please end the last transaction first")
        }
    }

    @JvmStatic fun commitTransaction() {
        // When no transaction is open, commit does nothing.
        if (inTransaction.getAndSet(false)) {
            pendingValues.forEach { (fileName, dict) ->
                val editor =
                    AppUtils.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE)
                        .edit()
                for ((key, value) in dict) {
                    putToEditor(editor, key, value)
                }
                editor.apply()
            }
            pendingValues.clear()
        }
    }

    @JvmStatic fun getSharedPreference(fileName: String): SharedPreferences {
        return AppUtils.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    @JvmStatic fun <T> getValue(fileName: String, key: String, default: T): T {
        val sharedPreference = getSharedPreference(fileName)
        // The runtime type of default picks the getter. A null default, or a type such as Double,
        // reaches the else branch and throws.
        val value = when (default) {
            is Long -> sharedPreference.getLong(key, default)
            is String -> sharedPreference.getString(key, default)
            is Int -> sharedPreference.getInt(key, default)
            is Boolean -> sharedPreference.getBoolean(key, default)
            is Float -> sharedPreference.getFloat(key, default)
            is Set<*> -> sharedPreference.getStringSet(key, default as? Set<String>)
            else -> throw IllegalArgumentException("Unsupported type")
        } as T
        return value
    }

    private fun putToEditor(editor: SharedPreferences.Editor, key: String, value: Any?):
            SharedPreferences.Editor {
        return when (value) {
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Set<*> -> editor.putStringSet(key, value as? Set<String>)
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    @JvmStatic fun <T> putValue(fileName: String, key: String, value: T) {
        if (inTransaction.get()) {
            // A later put to the same file and key replaces the earlier one. A null or unsupported
            // value is kept here and throws only when commit reaches putToEditor.
            pendingValues.getOrPut(fileName) { mutableMapOf() }[key] = value
        } else {
            putToEditor(getSharedPreference(fileName).edit(), key, value).apply()
        }
    }

}
