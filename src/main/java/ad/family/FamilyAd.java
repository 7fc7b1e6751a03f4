/*
 * Describes one in-house promotion for another app and loads the set of them from Android
 * resources. Each flag in the family_ad_flags string array names a group of resources: package,
 * title, body, action text, icon, cover and an optional action color. loadFamilyAds turns each
 * group into a FamilyAd or a null slot. getValidAds drops the nulls and the ads for which
 * isInstalled is true, and keeps at most four. reportClick opens the store page for a package with
 * referrer parameters. The static flagToPackage map is built once at class load and lets
 * getCurrentFlag find this app's own flag from its package name.
 */
package ad.family;

import android.graphics.drawable.Drawable;

import com.mimevan.gif.R;

import ad.core.AdExtensionsKt;

import app.base.AppUtils;
import app.base.BaseApp;
import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 推广页实体类
 */
public final class FamilyAd {

    /**
     * 自有广告配置，key为包名，value为资源标识
     */
    public static final Map<String, String> flagToPackage;
    /**
     * Shared stateless loader, reached as FamilyAd.Companion everywhere in this code.
     */
    public static final FamilyAdLoader Companion;

    public final String packageName;
    public final String flag;

    public final String title;

    public final String body;

    /**
     * 行动召唤
     */
    public final String action;

    /**
     * 行动召唤颜色
     */
    public final Integer actionColor;

    public final Drawable cover;

    public final Drawable icon;

    static {
        Companion = new FamilyAdLoader(null);
        // Runs once, when the class is first used, so all fourteen string lookups happen at that
        // moment.
        kotlin.Pair[] pairs = new kotlin.Pair[7];
        int i = 0;

        pairs[0] = new kotlin.Pair<>(CoroutineUtils.getString(R.string.family_package_mp3), CoroutineUtils.getString(R.string.family_flag_mp3));
        pairs[1] = new kotlin.Pair<>(CoroutineUtils.getString(R.string.family_package_video), CoroutineUtils.getString(R.string.family_flag_video));
        pairs[2] = new kotlin.Pair<>(CoroutineUtils.getString(R.string.family_package_qr), CoroutineUtils.getString(R.string.family_flag_qr));
        pairs[3] = new kotlin.Pair<>(CoroutineUtils.getString(R.string.family_package_split), CoroutineUtils.getString(R.string.family_flag_split));
        pairs[4] = new kotlin.Pair<>(CoroutineUtils.getString(R.string.family_package_merger), CoroutineUtils.getString(R.string.family_flag_merger));
        pairs[5] = new kotlin.Pair<>(CoroutineUtils.getString(R.string.family_package_gif), CoroutineUtils.getString(R.string.family_flag_gif));
        pairs[6] = new kotlin.Pair<>(CoroutineUtils.getString(R.string.family_package_file), CoroutineUtils.getString(R.string.family_flag_file));
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        // A LinkedHashMap keeps the seven entries in array order; if two package strings were
        // equal, the later pair's flag would replace the earlier one.
        Map linkedHashMap = new LinkedHashMap<>(CoroutineUtils.mapCapacity(7));
        Intrinsics.checkNotNullParameter(pairs, "<this>");
        Intrinsics.checkNotNullParameter(linkedHashMap, "destination");
        Intrinsics.checkNotNullParameter(linkedHashMap, "<this>");
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        for (; i < 7; i++) {
            kotlin.Pair pair = pairs[i];
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
        flagToPackage = linkedHashMap;
    }

    /**
     * Arguments come in the order flag, packageName, title, body, action, icon, cover,
     * actionColor, which is not the field order. Every argument except actionColor is checked
     * non-null, so only actionColor can be null on an instance.
     */
    public FamilyAd(String str, String str2, String str3, String str4, String str5, Drawable drawable, Drawable drawable2, Integer num) {
        Intrinsics.checkNotNullParameter(str, "flag");
        Intrinsics.checkNotNullParameter(str2, "packageName");
        Intrinsics.checkNotNullParameter(str3, "title");
        Intrinsics.checkNotNullParameter(str4, "body");
        Intrinsics.checkNotNullParameter(str5, "action");
        Intrinsics.checkNotNullParameter(drawable, "icon");
        Intrinsics.checkNotNullParameter(drawable2, "cover");
        this.flag = str;
        this.packageName = str2;
        this.title = str3;
        this.body = str4;
        this.action = str5;
        this.icon = drawable;
        this.cover = drawable2;
        this.actionColor = num;
    }

    /**
     * Value equality over all eight fields, each compared with the null-tolerant
     * Intrinsics.areEqual; the drawables are compared by their own equals too.
     */
    public boolean equals(java.lang.Object obj) {
        if ((this == obj)) {
            return true;
        }
        if (!(obj instanceof FamilyAd)) {
            return false;
        }
        FamilyAd other = (FamilyAd) obj;
        if (!Intrinsics.areEqual(this.flag, other.flag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, other.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, other.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, other.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, other.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cover, other.cover)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actionColor, other.actionColor)) {
            return false;
        }

        return true;
    }

    /**
     * Combines the fields in the same order equals checks them, multiplying by 31 before adding
     * each next hash, with int overflow wrapping. A null actionColor adds 0; the other fields
     * cannot be null because the constructor rejects null.
     */
    public int hashCode() {
        int coverHash = this.cover.hashCode();
        int iconHash = this.icon.hashCode();
        // Example: if every text field hashed to 1, this gives ((((1*31+1)*31+1)*31+1)*31+1)*31 =
        // 29583455.
        int textHash = ((((this.flag.hashCode() * 31 + this.packageName.hashCode()) * 31 + this.title.hashCode()) * 31 + this.body.hashCode()) * 31 + this.action.hashCode()) * 31;
        int withIcon = (iconHash + textHash) * 31;
        int withCover = (coverHash + withIcon) * 31;
        java.lang.Integer num = this.actionColor;
        int colorHash = 0;
        if ((num != null)) {
            colorHash = num.hashCode();
        }
        return withCover + colorHash;
    }

    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder("FamilyAd(flag=");
        sb.append(this.flag);
        sb.append(", packageName=");
        sb.append(this.packageName);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", body=");
        sb.append(this.body);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", cover=");
        sb.append(this.cover);
        sb.append(", actionColor=");
        sb.append(this.actionColor);
        sb.append(')');
        return sb.toString();
    }

    /**
     * The marker argument is ignored; Companion is built with null.
     */
    public static final class FamilyAdLoader {
        public FamilyAdLoader(DefaultConstructorMarker marker) {
        }

        /**
         * getIdentifier returns 0 when no drawable has this name, which is logged and gives null.
         * If loading a found resource throws, a debuggable build rethrows and any other build
         * returns null.
         */
        public final Drawable getDrawableByName(String str) {
            int resId = CoroutineUtils.getIdentifier(str, "drawable");
            Drawable drawable = null;
            if ((!(resId != 0))) {

                ExtensionsKt.logDebug("FamilyAd", "不存在：" + str);
                return null;
            }
            try {
                drawable = CoroutineUtils.getDrawable(resId);
            } catch (java.lang.Exception e) {
                if ((AppUtils.isDebuggable())) {

                    throw e;
                }
            }
            return drawable;
        }

        /**
         * Maps this app's package name to its flag through flagToPackage, falling back to the
         * package name itself. The result is the loader key in FamilyAdFetchTask and the referrer
         * suffix in reportClick.
         */
        public final String getCurrentFlag() {
            java.lang.String str = FamilyAd.flagToPackage.get(AppUtils.getApp().getPackageName());
            if ((str == null)) {

                str = AppUtils.getApp().getPackageName();
            }

            return str;
        }

        /**
         * Same pattern for string resources: an unknown name gives null after a debug log, and a
         * failing read rethrows in a debuggable build and gives null otherwise.
         */
        public final String getStringByName(String str) {
            int resId = CoroutineUtils.getIdentifier(str, "string");
            if ((!(resId != 0))) {

                ExtensionsKt.logDebug("FamilyAd", "不存在：" + str);
                return null;
            }
            try {
                java.lang.String value = CoroutineUtils.getString(resId);
                return value;
            } catch (java.lang.Exception e) {
                if ((AppUtils.isDebuggable())) {

                    throw e;
                }

                return null;
            }
        }

        /**
         * Keeps the ads that parsed and for which isInstalled is false, then caps the result at 4 via
         * take.
         */
        public final List<FamilyAd> getValidAds() {
            // Entries keep the order of the family_ad_flags array, so the first qualifying flags
            // are the ones kept.
            Iterable iterable = loadFamilyAds();
            ArrayList list = new ArrayList<>();
            for (Object o : iterable) {
                FamilyAd familyAd = (FamilyAd) o;
                if (familyAd != null && !AdExtensionsKt.isInstalled(familyAd)) {
                    list.add(o);
                }
            }
            Intrinsics.checkNotNullParameter(list, "<this>");
            ArrayList nonNullList = new ArrayList<>();
            Intrinsics.checkNotNullParameter(list, "<this>");
            Intrinsics.checkNotNullParameter(nonNullList, "destination");
            for (Object o : list) {
                if (o != null) {
                    nonNullList.add(o);
                }
            }
            // With six qualifying ads the first four are returned, with two both are, and with
            // none the list is empty.
            return kotlin.collections.CollectionsKt.take(nonNullList, 4);
        }

        /**
         * Adds one slot per entry of family_ad_flags, in array order, so the list length always
         * equals the array length. A slot holds a FamilyAd only when every required resource for
         * its flag resolves.
         */
        public final List<FamilyAd> loadFamilyAds() {
            java.lang.String[] flags = CoroutineUtils.getStringArrayRes(R.array.family_ad_flags);
            ArrayList<FamilyAd> arrayList = new ArrayList<>(flags.length);
            int length = flags.length;
            int index = 0;
            while ((!(index >= length))) {
                java.lang.String str = flags[index];
                index++;
                FamilyAdLoader companion = FamilyAd.Companion;
                Intrinsics.checkNotNullParameter(str, "flag");
                // For a flag such as demo, the names tried in order are family_package_demo,
                // family_title_demo, family_body_demo, family_action_demo, family_icon_demo and
                // family_cover_demo. The first one missing stops the chain and leaves familyAd
                // null.
                java.lang.String packageName = companion.getStringByName("family_package_" + str);
                FamilyAd familyAd = null;
                if ((packageName != null)) {
                    String title = companion.getStringByName("family_title_" + str);
                    if ((title != null)) {
                        String body = companion.getStringByName("family_body_" + str);
                        if ((body != null)) {

                            String action = companion.getStringByName("family_action_" + str);
                            if ((action != null)) {
                                Drawable icon = companion.getDrawableByName("family_icon_" + str);
                                if ((icon != null)) {
                                    Drawable cover = companion.getDrawableByName("family_cover_" + str);
                                    if ((cover != null)) {

                                        // The color is optional: a missing
                                        // family_action_color_<flag> gives resId 0 and a null
                                        // actionColor. A failure while reading it is swallowed
                                        // with a null color in every build, unlike the string and
                                        // drawable lookups.
                                        int resId = CoroutineUtils.getIdentifier("family_action_color_" + str, "color");
                                        Integer actionColor = null;
                                        if ((!(resId == 0))) {
                                            try {
                                                actionColor = CoroutineUtils.getColor(resId);
                                            } catch (java.lang.Exception e) {
                                                AppUtils.isDebuggable();
                                                actionColor = null;
                                            }
                                        }
                                        familyAd = new FamilyAd(str, packageName, title, body, action, icon, cover, actionColor);
                                    }
                                }
                            }
                        }
                    }
                }
                if ((familyAd == null)) {
                    Object[] args = new Object[1];
                    StringBuilder builder = new StringBuilder().append("解析自有广告失败，请检查是否已配置标识为").append(str).append("的资源，必须包括（R.string.family_package_").append(str).append(", R.string.family_title_");
                    builder.append(str).append(", R.string.family_body_").append(str).append(", R.string.family_action_");
                    builder.append(str).append(", R.drawable.family_icon_").append(str).append(", R.drawable.family_cover_");
                    args[0] = builder.append(str).append('）').toString();
                    ExtensionsKt.logError("FamilyAd", args);
                } else {
                    ExtensionsKt.logDebug("FamilyAd", "FamilyAd:" + str);
                }

                // Null slots are added too, so callers must skip them, as getValidAds and
                // FamilyAdFetchTask do.
                arrayList.add(familyAd);
            }
            return arrayList;
        }

        /**
         * Opens the store page for packageName through launchPlayStorePage, with a referrer that
         * names this app by its current flag and uses the caller's label as campaign.
         */
        public final void reportClick(java.lang.String str, java.lang.String str2) {
            Intrinsics.checkNotNullParameter(str, "packageName");
            Intrinsics.checkNotNullParameter(str2, "refererLabel");
            java.lang.String currentFlag = getCurrentFlag();
            BaseApp app = AppUtils.getApp();
            // With current flag demo and label exit, this is family_demo and the referrer is
            // utm_source%3Dfamily_demo%26utm_campaign%3Dexit, with = and & percent-encoded as %3D
            // and %26.
            java.lang.String str3 = "family_" + currentFlag;
            Intrinsics.checkNotNullParameter(app, "<this>");
            Intrinsics.checkNotNullParameter(str, "packageName");
            Intrinsics.checkNotNullParameter(str3, "referrerName");
            Intrinsics.checkNotNullParameter(str2, "referrerLabel");
            ExtensionsKt.launchPlayStorePage(app, str, "utm_source%3D" + str3 + "%26utm_campaign%3D" + str2);
        }
    }
}
