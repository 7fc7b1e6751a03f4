/*
 * Describes one picked media item. The identity fields uri, name, size and type are fixed at
 * construction; path, dimensions, rotation, frame count and duration stay mutable. Equality and
 * hashing use only the four identity fields, while the Parcel form carries all ten stored fields
 * in a fixed order that createFromParcel reads back. dirName and fastUri are derived from path on
 * first access and cached, and CREATOR.fromUri builds an entity from a file uri or from a
 * content-resolver query.
 */
package com.mimevan.editor.gif.picker;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.OpenableColumns;

import com.mimevan.base.common.app.AppGlobals;
import com.mimevan.base.util.ExtensionsKt;
import com.mimevan.util.KotlinUtils;

import d.g.b.c.b.i.f_2;

import java.io.File;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/** 媒体实体 */
public final class MediaEntity implements Parcelable {

    public final Uri uri;
    public final String name;
    public final long size;
    public final int type;

    /** 文件路径 可为null */
    public String path;

    public int width, height, rotation;

    public int frameCount;
    public long duration;

    /** 路径:父文件夹 */
    public final Lazy dirName = KotlinUtils.lazy(new DirNameInitializer());

    public final String getDirName() {
        return (String) dirName.getValue();
    }

    /** 快速uri */
    public final Lazy fastUri = KotlinUtils.lazy(new FastUriInitializer());

    public final Uri getFastUri() {
        return (Uri) fastUri.getValue();
    }

    public MediaEntity(Uri uri, String name, long size, int type) {
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.type = type;
        // Rotation starts at -1, while width, height, frameCount and duration keep Java's default
        // of 0.
        this.rotation = -1;
    }

    /**
     * Only uri, name, size and type are compared, so two entities that differ only in path or
     * width are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MediaEntity)) return false;

        MediaEntity that = (MediaEntity) obj;
        return Objects.equals(this.uri, that.uri)
                && Objects.equals(this.name, that.name)
                && this.size == that.size
                && this.type == that.type;
    }

    @Override
    public int hashCode() {
        int result = this.uri.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + Long.hashCode(this.size);
        result = 31 * result + this.type;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MediaEntity(");
        builder.append("uri=").append(uri);
        builder.append(", name='").append(name).append('\'');
        builder.append(", size=").append(size);
        builder.append(", type=").append(type);
        builder.append(", path=").append(path);
        builder.append(", width=").append(width);
        builder.append(", height=").append(height);
        builder.append(", rotation=").append(rotation);
        builder.append(", frameCount=").append(frameCount);
        builder.append(", duration=").append(duration);
        // Calling toString forces both lazy values, so calling it before path is set fixes dirName
        // and fastUri to their no-path results.
        builder.append(", dirName=").append(getDirName());
        builder.append(", fastUri=").append(getFastUri());
        return builder.append(')').toString();
    }

    // Parcelable
    @Override public int describeContents() {
        return 0;
    }

    /**
     * The write order must match createFromParcel field for field; the lazy values are not written
     * and are recomputed from path after unparceling.
     */
    @Override public void writeToParcel(Parcel p, int flags) {
        p.writeParcelable(uri, flags);
        p.writeString(name);
        p.writeLong(size);
        p.writeInt(type);
        p.writeString(path);
        p.writeInt(width);
        p.writeInt(height);
        p.writeInt(rotation);
        p.writeInt(frameCount);
        p.writeLong(duration);
    }

    /** 父文件夹名称,没有路径时为未知名称 */
    private final class DirNameInitializer extends Lambda implements Function0 {
        DirNameInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Read only at the first getDirName call; for example, the path
            // /sdcard/DCIM/Camera/a.gif gives Camera.
            String path = MediaEntity.this.path;
            String dir = null;
            if (path != null) {
                File parentFile = new File(path).getParentFile();
                if (parentFile != null) {
                    dir = parentFile.getName();
                }
            }
            // A null path, or a bare name such as a.gif that has no parent, falls back to a value
            // from android.R.string.unknownName.
            return dir == null ? f_2.N(android.R.string.unknownName) : dir;
        }
    }

    /** 有路径时使用文件uri,否则使用原uri */
    private final class FastUriInitializer extends Lambda implements Function0 {
        FastUriInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            String path = MediaEntity.this.path;
            Uri fileUri = path == null ? null : Uri.fromFile(new File(path));
            return fileUri == null ? MediaEntity.this.uri : fileUri;
        }
    }

    /** Parcelable.Creator 实现 */
    public static final class CreatorImpl implements Parcelable.Creator {

        public CreatorImpl(DefaultConstructorMarker marker) {}

        @Override
        public Object createFromParcel(Parcel p) {
            // With requireNonNull, a parcel that lacks the uri or the name throws
            // NullPointerException instead of yielding an entity.
            final Uri uri = Objects.requireNonNull(p.readParcelable(Uri.class.getClassLoader()));
            // Java evaluates arguments left to right, so name, size and type are read in the order
            // writeToParcel wrote them.
            final MediaEntity r = new MediaEntity(uri, Objects.requireNonNull(p.readString()), p.readLong(), p.readInt());
            r.path = p.readString();
            r.width = p.readInt();
            r.height = p.readInt();
            r.rotation = p.readInt();
            r.frameCount = p.readInt();
            r.duration = p.readLong();
            return r;
        }

        @Override public Object[] newArray(int size) {
            return new MediaEntity[size];
        }

        /** 根据uri创建MediaEntity */
        public final MediaEntity fromUri(Uri uri, int type) {
            MediaEntity entity = null;
            // For file uris, the name and length come from a File object, and File.length gives 0
            // for a missing file.
            if (ExtensionsKt.isFileUri(uri)) {
                File file = f.g.b.c.e0(uri);
                entity = new MediaEntity(uri, KotlinUtils.fileName(file), file.length(), type);
            } else {
                Cursor cursor = AppGlobals.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
                if (cursor != null) {
                    try {
                        final int columnName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        final int columnSize = cursor.getColumnIndex(OpenableColumns.SIZE);
                        // On an empty cursor the reads below throw, and that path goes through the
                        // catch, which closes the cursor and rethrows.
                        cursor.moveToFirst();
                        String name = cursor.isNull(columnName) ? null : cursor.getString(columnName);
                        // A null display name falls back to the system untitled string, and a null
                        // size below falls back to 0.
                        if (name == null) {
                            name = AppGlobals.getAppContext().getString(android.R.string.untitled);
                        }
                        Long size = cursor.isNull(columnSize) ? null : Long.valueOf(cursor.getLong(columnSize));
                        entity = new MediaEntity(uri, name, size == null ? 0L : size.longValue(), type);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            KotlinUtils.closeFinally(cursor, th);
                        }
                    }
                    // Normal path: the cursor is closed with no pending error; the catch never
                    // reaches this point because it rethrows.
                    KotlinUtils.closeFinally(cursor, null);
                }
            }
            // Null when the content resolver returns no cursor.
            return entity;
        }
    }

    public static final CreatorImpl CREATOR = new CreatorImpl(null);
}
