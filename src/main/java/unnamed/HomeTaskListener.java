/*
 * Receives home sign tasks and refresh requests, while header tasks are optional through a no-op
 * default.
 */
package unnamed;

import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

public interface HomeTaskListener {

    default void onHeaderTask(MainHeaderTaskBean bean){

    }

    void onSignTask(HomeSignTask data);

    void onRefreshRequest();
}
