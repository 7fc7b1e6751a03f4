/*
 * Declares an empty class that has no fields or methods.
 */
package app.gif.picker.ui;

public class PickerPlaceholder {
}
