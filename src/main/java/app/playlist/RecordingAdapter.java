/*
 * Feeds a list of Song objects to a RecyclerView as rows, each with a name, a play/pause toggle
 * and a delete icon. Each holder keeps the position from its last bind; the click handlers use
 * that position to look up the song and report to the optional ItemActionListener. The adapter's
 * editable flag decides whether delete shows.
 */
package app.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Song;

import com.seltalio.obrelix.R;

import java.util.List;

public class RecordingAdapter extends RecyclerView.Adapter<BaseItemHolder>
{
	public interface ItemActionListener
	{

		void onDelete(int position, String name);

		void onPlayToggled(int position, String name, boolean play);
	}

	public boolean editable;
	public List<Song> items;
	public ItemActionListener listener;

	public RecordingAdapter(List<Song> items, boolean editable)
	{
		// The list is kept as given, so changes to it show in the rows once RecyclerView is
		// notified of them.
		this.items = items;
		this.editable = editable;
	}

	@Override
	public BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false because RecyclerView adds the row itself; parent is still passed
		// so the row's layout params apply.
		return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recording_item, parent, false));
	}

	@Override
	public void onBindViewHolder(BaseItemHolder holder, int position)
	{
		holder.bind(position);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public class ItemViewHolder extends BaseItemHolder
	{

		public TextView nameText;
		public ImageView deleteButton;
		public ImageView playButton;

		public ItemViewHolder(View itemView)
		{
			super(itemView);

			nameText = itemView.findViewById(R.id.name_tv);
			playButton = itemView.findViewById(R.id.play_iv);
			deleteButton = itemView.findViewById(R.id.delete_iv);

			deleteButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ItemViewHolder holder = ItemViewHolder.this;
					RecordingAdapter adapter = holder.getAdapter();
					// Without a listener, delete taps do nothing.
					if (adapter.listener != null)
						adapter.listener.onDelete(holder.position, adapter.items.get(holder.position).name);
				}
			});
			playButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ItemViewHolder holder = ItemViewHolder.this;
					Song song = holder.getAdapter().items.get(holder.position);
					// Flips the song's own playing flag and icon first, then tells the listener
					// the new state; playing true shows the pause icon.
					if (song.playing)
					{
						song.playing = false;
						playButton.setImageResource(R.mipmap.play);
					}
					else
					{
						song.playing = true;
						playButton.setImageResource(R.mipmap.pause);
					}
					if (holder.getAdapter().listener != null)
						holder.getAdapter().listener.onPlayToggled(holder.position, song.name, song.playing);
				}
			});
		}

		final RecordingAdapter getAdapter()
		{
			return RecordingAdapter.this;
		}

		@Override
		public void bind(int position)
		{
			// Runs the base bind first, so its "-" placeholder is then replaced by the song name.
			super.bind(position);
			Song song = items.get(position);

			playButton.setImageResource(song.playing ? R.mipmap.pause : R.mipmap.play);
			nameText.setText(song.name);
		}
	}
}
