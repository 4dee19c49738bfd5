/*
 * Fetches one page of road-address search results for the text in the activity's search field and
 * merges them into the activity's address list. onPreExecute sets isLoading and shows dialog 0.
 * doInBackground runs loadAddresses off the UI thread; it streams the XML reply through a pull
 * parser and writes each parsed juso entry, plus errorCode, errorMessage and totalCount, straight
 * into fields of the activity. onPostExecute then reads those same fields on the UI thread to
 * switch between the list and the empty view, drop the footer on the last page, refresh the
 * adapter and show any non-"0" error code in a dialog.
 */
package co.fentelin;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

final class AddressSearchTask extends AsyncTask {
    final AddressMain activity;
    /**
     * Page number sent as the page query parameter of the request.
     */
    final int page;

    AddressSearchTask(AddressMain addressMain, int page) {
        this.activity = addressMain;
        this.page = page;
    }

    /**
     * Always returns an empty string, because results reach the activity only through its fields.
     * Any exception, whether from the network, the parser or non-numeric totalCount text, lands in
     * the catch, which records errorCode -1.
     */
    private String loadAddresses() {
        try {
            String keyword = URLEncoder.encode(this.activity.searchEdit.getText().toString());
            String address = "https://zipapi.example/getJusoResult.asp?page=" + this.page + "&keyword=" + keyword;
            InputStream stream = new URL(address).openStream();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(stream, "utf-8");
            int parserEvent = parser.getEventType();
            // Holds the name of the element whose text is being read, so TEXT events can route the
            // value to the right field.
            String tag = "";
            while (parserEvent != XmlPullParser.END_DOCUMENT) {
                switch (parserEvent) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        // A new AddressFields is created at each juso start tag, and the text of
                        // the children that follow fills it. It joins addressList only when the
                        // matching end tag arrives, so a reply cut off inside a juso element adds
                        // nothing for it.
                        if (tag.equals("juso")) {
                            this.activity.addressFields = new AddressFields(this.activity);
                        }
                        if (tag.equals("roadAddr")) {
                        } else if (tag.equals("roadAddrPart1")) {
                        } else if (tag.equals("roadAddrPart2")) {
                        } else if (tag.equals("jibunAddr")) {
                        } else if (tag.equals("zipNo")) {
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        // The null check covers a juso end tag that arrives before any juso start
                        // tag has created an AddressFields.
                        if (tag.equalsIgnoreCase("juso") && this.activity.addressFields != null) {
                            this.activity.addressList.add(this.activity.addressFields);
                        }
                        // Text after a closing tag (the indentation between elements) belongs to
                        // no field.
                        tag = "";
                        break;
                    // TEXT events carry element content. For example, <zipNo>12345</zipNo> yields
                    // START_TAG zipNo, then TEXT 12345, so zipNo gets "12345". The five address
                    // tags write into the current addressFields, while errorCode, errorMessage and
                    // totalCount go onto the activity itself.
                    case XmlPullParser.TEXT:
                        if (tag.equals("roadAddr")) {
                            this.activity.addressFields.roadAddr = parser.getText();
                            break;
                        } else if (tag.equals("roadAddrPart1")) {
                            this.activity.addressFields.roadAddrPart1 = parser.getText();
                            break;
                        } else if (tag.equals("roadAddrPart2")) {
                            this.activity.addressFields.roadAddrPart2 = parser.getText();
                            break;
                        } else if (tag.equals("jibunAddr")) {
                            this.activity.addressFields.jibunAddr = parser.getText();
                            break;
                        } else if (tag.equals("zipNo")) {
                            this.activity.addressFields.zipNo = parser.getText();
                            break;
                        } else if (tag.equals("errorCode")) {
                            this.activity.errorCode = parser.getText();
                            break;
                        } else if (tag.equals("totalCount")) {
                            // The text is parsed as an integer; text that is not a number throws
                            // and falls through to the catch below.
                            this.activity.totalCount = Integer.valueOf(parser.getText());
                            break;
                        } else if (tag.equals("errorMessage")) {
                            this.activity.errorMessage = parser.getText();
                            break;
                        }
                        break;
                }
                parserEvent = parser.next();
            }
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // onPostExecute shows the failure as an error reply
            this.activity.errorCode = "-1";
            this.activity.errorMessage = this.activity.getString(R.string.msg_common_error);
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadAddresses();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Compares the accumulated list size with totalCount to detect the last page. For example,
        // with totalCount 25, 25 loaded items set isLastPage and 20 do not. This method never
        // clears the flag.
        int list_count = this.activity.addressList.size();
        if (list_count >= this.activity.totalCount.intValue()) {
            this.activity.isLastPage = true;
        }
        // An empty list hides the list view and shows the no_data view; otherwise the reverse.
        if (list_count == 0) {
            this.activity.findViewById(R.id.list).setVisibility(View.GONE);
            this.activity.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(R.id.no_data).setVisibility(View.GONE);
            this.activity.findViewById(R.id.list).setVisibility(View.VISIBLE);
        }
        if (this.activity.isLastPage) {
            this.activity.listView.removeFooterView(this.activity.footerView);
        }
        this.activity.adapter.notifyDataSetChanged();
        this.activity.isLoading = false;
        // Hides the soft keyboard opened for the search field once results are in.
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.searchEdit.getWindowToken(), 0);
        // "0" counts as success. Any other code, including the -1 set by the catch, shows
        // errorMessage in a dialog.
        if (!this.activity.errorCode.equals("0")) {
            AlertDialog.Builder d = new AlertDialog.Builder(this.activity);
            d.setTitle("오류");
            d.setMessage(this.activity.errorMessage);
            d.setPositiveButton("닫기", null);
            d.show();
        }
        // Closes the dialog 0 that onPreExecute showed.
        this.activity.dismissDialog(0);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // isLoading stays true from here until onPostExecute clears it.
        this.activity.isLoading = true;
        this.activity.showDialog(0);
    }
}
