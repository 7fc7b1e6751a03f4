package app.rating;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Rotation of a shake keyframe: even indices rest at zero, odd ones swing to alternating sides
 * with an angle that shrinks towards the last keyframe.
 */
public final class RotationKeyframeFunction extends Lambda implements Function4 {
    public static final RotationKeyframeFunction instance = new RotationKeyframeFunction();

    public RotationKeyframeFunction() {
        super(4);
    }

    @Override
    public Object invoke(final Object index, final Object count, final Object start, final Object maxAngle) {

        final int idx = ((Number) index).intValue();
        final int cnt = ((Number) count).intValue();
        final float strt = ((Number) start).floatValue();
        final float interval = ((Number) maxAngle).floatValue() - strt;

        // Amplitude falls linearly from start plus the full interval at index 0 down to start at
        // the last index; with count 39, start 0 and max 2, index 1 gives 2*38/39, about 1.95.
        float res = strt + interval * (cnt - idx) * 1.0f / cnt;

        // Even keyframes are zero; indices 1, 5, 9 swing negative and 3, 7, 11 positive, so the
        // swing alternates sides.
        if (idx % 2 == 0) res = 0f;
        else if ((idx - 1) % 4 == 0) res = -res;

        return res;
    }
}
