package app.video.effects;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One icon per effect. A tap sends the local broadcast "custom-message" with "apptype" set to the
 * icon's position, which picks that effect.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.IconHolder> {
  private final ArrayList<Integer> iconIds;
  private final Context context;

  public EffectAdapter(ArrayList<Integer> iconIds, Context context) {
    this.iconIds = iconIds;
    this.context = context;
  }

  @Override public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ImageView image = new ImageView(parent.getContext());
    int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
    image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
    image.setPadding(size / 16, size / 16, size / 16, size / 16);
    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    return new IconHolder(image);
  }

  @Override public void onBindViewHolder(final IconHolder holder, int position) {
    holder.image.setImageResource(iconIds.get(position));
    holder.image.setOnClickListener(v -> LocalBroadcastManager.getInstance(context)
        .sendBroadcast(new Intent("custom-message").putExtra("apptype", holder.getAdapterPosition())));
  }

  @Override public int getItemCount() {
    return iconIds.size();
  }

  static class IconHolder extends RecyclerView.ViewHolder {
    final ImageView image;

    IconHolder(ImageView image) {
      super(image);
      this.image = image;
    }
  }
}
