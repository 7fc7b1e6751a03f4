/*
 * A shared one-argument function that takes a ViewGroup and always answers false; it is passed to
 * the exit dialog as its showAd predicate.
 */
package app.editor.main;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlwaysFalseFilter extends Lambda implements Function1 {
    public static final AlwaysFalseFilter INSTANCE = new AlwaysFalseFilter();

    public AlwaysFalseFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-ViewGroup argument throws ClassCastException, and a null one fails the not-null
        // check.
        Intrinsics.checkNotNullParameter((ViewGroup) obj, "it");
        return Boolean.FALSE;
    }

}
