/*
 * Binds FileBrowActivity's back field to its ImageView by id and clears it on unbind, searching
 * the window's decor view when no source view is given.
 */
package yong.yunzhichuplayer.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yong.yunzhichuplayer.R;

public class FileBrowActivity_ViewBinding implements Unbinder {
  private FileBrowActivity target;

  public FileBrowActivity_ViewBinding(FileBrowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileBrowActivity_ViewBinding(FileBrowActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.activity_fragment_back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    FileBrowActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
  }
}
