/*
 * Wraps the input dialog's root, finding the text field and the send button once when built, and
 * exposes the field's text as content, read and written straight through the EditText with no
 * stored copy.
 */
package com.garrilix.group.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.garrilix.group.R;

/** Binding of chat_group_dialog_input, written by hand: content is the input's text, both ways. */
public class ChatGroupDialogInputBinding extends ViewDataBinding {
    public final EditText etInput;
    public final View tvSend;

    public ChatGroupDialogInputBinding(View root) {
        super(null, root, 0);
        etInput = root.findViewById(R.id.etInput);
        tvSend = root.findViewById(R.id.tvSend);
    }

    public String getContent() {
        return etInput.getText().toString();
    }

    public void setContent(String content) {
        etInput.setText(content);
    }
}
