/*
 * Adapts NetworkClient list requests to a ModelCallback. Each load stores a value in page, starts
 * the request with this loader as its callback, and on success returns the list together with that
 * stored value. Because page is a single field, a response reports whatever value the most recent
 * load stored.
 */
package unnamed;

import com.garrilix.common.bean.walk.HongBaoBeanList;
import com.garrilix.common.network.NetworkClient;

public class HongBaoListLoader implements NetworkClient.NetworkCallback<HongBaoBeanList> {
    private NetworkClient network;
    private ModelCallback callback;
    private int page;
    public HongBaoListLoader(ModelCallback callback) {
        this.callback = callback;
        network = new NetworkClient();
    }

    public void loadPage(int page){
        if(network != null) {
            this.page = page;
            network.getHongBaoList(this);
        }
    }

    public void loadPageByType(int type){
        if(network != null) {
            // Type 100 maps to "1", and any other type, for example 5, maps to "2".
            String typeStr = "1";
            if(type == 100)
                typeStr = "1";
            else
                typeStr = "2";
            // The raw type, not a page number, is stored and later handed to onSuccess.
            this.page = type;
            network.getHongBaoListByType(typeStr,this);
        }
    }
    @Override
    public void onSuccess(HongBaoBeanList list, int code, String msg) {
        // A null list reports neither success nor error.
        if(list == null)
            return;
        if(callback != null)
            callback.onSuccess(list,page);
    }

    @Override
    public void onFail(boolean isCache, int code, String msg) {
        // isCache is dropped; only the message and code reach onError.
        if(callback != null)
            callback.onError(msg,code);
    }
}
