/*
 * Fetches one page of a board's posts in the background and merges it into the fragment's shared
 * list state on the UI thread. onPreExecute sets the fragment's loading flag, and doInBackground
 * posts the page number and board id and returns the response text. onPostExecute parses that
 * text, appends the items, and switches between the list and the no-data view. It then drops the
 * footer once the last page is reached, refreshes the adapter and clears loading. Page 1 replaces
 * the list while later pages append, so pages must be requested in order.
 */
package co.fentelin;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

final class BoardListLoader extends AsyncTask {
    BoardListLoader(BoardListFragment fragment, int page) {
        super();
        this.fragment = fragment;
        this.page = page;
    }

    private String fetchPage() {
        try {
            // Waits 200 ms before the request; an interruption is printed and the request still
            // goes ahead.
            Thread.sleep(200);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Form body built from the page and board id; page 2 gives "page=2&board_id=" followed by
        // the fragment's boardId.
        String param = "page=" + this.page + "&board_id=" + this.fragment.boardId;
        this.fragment.getActivity().getApplicationContext();
        return GlobalUtil.httpPost("http://service.example/android/getBoardList.asp", param);
    }

    @Override protected final Object doInBackground(Object[] objectArray) {
        return fetchPage();
    }

    @Override protected final void onPostExecute(Object o) {
        String res = (String) o;
        // Clearing only for page 1 lets a refresh start over, while later pages add to what is
        // already shown.
        if (this.page == 1) {
            this.fragment.boardItems.clear();
        }
        // An empty response skips parsing, so the list keeps its current items (none after a
        // page-1 clear) and the visibility logic below still runs.
        if (!res.equals("")) {
            try {
                JSONArray jArray = new JSONArray(res);
                int size = jArray.length();
                // Element 1 carries the hasNextItem flag, and "N" marks the last page; element 0
                // is not read here.
                if (size > 1 && jArray.getJSONObject(1).getString("hasNextItem").equals("N")) {
                    this.fragment.lastPage = true;
                }
                // Board items start at index 2, so a 5-element array yields items from indices 2,
                // 3 and 4. A parse error stops the loop but keeps the items already added.
                for (int i = 2; i < size; i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    this.fragment.boardItems.add(new BoardItem(this.fragment, jsonObject.getString("board_idx"), jsonObject.getString("board_gubun"), jsonObject.getString("title"), jsonObject.getString("reg_date"), jsonObject.getString("list_img"), jsonObject.getString("hit"), jsonObject.getString("comment_cnt"), jsonObject.getString("view_yn")));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.fragment.boardItems.size() == 0) {
            this.fragment.rootView.findViewById(R.id.list).setVisibility(View.GONE);
            this.fragment.rootView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        }
        else {
            this.fragment.rootView.findViewById(R.id.no_data).setVisibility(View.GONE);
            this.fragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
        }
        // Once lastPage is true the footer is removed, and nothing in this task sets the flag back
        // to false.
        if (this.fragment.lastPage) {
            this.fragment.listView.removeFooterView(this.fragment.footerView);
        }
        this.fragment.adapter.notifyDataSetChanged();
        // loading stays true from onPreExecute until here, covering both the request and the list
        // update.
        this.fragment.loading = false;
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.loading = true;
    }

    final BoardListFragment fragment;
    final int page;
}
