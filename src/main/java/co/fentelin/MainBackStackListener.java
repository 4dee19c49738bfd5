package co.fentelin;

import android.support.v4.app.FragmentManager;

final class MainBackStackListener implements FragmentManager.OnBackStackChangedListener {
	final Main activity;

	MainBackStackListener(Main activity) {
		this.activity = activity;
	}
	@Override
	public void onBackStackChanged() {
		if(activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
			String lastViewedFragmentCode = activity.getSupportFragmentManager().getBackStackEntryAt(activity.getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
			if (lastViewedFragmentCode != null) { // 이 예외처리 안해주면 Backstack 없이 히스토리 여기선 처음 진입시 오류가 발생함
        		Integer lastViewedFragmentCodeInt = Integer.valueOf(lastViewedFragmentCode); // Backstack에 저장해놓은 마지막 화면상수값 반환하여 활성화탭 업데이트하는 용도
				activity.updateBottomMenu(lastViewedFragmentCodeInt);
        	}
        } else {
        	activity.updateBottomMenu(0);
        }
	}
}
