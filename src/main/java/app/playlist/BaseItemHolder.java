/*
 * A common bind step for playlist rows: it records the bound position for the click handlers and
 * shows the delete icon only when the adapter is editable.
 */
package app.playlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemHolder extends RecyclerView.ViewHolder
{

    public int position;

    public BaseItemHolder(View itemView)
    {
        super(itemView);
    }

    public void bind(int position)
    {
        this.position = position;
        // The cast requires every subclass to be a RecordingAdapter.ItemViewHolder.
        RecordingAdapter.ItemViewHolder holder = (RecordingAdapter.ItemViewHolder) this;
        holder.nameText.setText("-");
        holder.deleteButton.setVisibility(holder.getAdapter().editable ? View.VISIBLE : View.GONE);
    }

}
