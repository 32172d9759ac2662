/*
 * Counts down one second per tick for HeartbeatController. Each run reports the remaining seconds
 * to the AntiAddictionController callback, decrements the count, and reposts owner.tickTask on
 * TimerHandler every second. The reposting stops once the count reaches zero or the owner is
 * marked finished.
 */
package app.fcm.page;

import app.common.text.util.TextBuilder;
import app.fcm.guard.net.base.SdkLog;

public class CountdownTask implements Runnable {
    public final HeartbeatController owner;

    public CountdownTask(HeartbeatController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SdkLog.debug("FcmSdk", TextBuilder.start("beforeStart = ").append(owner.remaining).append(",listener = ").append(owner.callback).toString());
        if (owner.remaining > 0 && owner.callback != null) {
            // isStart is true only on the tick where exactly 3600 seconds remain.
            boolean isStart = owner.remaining == 3600;
            ((AntiAddictionController) owner.callback).onHeartbeat(isStart, owner.remaining);

            // 每秒减一
            owner.remaining--;
        }

        // 倒计时结束
        if (owner.remaining <= 0 && owner.callback != null) {
            // Example: at remaining 1, the run reports (false, 1), drops to 0, then in the same
            // run reports (true, 0) and stops. If the count was never set, it is still -1 and the
            // first run jumps straight here.
            SdkLog.debug("FcmSdk", "beforeStart = 0 倒计时结束，进入可玩阶段，" +
                    "重新请求心跳接口");
            ((AntiAddictionController) owner.callback).onHeartbeat(true, owner.remaining);

            // 倒數時間歸零，停止倒數
            TimerHandler.handler.removeCallbacks(owner.tickTask);

            owner.finished = true;
        }

        // finished, set above or by HeartbeatController.stop, is the only thing that ends the
        // self-reposting.
        if (!owner.finished) {
            TimerHandler.handler.postDelayed(owner.tickTask, 1000L);
        }
    }
}
