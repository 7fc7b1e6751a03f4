/*
 * Turns a dialog button click into a call to a two-argument Kotlin callback. It passes the stored
 * host activity and the clicked button's which value, and does not forward the DialogInterface.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Function2 callback;
    public final FragmentActivity host;

    public DialogClickListener(Function2 callback, FragmentActivity host) {
        this.callback = callback;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        callback.invoke(host, which);
    }
}
