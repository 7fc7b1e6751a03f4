/*
 * Picker screen states: Idle, held as one shared instance, and ShowData, which carries the media
 * list to display. GroupByFolderHandler acts only on ShowData.
 */
package app.gif.picker.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface PickerState {

     public final class Idle implements PickerState {
        public static final Idle IDLE = new Idle();
    }
     public final class ShowData implements PickerState {
        public final List<MediaEntity> data;

        public ShowData(List<MediaEntity> data) {
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        /**
         * Equality and hash follow the list's contents, so two ShowData objects with equal lists
         * compare equal even when they are different objects.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ShowData)) return false;
            ShowData showData = (ShowData)other;
            if (!Intrinsics.areEqual(this.data, showData.data)) return false;
            return true;
        }

        public int hashCode() {
            return this.data.hashCode();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("ShowData(data=");
            sb.append(this.data);
            sb.append(')');
            return sb.toString();
        }
    }
}
