/*
 * View binding for the activity_output layout, which holds a list and a back toolbar. inflate
 * builds it, and getRoot returns the LinearLayout root.
 */
package app.gif.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.library.common.widget.BackToolbar;
import com.mimevan.gif.R;

public final class RecyclerBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BackToolbar toolbar;

  public RecyclerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull BackToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated without a parent and is not attached. The root must be a LinearLayout
    // or the cast throws, and a missing id leaves that field null.
    View root = inflater.inflate(R.layout.activity_output, null, false);
    return new RecyclerBinding((LinearLayout) root, root.findViewById(R.id.recycler_view),
        root.findViewById(R.id.toolbar));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
