package co.fentelin.callback;

/**
 * Implementations get code "0000" on success; on failure data is null.
 */
public interface ResultCallback<T>
{
	/**
	 * 요청 결과 정보
	 * @param code : 결과 코드 (0000 : 성공)
	 * @param message : 결과 메세지
	 * @param data : 결과 데이터
	 */
	void onResult(String code, String message, T data);
}
