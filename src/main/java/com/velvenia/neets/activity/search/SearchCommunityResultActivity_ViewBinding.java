/*
 * Connects the activity's layout views to its fields by id and sends clicks on the delete,
 * new-note and cancel views to onViewClicked through debouncing listeners. The clickable views are
 * kept in fields so unbind can detach their listeners and clear the activity's view fields.
 */
package com.velvenia.neets.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;

public class SearchCommunityResultActivity_ViewBinding implements Unbinder{
	private SearchCommunityResultActivity target;
	private View                         cancelBtnView;
	private View                         imageDeleteView;
	private View                         newNoteView;
	
	@UiThread
	public SearchCommunityResultActivity_ViewBinding(SearchCommunityResultActivity target){
		// With no source given, the window's decor view is the root searched for every id.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public SearchCommunityResultActivity_ViewBinding(final SearchCommunityResultActivity target, View source){
		this.target = target;
		
		View view;
		// A required lookup fails with a message naming the field when the id is missing or has
		// the wrong type.
		target.searchEditText = Utils.findRequiredViewAsType(source, R.id.public_searchEditText, "field 'searchEditText'", EditText.class);
		view = Utils.findRequiredView(source, R.id.public_image_delete, "field 'imageDelete' and method 'onViewClicked'");
		target.imageDelete = Utils.castView(view, R.id.public_image_delete, "field 'imageDelete'", ImageButton.class);
		this.imageDeleteView = view;
		// The debouncing listener drops rapid repeat clicks before calling onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View v){
				target.onViewClicked(v);
			}
		});
		target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mLRecyclerView'", LRecyclerView.class);
		target.noResult = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'noResult'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.new_note, "field 'newNote' and method 'onViewClicked'");
		target.newNote = Utils.castView(view, R.id.new_note, "field 'newNote'", TextView.class);
		this.newNoteView = view;
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View v){
				target.onViewClicked(v);
			}
		});
		// The cancel button has no field in the activity; it is bound only for its click.
		view = Utils.findRequiredView(source, R.id.public_cancelBtn, "method 'onViewClicked'");
		this.cancelBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View v){
				target.onViewClicked(v);
			}
		});
	}
	
	@CallSuper
	@Override
	public void unbind(){
		SearchCommunityResultActivity target = this.target;
		// Unbinding works only once: a second call finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.searchEditText = null;
		target.imageDelete = null;
		target.mLRecyclerView = null;
		target.noResult = null;
		target.newNote = null;
		
		// Listeners are removed because each one holds the activity as target.
		this.imageDeleteView.setOnClickListener(null);
		this.imageDeleteView = null;
		this.newNoteView.setOnClickListener(null);
		this.newNoteView = null;
		this.cancelBtnView.setOnClickListener(null);
		this.cancelBtnView = null;
	}
}
