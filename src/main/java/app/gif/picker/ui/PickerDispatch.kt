/*
 * Hands its one stored picker action to the view model's events channel for PickerVM's collector.
 */
package app.gif.picker.ui

import androidx.annotation.UiThread

class PickerDispatch constructor(private val viewModel: PickerVM,
                                 private val action: PickerTarget) {

    @UiThread
    suspend fun dispatch() {
        viewModel.events.send(action)
    }
}
