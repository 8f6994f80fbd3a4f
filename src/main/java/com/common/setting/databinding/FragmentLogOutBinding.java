/*
 * Binds the account-deletion page: the status-bar spacer, title bar and web view are exposed for
 * the page to fill, while the two buttons are wired here. The delete button follows the view
 * model's loaded flag once setViewModel runs, and setClick wires both buttons, so the page needs
 * both setters.
 */
package com.common.setting.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.common.setting.R;
import com.common.setting.ui.destroy.LogOutViewModel;
import com.common.setting.ui.destroy.LogOutFragment;
import com.garrilix.common.webview.JLWebView;
import com.hjq.bar.TitleBar;

/**
 * Binding of fragment_log_out, written by hand: "keep account" calls click.exitPage, "delete
 * account" calls click.showClearTips and is enabled once viewModel.pageLoaded is true.
 */
public class FragmentLogOutBinding extends ViewDataBinding {
    public final View flStatusBar;
    public final TitleBar titleBar;
    public final JLWebView webView;
    private final View btnKeep;
    private final View btnDelete;
    private LogOutViewModel mViewModel;
    private LogOutFragment.ProxyClick mClick;

    public FragmentLogOutBinding(View root) {
        super(null, root, 0);
        flStatusBar = root.findViewById(R.id.fl_status_bar);
        titleBar = root.findViewById(R.id.title_bar);
        webView = root.findViewById(R.id.web_view);
        btnKeep = root.findViewById(R.id.btn_keep);
        btnDelete = root.findViewById(R.id.btn_delete);
        // Starts disabled so that delete can't be pressed before the page has loaded.
        btnDelete.setEnabled(false);
    }

    public void setViewModel(LogOutViewModel viewModel) {
        mViewModel = viewModel;
        // The observer lives as long as the binding's lifecycle owner, which must be set first; a
        // null or false value disables the button.
        viewModel.getPageLoaded().observe(getLifecycleOwner(), loaded -> btnDelete.setEnabled(Boolean.TRUE.equals(loaded)));
    }

    public LogOutViewModel getViewModel() {
        return mViewModel;
    }

    public void setClick(LogOutFragment.ProxyClick click) {
        mClick = click;
        // Passing null clears both listeners.
        btnKeep.setOnClickListener(click == null ? null : v -> click.exitPage());
        btnDelete.setOnClickListener(click == null ? null : v -> click.showClearTips());
    }

    public LogOutFragment.ProxyClick getClick() {
        return mClick;
    }
}
