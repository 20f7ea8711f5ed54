/*
 * Shows a list of templates as cards in a RecyclerView, each with the template's name and a save
 * and a delete button. Clicks are not handled here. Each button reports its row position and
 * template to the listener given to the constructor. The adapter keeps the caller's list itself
 * rather than a copy, so removeItem and the caller see the same items, and removeItem rebinds
 * later rows so their captured positions stay current.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.listener.TemplateListListener;
import com.brarizo.sejasaapp.model.v2.base.template.Template;

import java.util.List;

public class TemplateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, not a copy; a null list shows no rows.
     */
    private List<Template> items;
    private Context context;
    /**
     * Per instance, so every holder of this adapter uses the listener passed to its constructor.
     */
    private TemplateListListener listener;

    public TemplateListAdapter(Context context, List<Template> items, TemplateListListener listener){
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Removes from the backing list itself, so the caller's list shrinks too; the position must be
     * within the current size. Every later row is bound again, so its click callbacks capture its
     * new position.
     */
    public void removeItem(int position){
        this.items.remove(position);
        notifyItemRemoved(position);
        // Example: removing position 2 from six items leaves five, so 5 - 2 = 3 rows (positions 2,
        // 3 and 4) are rebound.
        notifyItemRangeChanged(position, items.size() - position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the card gets its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_template_card_view, parent, false);
        // The holder gets the adapter's context, not the parent's.
        return new TemplateViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder != null){
            if (viewHolder instanceof TemplateViewHolder){
                // The position must index into items; a null entry still binds, with the name left
                // unchanged.
                final Template template = items.get(position);
                ((TemplateViewHolder)viewHolder).bindData(template, context, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Not static, so its click handlers read the adapter's listener field.
     */
    private class TemplateViewHolder extends RecyclerView.ViewHolder{
        TextView templateNameTextView;
        Button templateSaveButton;
        Button templateDeleteButton;
        /**
         * The two state keys that setSaveButtonState and setDeleteButtonState compare with equals;
         * any other string changes nothing.
         */
        private String BUTTON_IDLE = "button_idle";
        private String BUTTON_PROCESSING = "button_processing";

        Context context;
        TemplateViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            this.templateNameTextView = (TextView)view.findViewById(R.id.adapter_template_name);
            this.templateSaveButton = (Button) view.findViewById(R.id.adapter_template_save_button);
            this.templateDeleteButton = (Button)view.findViewById(R.id.adapter_template_delete_button);
        }

        /**
         * The position is captured at bind time, so it is only as current as the last rebind. A
         * null template leaves the name text unchanged, but both buttons still pass null to the
         * listener.
         */
        void bindData(final Template template, Context context, final int position){
            if (template != null){
                this.templateNameTextView.setText(template.getName());
            }
            // The click listeners are replaced on every bind, so a recycled holder reports the
            // template it now shows.
            this.templateSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSavePressed(position, template);
                }
            });
            this.templateDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeletePressed(position, template);
                }
            });
        }

        /**
         * The idle state enables the button with its normal label, and the processing state
         * disables it with the in-progress label.
         */
        void setSaveButtonState(String state, Context context){
            if (state.equals(BUTTON_IDLE)){
                this.templateSaveButton.setEnabled(true);
                this.templateSaveButton.setText(context.getString(R.string.adapter_template_save_button));
            }
            if (state.equals(BUTTON_PROCESSING)){
                this.templateSaveButton.setEnabled(false);
                this.templateSaveButton.setText(context.getString(R.string.adapter_template_saving_button));
            }
        }

        void setDeleteButtonState(String state, Context context){
            if (state.equals(BUTTON_IDLE)){
                this.templateDeleteButton.setEnabled(true);
                this.templateDeleteButton.setText(context.getString(R.string.adapter_template_delete_button));
            }
            if (state.equals(BUTTON_PROCESSING)){
                this.templateDeleteButton.setEnabled(false);
                this.templateDeleteButton.setText(context.getString(R.string.adapter_template_deleting_button));
            }
        }
    }

}
