/*
 * Immutable holder of four reply strings set once by the constructor; getters expose the result
 * code and key.
 */
package co.fentelin.model;

/** Google OTP 서버 응답 (gotp_check / gotp_regist_process / gotp_auth_process) */
public final class GotpResult {
    private final String resCode;
    private final String resMsg;
    private final String key;
    private final String qrCodePath;

    /**
     * Values are stored as given, with no null checks.
     */
    public GotpResult(String resCode, String resMsg, String key, String qrCodePath) {
        this.resCode = resCode;
        this.resMsg = resMsg;
        this.key = key;
        this.qrCodePath = qrCodePath;
    }

    public final String getResCode() {
        return resCode;
    }

    public final String getKey() {
        return key;
    }
}
