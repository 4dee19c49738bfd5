package co.fentelin;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class MainMenuOpenListener implements SlidingMenu.OnOpenListener {
	final Main activity;
	
	MainMenuOpenListener(Main activity) {
		this.activity = activity;
	}
	@Override
	public void onOpen() {
		((MenuFragment)activity.mFrag).refresh(); // 슬라이딩 메뉴가 열릴 때마다 메뉴 화면 갱신
	}
}
