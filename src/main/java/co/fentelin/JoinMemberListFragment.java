package co.fentelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 코인 가입회원조회 페이지를 구현(선택해서 들어가는 프래그먼트)
 *
 */
public final class JoinMemberListFragment extends Fragment {
    View rootView; // 프래그먼트가 구성될 메인 레이아웃 컨테이너로 사용할 뷰 변수 선언
    Main activity; // 프래그먼트를 선언하고 올릴 액티비티를 정의

    ArrayList<JoinMemberItem> items; // 리스트뷰에 반영할 데이터를 정의
    JoinMemberAdapter adapter; // 추천인내역을 리스트뷰에 뿌려줄 어댑터 정의
    ListView listView; // 추천인내역을 보여줄 리스트뷰 정의

    int firstVisibleItem, visibleItemCount; // 리스트뷰 스크롤링시 일부 아이템 fetching을 위한 변수 선언
    View footerView; // 리스트뷰 스크롤링시 로딩 이미지 표시를 위한 하단 이미지뷰 정의
    boolean loading = true;

    int page = 1; // 가입회원조회 페이지네이션을 위한 변수 선언(현재 보여지고 있는 쪽정보 저장)
    boolean lastPage = false;

    Intent intent;
    View.OnClickListener clickListener = new JoinMemberClickListener(this);

    void loadPage(int pageIdx) {
        // 지정한 쪽의 가입회원 목록을 서버에 비동기로 요청
        JoinMemberListTask task = new JoinMemberListTask(this, pageIdx);
        task.execute(null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 208) && (resultCode == Activity.RESULT_OK)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            String birthDate = data.getStringExtra("birthdate"); // 내 계정정보 확인페이지에서 전달받은 회원 생년월일값(미성년 체크를 위해)
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                Date parsedDate = dateFormat.parse(birthDate);
                Calendar birthdayCal = Calendar.getInstance();
                Calendar nowDateCal = Calendar.getInstance();
                birthdayCal.setTime(parsedDate);
                nowDateCal.setTime(new Date());
                // 입력한 생년월일, 오늘 날짜
                int month_day = 0;
                if (nowDateCal.get(Calendar.MONTH) * 100 + nowDateCal.get(Calendar.DAY_OF_MONTH) < birthdayCal.get(Calendar.MONTH) * 100 + birthdayCal.get(Calendar.DAY_OF_MONTH)) month_day = -1;
                int age = ((nowDateCal.get(Calendar.YEAR))-(birthdayCal.get(Calendar.YEAR))) + month_day;
                if(age >= 20 && age<75) {
                    Bundle args = new Bundle();
                    args.putString("name", data.getStringExtra("name"));
                    args.putString("birthdate", data.getStringExtra("birthdate"));
                    args.putString("gender", data.getStringExtra("gender"));
                    args.putString("mobileno", data.getStringExtra("mobileno"));
                    Main.requestSeq = data.getStringExtra("reqseq");
                    MemberJoinFragment fragment = new MemberJoinFragment();
                    fragment.setArguments(args);
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.replace(R.id.fragment_mainContainer, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    alert.setTitle(R.string.msg_common_alert);
                    alert.setMessage(R.string.msg_validmissing_date); // 본인확인시 사용가능한 나이 범위 알림
                    alert.setPositiveButton(R.string.msg_common_close, null);
                    alert.show();
                }
            } catch (ParseException e) {
                alert.setTitle(R.string.msg_common_alert);
                alert.setMessage(R.string.msg_validmissing_date); // 본인확인시 사용가능한 나이 범위 알림
                alert.setPositiveButton(R.string.msg_common_close, null);
                alert.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.join_member_list, container, false);
        activity = (Main)this.getActivity();
        // 서버로부터 추천인 리스트 정보를 가져와서 저장
        items = new ArrayList<JoinMemberItem>();
        page = 1; // 새 목록은 첫 쪽부터 다시 불러옴
        loadPage(page);
        adapter = new JoinMemberAdapter(this, activity, items);
        listView = (ListView)rootView.findViewById(R.id.list);
        LayoutInflater footerInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = footerInflater.inflate(R.layout.list_footer, null);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new JoinMemberScrollListener(this));
        rootView.findViewById(R.id.btn_join_member).setOnClickListener(clickListener);
        return rootView;
    }
}
