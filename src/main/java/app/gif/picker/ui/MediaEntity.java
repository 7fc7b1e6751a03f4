/*
 * Describes one picked or saved media item: its URI, display name, byte size and type, plus
 * mutable fields such as path, dimensions, rotation, frame count and duration that other code
 * fills in. Creator builds entries from a URI, either from a file or from a content-resolver
 * query, and restores them from a Parcel in the field order writeToParcel uses. The directory name
 * and a file-based URI are derived lazily from path. Equality and hash use only uri, name, size
 * and type.
 */
package app.gif.picker.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.base.AppUtils;
import app.extensions.ExtensionsKt;
import app.rating.CoroutineUtils;

import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MediaEntity implements Parcelable {
  public static final Creator CREATOR = new Creator(null);
  public final Lazy dirNameDelegate;
  public long duration;
  public final Lazy fastUriDelegate;
  public int frameCount;
  public int height;
  public final String name;
  public String path;
  public final long size;
  public final int type;
  public final Uri uri;
  public int width;
  public int rotation;

  /** Delay in ms of each frame of a GIF made from still images; 0 when the frames carry their own. */
  public long frameDelay;

  public static final class Creator implements Parcelable.Creator {
    public Creator(DefaultConstructorMarker marker) {
    }

    /**
     * For a file URI, the name and length are read from the file itself. Any other URI is queried
     * through the app's content resolver for its display name and size. Returns null when the
     * query yields no cursor.
     */
    public final MediaEntity fromUri(Uri uri, int i) {
      if (ExtensionsKt.isFileUri(uri)) {
        File file = androidx.core.net.UriKt.toFile(uri);
        return new MediaEntity(uri, file.getName(), file.length(), i);
      }
      Cursor query =
          AppUtils.getAppResolver().query(uri, new String[]{"_display_name", "_size"}, null, null, null);
      if (query == null) {
        return null;
      }
      MediaEntity mediaEntity = null;
      try {
        int columnIndex = query.getColumnIndex("_display_name");
        int columnIndex2 = query.getColumnIndex("_size");
        // With no rows there is no entity: the cursor is closed and null comes back.
        if (!query.moveToFirst()) { CoroutineUtils.closeFinally(query, null); return null; }
        String string = query.isNull(columnIndex) ? null : query.getString(columnIndex);
        if (string == null) {
          // A null display name falls back to the platform's localized untitled string.
          string = AppUtils.getApp().getString(android.R.string.untitled);
        }
        // A null size column becomes 0 bytes.
        Long valueOf = query.isNull(columnIndex2) ? null : Long.valueOf(query.getLong(columnIndex2));
        mediaEntity = new MediaEntity(uri, string, valueOf == null ? 0 : valueOf.longValue(), i);
      } catch (Throwable th) {
        try {
          throw th;
        } catch (Throwable th2) {
          // On any error, the cursor is closed with the error passed along and the error is
          // rethrown, so no entity is returned.
          CoroutineUtils.closeFinally(query, th);
          throw th2;
        }
      }
      CoroutineUtils.closeFinally(query, null);
      return mediaEntity;
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
      Parcelable readParcelable = parcel.readParcelable(Uri.class.getClassLoader());
      // checkNotNull throws if the parcel holds no URI or no name.
      Intrinsics.checkNotNull(readParcelable);
      String readString = parcel.readString();
      Intrinsics.checkNotNull(readString);
      MediaEntity entity = new MediaEntity((Uri) readParcelable, readString, parcel.readLong(), parcel.readInt());
      // Reads must follow the exact order of writeToParcel: uri, name, size, type, path, width,
      // height, rotation, frameCount, duration. Reordering either side misreads every later field.
      entity.path = parcel.readString();
      entity.width = parcel.readInt();
      entity.height = parcel.readInt();
      entity.rotation = parcel.readInt();
      entity.frameCount = parcel.readInt();
      entity.duration = parcel.readLong();
      return entity;
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
      return new MediaEntity[size];
    }
  }

  public MediaEntity(Uri uri2, String str, long j, int i) {
    this.uri = uri2;
    this.name = str;
    this.size = j;
    this.type = i;
    this.rotation = -1;
    // Both lazy values read path on first access and then keep their result, so path must be set
    // before getDirName or getFastUri is first called. Note that toString calls both.
    this.dirNameDelegate = CoroutineUtils.lazy(new Function0<String>() {
      @Override // kotlin.jvm.functions.Function0
      public String invoke() {
        String str = MediaEntity.this.path;
        if (str != null) {
          File parentFile = new File(str).getParentFile();
          String dirName = parentFile != null ? parentFile.getName() : null;
          if (dirName != null) {
            return dirName;
          }
        }
        // Without a path, or when the path has no parent, the platform's localized unknown-name
        // string is used. For example, /storage/Pictures/a.gif gives Pictures.
        return CoroutineUtils.getString(android.R.string.unknownName);
      }
    });
    this.fastUriDelegate = CoroutineUtils.lazy(new Function0<Uri>() {
      @Override // kotlin.jvm.functions.Function0
      public Uri invoke() {
        String str = MediaEntity.this.path;
        if (str != null) {
          return Uri.fromFile(new File(str));
        }
        // Without a path, the original URI is returned unchanged.
        return MediaEntity.this.uri;
      }
    });
  }

  @Override // android.os.Parcelable
  public int describeContents() {
    return 0;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MediaEntity)) {
      return false;
    }
    MediaEntity mediaEntity = (MediaEntity) obj;
    // Only these four fields count, so two entries that differ in path, dimensions or duration are
    // still equal. hashCode combines the same four fields.
    return Intrinsics.areEqual(this.uri, mediaEntity.uri) && Intrinsics.areEqual(this.name, mediaEntity.name) && this.size == mediaEntity.size && this.type == mediaEntity.type;
  }

  public final String getDirName() {
    return (String) this.dirNameDelegate.getValue();
  }

  public final Uri getUri() {
    return uri;
  }

  public final Uri getFastUri() {
    return (Uri) this.fastUriDelegate.getValue();
  }

  public final int hashCode() {
    return Integer.valueOf(this.type).hashCode() + ((Long.valueOf(this.size).hashCode() + ((this.name.hashCode() + (this.uri.hashCode() * 31)) * 31)) * 31);
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder("MediaEntity(uri=");
    sb.append(this.uri);
    sb.append(", name='");
    sb.append(this.name);
    sb.append("', size=");
    sb.append(this.size);
    sb.append(", type=");
    sb.append(this.type);
    sb.append(", path=");
    sb.append(this.path);
    sb.append(", width=");
    sb.append(this.width);
    sb.append(", height=");
    sb.append(this.height);
    sb.append(", rotation=");
    sb.append(this.rotation);
    sb.append(", frameCount=");
    sb.append(this.frameCount);
    sb.append(", duration=");
    sb.append(this.duration);
    sb.append(", dirName=");
    sb.append(getDirName());
    sb.append(", fastUri=");
    sb.append(getFastUri());
    sb.append(')');
    return sb.toString();
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeParcelable(this.uri, i);
    parcel.writeString(this.name);
    parcel.writeLong(this.size);
    parcel.writeInt(this.type);
    parcel.writeString(this.path);
    parcel.writeInt(this.width);
    parcel.writeInt(this.height);
    parcel.writeInt(this.rotation);
    parcel.writeInt(this.frameCount);
    parcel.writeLong(this.duration);
  }
}
