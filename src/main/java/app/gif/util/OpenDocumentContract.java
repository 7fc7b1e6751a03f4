/*
 * Launches the system document picker for the given MIME types and turns its result into a Pair of
 * the result code and the picked Uri, which OpenDocumentCallback consumes.
 */
package app.gif.util;

import android.content.Context;
import android.content.Intent;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

// 调用打开文件 ，AndroidX活动
public final class OpenDocumentContract extends androidx.activity.result.contract.ActivityResultContract {

    @Override
    public Intent createIntent(Context context, Object strArr) {
        String[] input = (String[]) strArr;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        Intent putExtra = new Intent("android.intent.action.OPEN_DOCUMENT").
                putExtra("android.intent.extra.MIME_TYPES", input).
                setType("*/*").
                addCategory("android.intent.category.OPENABLE");
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(Intent.ACTION_OPE…Intent.CATEGORY_OPENABLE)");
        return putExtra;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // A cancelled pick usually returns no intent, giving a null Uri in the pair.
        return new Pair<>(resultCode, intent != null ? intent.getData() : null);
    }
}
