/*
 * Turns ReportEvent posts from the EventBus into named analytics events and sends them through a
 * shared NetworkClient. getInstance creates the client and the single instance, and the instance's
 * constructor subscribes it to the bus. onReportEvent maps each event's id and type to an event
 * name and hands it to the static reportEvent. reportEvent sends nothing in test-ad mode, when
 * there is no client, or when there is no user id.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.event.ReportEvent;
import com.garrilix.common.network.NetworkClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActionReportModel {
    /**
     * Created only by getInstance; while it is null, reportEvent sends nothing, so getInstance
     * must run before any report is expected.
     */
    private static NetworkClient reportClient;
    private static ActionReportModel instance;

    /**
     * Registers with the default EventBus unless already registered, so every instance constructed
     * this way receives ReportEvent posts.
     */
    public ActionReportModel() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Lazily creates both the client and the instance on the first call and returns that same
     * instance afterwards.
     */
    public static ActionReportModel getInstance() {
        if (reportClient == null) {
            reportClient = new NetworkClient();
        }
        if (instance == null) {
            instance = new ActionReportModel();
        }
        return instance;
    }

    public static void reportEvent(String event){
        // In test-ad mode reporting is skipped entirely, before the uid is even read.
        if(AppConfig.appConfig.isUseTestAd()){
            AppLog.d("ActionReportModel","isUseTestAd ");
            return ;
        }
        String userId = UidManager.getInstance().getUid();
        // Needs the client from getInstance and a non-empty uid, otherwise the event is dropped
        // without notice; success and failure are only logged.
        if(reportClient != null && !TextUtils.isEmpty(userId)){
            reportClient.report(userId, event, new NetworkClient.NetworkCallback() {
                @Override
                public void onSuccess(Object data, int status, String msg) {
                    AppLog.d("ActionReportModel","onSuccess status = " + status);
                }

                @Override
                public void onFail(boolean isCache, int errCode, String errMsg) {
                    AppLog.d("ActionReportModel","errMsg = " + errMsg);
                }
            });
            AppLog.d("ActionReportModel","event_id = " + event);
        }
    }

    /**
     * Type 1 selects the click name and any other type selects the matching show name. Ids 1, 6
     * and 11 have no show name and keep the "ali_sy_show" default. For example, id 2 with type 1
     * gives "ali_dzp_icon_click", and id 6 with type 0 gives "ali_sy_show".
     */
    @Subscribe
    public void onReportEvent(ReportEvent event){
        Log.e("ActionReportModel","收到事件:" + event.getId());
        String eventStr = "ali_sy_show";
        int type = event.getType();
        switch (event.getId()){
            case 1:
                if(type == 1){
                    eventStr = "ali_sy_icon_click";
                }
                break;
            case 2:
                if(type == 1){
                    eventStr = "ali_dzp_icon_click";
                }else{
                    eventStr = "ali_dzp_icon_show";
                }
                break;
            case 3:
                if(type == 1){
                    eventStr = "ali_xyfp_icon_click";
                }else{
                    eventStr = "ali_xyfp_icon_show";
                }
                break;
            case 4:
                if(type == 1){
                    eventStr = "ali_tx_icon_click";
                }else{
                    eventStr = "ali_tx_icon_show";
                }
                break;
            case 5:
                if(type == 1){
                    eventStr = "ali_cydt_icon_click";
                }else{
                    eventStr = "ali_cydt_icon_show";
                }
                break;
            case 6:
                if(type == 1){
                    eventStr = "ali_syrwlb_icon_click";
                }
                break;
            case 7:
                if(type == 1){
                    eventStr = "ali_ttchb_icon_click";
                }else{
                    eventStr = "ali_ttchb_icon_show";
                }
                break;
            case 8:
                if(type == 1){
                    eventStr = "ali_grzxwzgg_icon_click";
                }else{
                    eventStr = "ali_grzxwzgg_icon_show";
                }
                break;
            case 9:
                if(type == 1){
                    eventStr = "ali_grzxbanner_icon_click";
                }else{
                    eventStr = "ali_grzxbanner_icon_show";
                }
                break;
            case 10:
                if(type == 1){
                    eventStr = "ali_grzxhdgg_icon_click";
                }else{
                    eventStr = "ali_grzxhdgg_icon_show";
                }
                break;
            case 11:
                if(type == 1){
                    eventStr = "ali_hpfx_icon_click";
                }
                break;
            // Ids outside 1 to 11 are ignored and nothing is reported.
            default:
                return;
        }
        reportEvent(eventStr);
    }

}
