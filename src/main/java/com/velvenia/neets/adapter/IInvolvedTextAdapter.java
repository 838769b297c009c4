/*
 * Lists the notes a user took part in as single text rows, filled through addData, which replaces
 * the list and rebinds. A tap on a row's title opens NoteActivity and passes the tapped NotesBean
 * as a Serializable extra under the key "IInvolvedBean".
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.community.NoteActivity;
import com.velvenia.neets.model.communitybean.IInvolvedBean;

import java.util.List;

public class IInvolvedTextAdapter extends RecyclerView.Adapter<IInvolvedTextAdapter.InvolvedTextViewHolder>{
    private List<IInvolvedBean.NotesBean> notes;
    private Activity activity;

    public IInvolvedTextAdapter(Activity activity) {
        this.activity = activity;
    }
    @NonNull
    @Override
    public InvolvedTextViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the item root's layout_ attributes are not applied as layout params
        // when it is inflated.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.iinvo_lved_text_item,null,false);
        InvolvedTextViewHolder viewHolder = new InvolvedTextViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final InvolvedTextViewHolder holder, int i) {
        // Only the show-content text is bound, and the rest of the bean is read again when the row
        // is tapped.
        String showContent = notes.get(i).getShowContent();
        holder.titleView.setText(showContent);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured from i at bind time, so
                // the note opened matches the row's current place. For example, a row bound at 3
                // that has since moved to 2 opens notes.get(2).
                int position = holder.getLayoutPosition();
                IInvolvedBean.NotesBean notesBean = notes.get(position);
                Intent intent = new Intent(activity, NoteActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable only accepts a Serializable, so NotesBean must implement it for
                // this to compile.
                bundle.putSerializable("IInvolvedBean",notesBean);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never happens before addData.
        return notes==null?0:notes.size();
    }

    /**
     * Replaces the list rather than merging into it, then rebinds every visible row.
     */
    public void addData(List<IInvolvedBean.NotesBean> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }
    static class InvolvedTextViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        public InvolvedTextViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
