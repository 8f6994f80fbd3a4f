/*
 * Drives the cash red-envelope screen: each load method lazily builds one loader whose
 * ModelCallback forwards results to the fragment, then fires a request with the user id read at
 * construction. Errors from all three loaders go to showError, while successes with non-null data
 * go to showPage, showVideoSign or showFirst. cancel only reaches the page and video-sign loaders.
 */
package unnamed;

import android.content.Context;

import com.garrilix.common.bean.yd.CashRedFirstBean;
import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.common.bean.yd.CashRedVideoSignBean;
import com.garrilix.walk.plays.fragment.CashRedEnvelopeFragment;

/**
 * 现金红包
 *
 */

public class CashRedPresenter {

    private CashRedPageModel pageLoader;

    private VideoSignLoader videoSignLoader;

    private CashRedFirstCallback firstLoader;

    /**
     * Read once from UidManager in the constructor, so a later change of user id is not seen by
     * this presenter.
     */
    private final String token;

    private final CashRedEnvelopeFragment fragment;

    /**
     * 现金红包
     */
    public CashRedPresenter(Context context, CashRedEnvelopeFragment callback){
        this.fragment=callback;
        this.token= UidManager.getInstance().getUid();
    }

    /**
     * 加载现金红包首页信息
     */
    public void loadPage(){
        // The loader is created on the first call and reused, so repeated loads share one loader
        // and one callback.
        if (pageLoader==null){
            pageLoader=new CashRedPageModel(new ModelCallback<CashRedPageBean>() {
                @Override
                public void onError(String msg, int code) {
                    if (fragment!=null){
                        // showError takes the code first, while the callback supplies the message
                        // first.
                        fragment.showError(code,msg);
                    }
                }

                @Override
                public void onSuccess(CashRedPageBean data, int code) {
                    if (fragment!=null&&data!=null){
                        // Exceptions thrown while the fragment renders the page are caught and
                        // printed, so they do not leave onSuccess.
                        try {
                            fragment.showPage(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        pageLoader.request(token);
    }

    /**
     * 加载视频签到信息
     * @param ording 序号
     */
    public void loadVideoSign(final int ording){
        if (videoSignLoader==null){
            videoSignLoader=new VideoSignLoader(new ModelCallback<CashRedVideoSignBean>() {
                @Override
                public void onError(String msg, int code) {
                    if (fragment!=null){
                        fragment.showError(code,msg);
                    }
                }

                @Override
                public void onSuccess(CashRedVideoSignBean data, int code) {
                    if (fragment!=null&&data!=null){
                        try {
                            fragment.showVideoSign(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        // Passes the ordering argument unchanged alongside the stored token.
        videoSignLoader.load(token,ording);
    }

    /**
     * 加载现金红包首次信息
     */
    public void loadFirst(){
        if (firstLoader==null){
            firstLoader=new CashRedFirstCallback(new ModelCallback<CashRedFirstBean>() {
                @Override
                public void onError(String msg, int code) {
                    if (fragment!=null){
                        fragment.showError(code,msg);
                    }
                }

                @Override
                public void onSuccess(CashRedFirstBean data, int code) {
                    if (fragment!=null&&data!=null){
                        // Unlike the other two success paths, exceptions from showFirst are not
                        // caught here.
                        fragment.showFirst(data) ;
                    }
                }
            });
        }
        firstLoader.load(token);
    }

    /**
     * 取消请求
     */
    public void cancel(){
        if (pageLoader!=null){
            pageLoader.cancel();
        }
        if (videoSignLoader!=null){
            videoSignLoader.cancel();
        }
    }

}
