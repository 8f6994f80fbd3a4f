package unnamed;

import com.garrilix.common.bean.walk.TabConfigEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * What follows a loaded app config: the screens that depend on the user load their config again.
 */
public class ConfigFollowUpModel {
    public ConfigFollowUpModel(Object callback) {
    }

    public void load() {
        EventBus.getDefault().post(new TabConfigEvent());
    }
}
