/*
 * Holds the picker's state and reacts to its actions. The target class name and media type come
 * from saved state, and both must be present or the !! fails. pageState emits Idle, then the media
 * loaded on an IO context. UI actions arrive through a conflated channel and are collected on
 * viewModelScope. An OpenTarget action starts the activity named by targetClass with the chosen
 * entity.
 */
package app.gif.picker.ui

import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.extensions.withIoContext
import app.gif.util.FrameCache
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class PickerVM(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Data input from ui
     */
    val targetClass: String = savedStateHandle.get<String>("key_data")!!
    val mediaType: Int = savedStateHandle.get<Int>("key_type")!!

    /**
     * Emit page state from here
     */
    val pageState: LiveData<PickerState> = liveData {
        // The liveData block runs once it is observed; Idle goes out first so observers have a
        // state before the IO query finishes.
        emit(PickerState.Idle.IDLE)
        val data = withIoContext {
            MediaLoaderLoadAll(mediaType).load()
        }
        emit(PickerState.ShowData(data))
    }

    /**
     * Handle ui interaction from here
     */
    val events = Channel<PickerTarget>(Channel.CONFLATED)

    init {
        // With a conflated channel only the newest unreceived action is kept, and collectLatest
        // cancels handling of an older action when a new one arrives.
        viewModelScope.launch {
            try {
            events.consumeAsFlow().collectLatest { action ->
                when (action) {
                    is PickerTarget.OpenTarget -> {
                        Intent().apply {
                            // createRelative resolves targetClass against the host's package, so a
                            // name starting with "." is taken as relative to it.
                            component = ComponentName.createRelative(action.host, targetClass)
                            putExtra("key_data", action.entity)
                        }.also {
                            action.host.startActivity(it)
                        }
                    }
                }
            }
            } finally {

            // Runs when viewModelScope is cancelled as the view model is cleared, so cached frames
            // are dropped along with it.
            FrameCache.instance.clearFrames()
            }
        }
    }
}
