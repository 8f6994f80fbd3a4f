package unnamed;

import com.garrilix.common.bean.RtaIsTargetBean;

/** Receives the RTA target check's answer, or why it failed. */
public interface RtaListener {
    void onError(String errMsg);

    void onRtaTarget(RtaIsTargetBean bean);
}
