/*
 * Lists videos fetched from the server and opens a tapped one with an ACTION_VIEW intent on its
 * videoUrl. The adapter wraps the fragment's own items list, so VodListLoadTask appends parsed
 * rows to that list and then calls notifyDataSetChanged.
 */
package co.fentelin;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Position 3: the videos from the server; a tap opens the video.
 */
public final class VideoListFragment extends Fragment implements AdapterView.OnItemClickListener {
	ArrayList<YoutubeVodItem> items = new ArrayList<YoutubeVodItem>();
	YoutubeVodAdapter adapter;
	ListView listView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.video_list, container, false);
		listView = (ListView) rootView.findViewById(R.id.list);
		adapter = new YoutubeVodAdapter(this, getActivity(), items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Items outlive a recreated view while the fragment lives, so the load runs only when
		// nothing has been fetched, which avoids appending duplicates.
		if (items.isEmpty()) {
			new VodListLoadTask(this).execute();
		}
		return rootView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).videoUrl)));
	}

	static final class VodListLoadTask extends AsyncTask<Object, Object, String> {
		final VideoListFragment fragment;

		VodListLoadTask(VideoListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected String doInBackground(Object... params) {
			return GlobalUtil.httpPost("http://service.example/android/getVodList.asp", "");
		}

		@Override
		protected void onPostExecute(String result) {
			// Stops when the reply is empty or the fragment has no activity, i.e. is detached.
			if (result.equals("") || fragment.getActivity() == null) {
				return;
			}
			try {
				// Expected shape: an array whose first object holds resultset, an array with the
				// status object at 0 and the datalist holder at 1.
				JSONArray resultset = new JSONArray(result).getJSONObject(0).getJSONArray("resultset");
				if (!resultset.getJSONObject(0).getString("rescode").equals("0000")) {
					return;
				}
				JSONArray datalist = resultset.getJSONObject(1).getJSONArray("datalist");
				for (int i = 0; i < datalist.length(); i++) {
					JSONObject row = datalist.getJSONObject(i);
					fragment.items.add(new YoutubeVodItem(row.getString("thumbnail_url"), row.getString("title"),
							row.getString("description"), row.getString("vod_url")));
				}
				fragment.adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
