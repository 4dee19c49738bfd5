package co.fentelin.callback;

/**
 * 자바스크립트를 통해 안드로이드 OS의 기능 사용 요청이 있는지 알리는 인터페이스
 */
public interface BridgeCallback
{
	/**
	 * Called when the page reports a failure; the page's text is not passed on.
	 */
	void onFail();

	/**
	 * 자바스크립트 메세지 전달
	 * @param message 전달받은 메세지
	 */
	void onMessage(String message);

	/**
	 * 특정 함수 실행
	 * @param jsonString 요청 내용
	 */
	void onInvoke(String jsonString);
}
