/*
 * Opens the DateWidget picker preloaded with the end date in edateInput and starts it with request
 * code 2. The text must follow a yyyy-MM-dd layout: characters 0–3 are read as the year, 5–6 as
 * the month and 8–9 as the day. Text shorter than ten characters throws
 * StringIndexOutOfBoundsException.
 */
package co.fentelin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// 종료일 인풋 클릭이벤트 리스너
final class SearchEndDateListener implements View.OnClickListener {
    final OrgMapSearch search;

    SearchEndDateListener(OrgMapSearch search) {
        this.search = search;
    }

    @Override
    public final void onClick(View v) {
        search.intent = new Intent(search, DateWidget.class);
        String s = search.edateInput.getText().toString();
        String year = s.substring(0, 4);
        String month = s.substring(5, 7);
        String day = s.substring(8, 10);

        // Drops a leading zero before parsing, e.g. month "03" becomes 3 and is passed as 2 after
        // the minus one, and day "09" becomes 9.
        if (month.substring(0, 1).equals("0")) {
            month = month.substring(1, 2);
        } else {
            month = month.substring(0, 2);
        }

        if (day.substring(0, 1).equals("0")) {
            day = day.substring(1, 2);
        } else {
            day = day.substring(0, 2);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("year", Integer.parseInt(year));
        bundle.putInt("month", Integer.parseInt(month) - 1);
        bundle.putInt("day", Integer.parseInt(day));

        search.intent.putExtras(bundle);
        search.startActivityForResult(search.intent, 2);
    }
}
