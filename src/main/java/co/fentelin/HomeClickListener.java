/*
 * Dispatches clicks on the home screen's six buttons by view id. Four buttons ask the Main
 * activity to show a fragment, by codes 21, 22, 24 and 26. One starts the OrgMap activity with
 * ORG_GUBUN set to "1", and one shows a fixed notice dialog whose single button closes it. Ids
 * outside these six do nothing.
 */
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
        this.fragment.main.showFragment(21);
        break;
      }
    case R.id.btn_home_02:
      {
        this.fragment.main.showFragment(22);
        break;
      }
    case R.id.btn_home_03:
      {
        // The intent is stored on the fragment's own field before it starts the activity.
        this.fragment.intent = new Intent(this.fragment.getActivity().getApplicationContext(), OrgMap.class);
        this.fragment.intent.putExtra("ORG_GUBUN", "1");
        this.fragment.startActivity(this.fragment.intent);
        break;
      }
    case R.id.btn_home_04:
      {
        this.fragment.main.showFragment(24);
        break;
      }
    case R.id.btn_home_05:
      {
        // Built with the activity rather than the application context, because a dialog needs an
        // activity window.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        builder.setMessage("10월 1일부로 월렛 서비스(출금)가 종료되었습니다.\n잔여코인 출금등의 문의는\nhelp@mail.example\n위 메일로 보내주시기 바랍니다.\n감사합니다.");
        builder.setNegativeButton(R.string.msg_common_close, new CloseClickListener(this));
        builder.show();
        break;
      }
    case R.id.btn_home_06:
      {
        this.fragment.main.showFragment(26);
        break;
      }
    default:
      break;
    }
  }
}
