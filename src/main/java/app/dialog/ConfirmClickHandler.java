/*
 * Click handler for the export settings dialog buttons. A confirm click maps the checked radio
 * button of the stored group to a quality number. It passes that number, with the value currently
 * held in the scale holder, to the view model's apply callback. Every click that gets past that
 * step then dismisses the dialog. The scale is read at click time, so whatever last wrote
 * scaleRef.element decides the value that is sent.
 */
package app.dialog;

import android.view.View;
import android.widget.RadioGroup;

import com.mimevan.gif.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ConfirmClickHandler extends Lambda implements Function1 {
    public final ExportSettingsDialog dialog;
    public final RadioGroup group;
    public final ExportSettingsDialog.ExportSettingsViewModel viewModel;
    public final Ref.FloatRef scaleRef;

    public ConfirmClickHandler(ExportSettingsDialog dialog, RadioGroup group,
            ExportSettingsDialog.ExportSettingsViewModel viewModel, Ref.FloatRef scaleRef) {
        super(1);
        this.dialog = dialog;
        this.group = group;
        this.viewModel = viewModel;
        this.scaleRef = scaleRef;
    }

    @Override
    public Object invoke(Object o) {
        View view = (View) o;
        // Any other button skips the apply step and goes straight to the dismiss below.
        if (view.getId() == R.id.confirm) {
            RadioGroup radioGroup = this.group;
            Integer checkedId;
            if (radioGroup != null) {
                checkedId = radioGroup.getCheckedRadioButtonId();
            } else {
                checkedId = null;
            }
            // Quality chosen by the radio buttons; high or nothing selected gives 100.
            int quality;
            if (checkedId != null && checkedId.intValue() == R.id.medium) {
                quality = 80;
            } else if (checkedId != null && checkedId.intValue() == R.id.low) {
                quality = 50;
            } else {
                quality = 100;
            }
            Function2 callback = this.viewModel.getOnApply();
            if (callback == null) {
                // With no apply callback set, this throws, so the dialog is not dismissed either.
                Intrinsics.throwUninitializedPropertyAccessException("onConfirm");
                throw null;
            }
            // Example: with low checked and a scale of 0.5, this calls callback(0.5, 50).
            callback.invoke(this.scaleRef.element, quality);
        }
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
