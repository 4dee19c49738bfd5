/*
 * Builds the accumulated-list screen by inflating its layout and attaching an adapter to an empty
 * list owned here. It then starts a load task that fills that same list and refreshes the adapter.
 */
package co.fentelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 누적내역 
 */
public final class NujukListFragment extends Fragment { 

	View rootView;
	ListView listView;  
	ArrayList<NujukItem> items;
	NujukAdapter adapter; 			// 누적내역 리스트 아답터 

	/*
	 * 화면에 입력될때 호출된다. 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.sudang_nujuk_list, container, false);
		// A new list is made on every view creation, and both the adapter and the task work on
		// this one object.
		items = new ArrayList<NujukItem>();
		adapter = new NujukAdapter(this, getActivity(), items);
		listView = (ListView) rootView.findViewById(R.id.list);
		listView.setAdapter(adapter);
		NujukLoadTask task = new NujukLoadTask(this);
		// The task starts only after the adapter is set, because its onPostExecute calls
		// notifyDataSetChanged on fragment.adapter.
		task.execute(null, null, null);
		
		return rootView; 
	}

}
