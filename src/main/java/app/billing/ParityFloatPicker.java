/*
 * Picks one of two float values by the parity of an index, for a four-argument Kotlin function.
 */
package app.billing;

public final class ParityFloatPicker extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {
    public static final ParityFloatPicker INSTANCE = new ParityFloatPicker();

    public ParityFloatPicker() {
        super(4);
    }

    // Returns the odd value for an odd index and the even value otherwise.
    @Override
    public Object invoke(Object index, Object count, Object evenValue, Object oddValue) {
        int intValue = ((Number) index).intValue();
        ((Number) count).intValue();
        float evenFloat = ((Number) evenValue).floatValue();
        float oddFloat = ((Number) oddValue).floatValue();
        // A negative odd index also counts as odd: -3 % 2 is -1, which is not 0, so the odd value
        // is returned.
        return Float.valueOf(intValue % 2 != 0 ? oddFloat : evenFloat);
    }
}
