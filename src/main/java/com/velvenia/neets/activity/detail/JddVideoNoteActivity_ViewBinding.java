/*
 * Wires the note activity's views and click handling, and clears them again. The one-argument
 * constructor uses the window's decor view as the root. Each required view is found by id and cast
 * to its field type, failing with the given description if it is absent or of another type. Both
 * the commit and back views send clicks to `onViewClicked`, which tells them apart by id. Those
 * two views are kept so that `unbind` can remove their listeners.
 */
package com.velvenia.neets.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;

public class JddVideoNoteActivity_ViewBinding implements Unbinder {
  private JddVideoNoteActivity target;

  /**
   * Kept only so `unbind` can detach the back button's listener, since that view has no field on
   * the activity.
   */
  private View viewImgBack;

  private View viewCommit;

  @UiThread
  public JddVideoNoteActivity_ViewBinding(JddVideoNoteActivity target) {
    // Binding against the decor view lets lookups by id reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JddVideoNoteActivity_ViewBinding(final JddVideoNoteActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    // `commit` is both a field and a click source, so it is found once, cast for the field, and
    // kept for its listener.
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    viewCommit = view;
    // A debouncing listener drops repeat taps that come in too quickly, which keeps a double tap
    // on commit from sending the note twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JddVideoNoteActivity target = this.target;
    // `unbind` works once; a second call throws because `target` is already `null`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.et = null;
    target.commit = null;

    // Listeners are removed so the views no longer hold the activity through their anonymous
    // listeners.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
