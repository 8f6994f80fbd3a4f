package unnamed;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.HToolSignInBean;
import com.garrilix.common.bean.HToolSportsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the tool tabs' sign-in and step state in SpUtils as JSON. Each saved sports bean is also
 * kept in the history under its date, one entry a day.
 */
public class SignInPresenter {
    private static final String KEY_SIGN_IN = "KEY_TOOL_SIGN_IN_BEAN";
    private static final String KEY_SPORTS = "KEY_TOOL_SPORTS_BEAN";
    private static final String KEY_SPORTS_HISTORY = "KEY_TOOL_SPORTS_HISTORY";
    private final Gson gson = new Gson();

    public SignInPresenter(FragmentActivity activity) {
    }

    private <T> T read(String key, Class<T> type) {
        T bean = gson.fromJson(SpUtils.getString(key, ""), type);
        if (bean != null) {
            return bean;
        }
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public HToolSignInBean getSignInBean() {
        return read(KEY_SIGN_IN, HToolSignInBean.class);
    }

    public void saveBean(HToolSignInBean bean) {
        SpUtils.putString(KEY_SIGN_IN, gson.toJson(bean));
    }

    public HToolSportsBean getSportsBean() {
        return read(KEY_SPORTS, HToolSportsBean.class);
    }

    public void saveSportsBean(HToolSportsBean bean) {
        SpUtils.putString(KEY_SPORTS, gson.toJson(bean));
        if (!TextUtils.isEmpty(bean.getDate())) {
            Map<String, HToolSportsBean> history = readHistory();
            history.put(bean.getDate(), bean);
            SpUtils.putString(KEY_SPORTS_HISTORY, gson.toJson(history));
        }
    }

    private Map<String, HToolSportsBean> readHistory() {
        Map<String, HToolSportsBean> history = gson.fromJson(SpUtils.getString(KEY_SPORTS_HISTORY, ""),
                new TypeToken<LinkedHashMap<String, HToolSportsBean>>() { }.getType());
        return history == null ? new LinkedHashMap<>() : history;
    }

    /** The saved days, oldest first. */
    public List<HToolSportsBean> getSportsHistory() {
        return new ArrayList<>(readHistory().values());
    }

    /** The presenter holds no screen state, so there is nothing to release. */
    public void detach() {
    }
}
