/*
 * Describes where a picked item goes: OpenTarget pairs the picker activity with the chosen media
 * entity, and both are required to be non-null.
 */
package app.gif.picker.ui;

import com.mimevan.editor.gif.picker.PickerActivity;

import kotlin.jvm.internal.Intrinsics;

public interface PickerTarget {
    public static final  class OpenTarget implements PickerTarget {
        public final PickerActivity host;
        public final MediaEntity entity;

        public OpenTarget(PickerActivity host, MediaEntity entity) {
            Intrinsics.checkNotNullParameter(host, "host");
            Intrinsics.checkNotNullParameter(entity, "entity");
            this.host = host;
            this.entity = entity;
        }

        /**
         * Equal only when both the host and the entity are equal, each compared with equals.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof OpenTarget)) return false;

            OpenTarget openTarget = (OpenTarget) other;
            if (!Intrinsics.areEqual(this.host, openTarget.host)) return false;
            if (!Intrinsics.areEqual(this.entity, openTarget.entity)) return false;
            return true;
        }

        /**
         * Combines the host hash and the entity hash with the usual multiply-by-31 step, so equal
         * targets hash alike; e.g. a host hash of 2 and an entity hash of 5 give 67.
         */
        public int hashCode() {
            int result = this.host.hashCode();
            return result * 31 + this.entity.hashCode();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("OpenTarget(host=").append(this.host).append(", ").append("entity=");
            sb.append(this.entity);
            sb.append(')');
            return sb.toString();
        }
    }
}
