/*
 * Binds YoutubeVodItem records to rows of the video list, inflating youtube_vod_list_item only
 * when no recycled row is given. Each row loads the item's thumbnail URL into its ImageView with
 * Picasso, using the fragment's activity as context. It also fills the title and description text.
 * The adapter keeps the list reference it was given, so changes to that list appear after
 * notifyDataSetChanged.
 */
package co.fentelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class YoutubeVodAdapter extends BaseAdapter {
    public YoutubeVodAdapter(VideoListFragment f, Context context, ArrayList<YoutubeVodItem> items) {
        super();
        this.fragment = f;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.itemLayout = R.layout.youtube_vod_list_item;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int pos) {
        // Returns the whole YoutubeVodItem, not a single field of it.
        return this.items.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // The row position serves as the id, so ids shift whenever the list changes.
        return pos;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(this.itemLayout, viewGroup, false);
        }
        ImageView thumbImageView = (ImageView) view.findViewById(R.id.thumbnail);
        // Loading into the same ImageView on every bind lets Picasso replace a request still
        // pending on a recycled row.
        com.squareup.picasso.Picasso.with(this.fragment.getActivity()).load(this.items.get(pos).thumbnailUrl).into(thumbImageView);
        ((TextView) view.findViewById(R.id.title)).setText(this.items.get(pos).title);
        ((TextView) view.findViewById(R.id.description)).setText(this.items.get(pos).description);
        return view;
    }

    final VideoListFragment fragment;
    Context context;
    ArrayList<YoutubeVodItem> items;
    int itemLayout;
    LayoutInflater inflater;
}
