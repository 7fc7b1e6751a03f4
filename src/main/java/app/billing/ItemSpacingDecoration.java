/*
 * Gives every RecyclerView item a 16dp inset on the left, top and right and none at the bottom.
 */
package app.billing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ExtensionsKt;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outRect, "outRect");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        int dpToPxRounded = ExtensionsKt.dpToPxRounded(16);
        // Offsets do not depend on position, so the gap between two items comes only from the
        // lower item's top inset.
        outRect.set(dpToPxRounded, dpToPxRounded, dpToPxRounded, 0);
    }
}
