/*
 * Holds two int preferences as PreferenceDelegate objects: maximum frame size, default 640, and
 * maximum video frame count, default 400. The properties array holds their property references,
 * which FrameSizeBinder and FrameCountBinder pass to setValue by position.
 */
package app.settings.frame;

import app.extensions.PreferenceDelegate;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

// 最大帧尺寸和最大视频帧数的偏好设置
public final class SettingsDefaults {
    public static final SettingsDefaults instance = new SettingsDefaults();
    public static final KProperty<Object>[] properties;
    public static final PreferenceDelegate maxFrameSize;
    public static final PreferenceDelegate maxVideoFrameCount;

    static {
        KProperty[] propertyReference1Arr = new KProperty[2];
        // The order is fixed: index 0 is maxFrameSize and index 1 is maxVideoFrameCount. The
        // binders rely on these positions.
        propertyReference1Arr[0] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(SettingsDefaults.class, "maxFrameSize", "getMaxFrameSize()I", 0));
        propertyReference1Arr[1] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(SettingsDefaults.class, "maxVideoFrameCount", "getMaxVideoFrameCount()I", 0));
        properties = propertyReference1Arr;
        maxFrameSize = new PreferenceDelegate(640, null, 2);
        maxVideoFrameCount = new PreferenceDelegate(400, null, 2);
    }
}
