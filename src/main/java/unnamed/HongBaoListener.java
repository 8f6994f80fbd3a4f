/*
 * Callback that is handed one HongBaoBean through onHongBao.
 */
package unnamed;

import com.garrilix.common.bean.walk.HongBaoBean;

public interface HongBaoListener {

    void onHongBao(HongBaoBean hongBaoBean);
}
