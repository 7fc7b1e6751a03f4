/*
 * Property delegate storing a value in the shared preferences file fileName, keyed by the
 * property's name. value is the default returned when nothing is stored.
 */
package app.extensions;

import app.base.AppUtils;

public final class PreferenceDelegate<T> {
    public T value;
    public final String fileName;

    public PreferenceDelegate(T value, String str) {
        this.value = value;
        this.fileName = str;
    }

    // bit 2 of the mask selects the package name as file name
    public PreferenceDelegate(Object value, String fileName, int defaultMask) {
        this((T) value, (defaultMask & 2) != 0 ? AppUtils.getApp().getPackageName() : fileName);
    }

    public Object getValue(kotlin.reflect.KProperty property) {
        return SharedPrefs.getValue(fileName, property.getName(), this.value);
    }

    /**
     * Writing leaves value unchanged, so it always stays the default for reads.
     */
    public void setValue(kotlin.reflect.KProperty property, Object newValue) {
        SharedPrefs.putValue(fileName, property.getName(), newValue);
    }
}
