/*
 * Holds the countdown state that CountdownTask reads and changes. tickTask is the one runnable
 * posted to TimerHandler, so removeCallbacks here and in CountdownTask cancel the same instance.
 */
package app.fcm.page;

public class HeartbeatController {
    public interface HeartbeatCallback {
    }

    public HeartbeatCallback callback;

    public boolean finished = false;

    // 倒计时剩余秒数
    public int remaining = -1;

    // 倒计时是否已经开始
    public boolean active = false;

    // 倒數任務：每秒觸發，秒數遞減
    public final Runnable tickTask = new CountdownTask(this);

    /**
     * 延迟初始化，静态单例模式。
     */
    static class HeartbeatHolder {
        public static final HeartbeatController INSTANCE = new HeartbeatController();
    }

    /**
     * 取消定时器回调。
     */
    public void stop() {
        // Cancels any pending tick. finished is set too, so a tick that is already running will
        // not repost itself.
        TimerHandler.handler.removeCallbacks(tickTask);
        active = false;
        finished = true;
    }
}
