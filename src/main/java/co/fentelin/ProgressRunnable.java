package co.fentelin;

/** 페이지가 저장을 시작하면 "저장중" 다이얼로그를 띄운다 (SaveResultRunnable 이 닫는다) */
final class ProgressRunnable implements Runnable {
    ProgressRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        this.bridge.activity.showDialog(0);
    }

    final JsBridge bridge;
}
