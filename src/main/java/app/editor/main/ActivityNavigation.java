/*
 * Defines a navigation request that the main screen's view model receives through dispatch.
 * OpenActivity carries the activity that will open the screen, the Kotlin class of the screen to
 * open, and an optional Bundle of extras. Two requests with the same three parts compare equal and
 * hash alike.
 */
package app.editor.main;

import android.os.Bundle;

import app.gif.base.PortraitActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public interface ActivityNavigation {
    public static final class OpenActivity implements ActivityNavigation {
        public final PortraitActivity host;
        public final KClass<?> target;
        public final Bundle data;

        /**
         * host and target must be non-null, or checkNotNullParameter throws; data may be null,
         * which means no extras.
         */
        public OpenActivity(PortraitActivity host, KClass<?> target, Bundle data) {
            Intrinsics.checkNotNullParameter(host, "host");
            Intrinsics.checkNotNullParameter(target, "target");
            this.host = host;
            this.target = target;
            this.data = data;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenActivity)) {
                return false;
            }
            OpenActivity openActivity = (OpenActivity) obj;
            if (!Intrinsics.areEqual(this.host, openActivity.host)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.target, openActivity.target)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.data, openActivity.data)) {
                return false;
            }
            // Intrinsics.areEqual treats two null Bundles as equal, so two requests without extras
            // can match.
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the parts as ((host * 31) + target) * 31 + data, with a null Bundle
            // counting as 0. For example, host hash 1, target hash 2 and null data give (31 + 2) *
            // 31 = 1023.
            int hashCode = this.host.hashCode() * 31;
            int hashCode2 = (this.target.hashCode() + hashCode) * 31;
            Bundle data = this.data;
            return hashCode2 + (data == null ? 0 : data.hashCode());
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("OpenActivity(host=");
            builder.append(this.host);
            builder.append(", target=");
            builder.append(this.target);
            builder.append(", data=");
            builder.append(this.data);
            builder.append(')');
            return builder.toString();
        }
    }
}
