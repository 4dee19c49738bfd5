package co.fentelin;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class HomeClickListener
  implements View.OnClickListener
{
  final HomeFragment fragment;

  HomeClickListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    int id = view.getId();
    switch (id)
    {
    case R.id.btn_home_01:
      {
        Main localMain1 = this.fragment.main;
        localMain1.showFragment(21);
        break;
      }
    case R.id.btn_home_02:
      {
        Main localMain2 = this.fragment.main;
        localMain2.showFragment(22);
        break;
      }
    case R.id.btn_home_03:
      {
        HomeFragment localHomeFragment3 = this.fragment;
        localHomeFragment3.intent = new Intent(localHomeFragment3.getActivity().getApplicationContext(), OrgMap.class);
        String ORG_GUBUN = "ORG_GUBUN";
        String domainOrg = "1";
        localHomeFragment3.intent.putExtra( ORG_GUBUN, domainOrg);
        localHomeFragment3.startActivity(localHomeFragment3.intent);
        break;
      }
    case R.id.btn_home_04:
      {
        Main localMain3 = this.fragment.main;
        localMain3.showFragment(24);
        break;
      }
    case R.id.btn_home_05:
      {
        AlertDialog.Builder localBuilder1 = new AlertDialog.Builder(this.fragment.getActivity());
        localBuilder1.setMessage("10월 1일부로 월렛 서비스(출금)가 종료되었습니다.\n잔여코인 출금등의 문의는\nhelp@mail.example\n위 메일로 보내주시기 바랍니다.\n감사합니다.");
        int msgCommonClose = R.string.msg_common_close;
        CloseClickListener localCloseClickListener1 = new CloseClickListener(this);
        localBuilder1.setNegativeButton(msgCommonClose, localCloseClickListener1);
        localBuilder1.show();
        break;
      }
    case R.id.btn_home_06:
      {
        Main localMain4 = this.fragment.main;
        localMain4.showFragment(26);
        break;
      }
    default:
      break;
    }
  }
}
