/*
 * Handles the buttons of the address search screen using state kept on AddressMain. Search resets
 * paging and starts a new search. In the detail popup, close hides the popup and the keyboard, and
 * OK returns the addressList entry at selectedPosition, with the typed detail, as the activity's
 * result.
 */
package co.fentelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class AddressSearchListener implements View.OnClickListener {
   final AddressMain activity;

   AddressSearchListener(AddressMain activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      switch(view.getId()) {
      case R.id.btn_pop_close:
         this.activity.findViewById(R.id.lnr_detailarea).setVisibility(View.GONE);
         this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.detailAddressEdit.getWindowToken(), 0);
         break;
      case R.id.btn_pop_ok:
         String detail = this.activity.detailAddressEdit.getText().toString();
         // An empty detail only shows an alert and keeps the popup open; otherwise
         // selectedPosition must be a valid index into addressList.
         if(detail.equals("")) {
            AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this.activity);
            errorBuilder.setTitle("오류");
            errorBuilder.setMessage("상세주소를 입력해 주세요");
            errorBuilder.setPositiveButton("닫기", null);
            errorBuilder.show();
         } else {
            this.activity.findViewById(R.id.lnr_detailarea).setVisibility(View.GONE);
            this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.detailAddressEdit.getWindowToken(), 0);
            Intent data = new Intent();
            data.putExtra("post", this.activity.addressList.get(this.activity.selectedPosition).zipNo);
            data.putExtra("addr1", this.activity.addressList.get(this.activity.selectedPosition).roadAddrPart1);
            // The detail is joined to roadAddrPart2 with nothing between them, e.g. "101" and "
            // (Apt)" give "101 (Apt)".
            data.putExtra("addr2", detail + this.activity.addressList.get(this.activity.selectedPosition).roadAddrPart2);
            this.activity.setResult(Activity.RESULT_OK, data);
            this.activity.finish();
         }
         break;
      case R.id.btn_search:
         if(!this.activity.searchEdit.getText().toString().equals("")) {
            // Paging restarts at 1 and the list is cleared first, so results of an earlier query
            // don't mix with the new ones.
            this.activity.page = 1;
            this.activity.isLastPage = false;
            this.activity.addressList.clear();
            this.activity.startSearch(this.activity.page);
            // This break skips the alert below, which is reached only for an empty query.
            break;
         }

         AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
         builder.setTitle("오류");
         builder.setMessage("검색어를 입력해 주세요");
         builder.setPositiveButton("닫기", null);
         builder.show();
         break;
      default:
         break;
      }
   }
}
