/*
 * Dialog where the user writes a note; the text goes back to a caller-supplied listener when the
 * dialog closes. onCreateDialog builds a titleless dialog with a styled window, onCreateView
 * inflates the note layout, and onViewCreated hands that view to the listener. setData finds the
 * note field and both buttons, and onDismiss reports the note text to the listener. The listener
 * must be set before the view is created, and setData must be called on that view before
 * dismissal, because onDismiss reads the note field it stores.
 */
package com.zalnovel.mobilexp.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalnovel.mobilexp.R;

public class OrdersWriteNoteFragment extends DialogFragment {

    private static final String TAG = "OrdersWriteNoteFragment";
    private Context context;
    /**
     * Receives both callbacks and is used without a null check, so it must be set before the
     * dialog is shown.
     */
    private OnViewCreateListener onViewCreateListener;
    /**
     * Assigned only in setData and read in onDismiss.
     */
    private EditText note_value;


    public OrdersWriteNoteFragment() {

    }

    public static OrdersWriteNoteFragment newInstance() {
        return new OrdersWriteNoteFragment();
    }

    public void setOnViewCreateListener(OnViewCreateListener onViewCreateListener) {
        this.onViewCreateListener = onViewCreateListener;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {

        // Empty placeholder content; DialogFragment later puts the view returned by onCreateView
        // into the dialog.
        RelativeLayout rl = new RelativeLayout(getActivity());
        rl.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        context = getActivity();
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // ADJUST_RESIZE shrinks the window when the keyboard opens, so the note field and
            // buttons stay visible.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_newsfeed_comment_window));
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wmlp = dialogWindow.getAttributes();
            // The style supplies the window animations for showing and hiding the dialog.
            wmlp.windowAnimations = R.style.PopupAnimation;
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.layout_order_write_note, container);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        onViewCreateListener.onWindowViewCreated(view);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both buttons end here, so either one delivers the current text; an empty field yields an
        // empty string.
        onViewCreateListener.onDismissListener(note_value.getText().toString().isEmpty() ? "" : note_value.getText().toString());
    }

    public interface OnViewCreateListener {
        void onWindowViewCreated(View v);

        void onDismissListener(String s);
    }

    /**
     * Each button only dismisses; the text reaches the caller through onDismiss, not through the
     * click.
     */
    public void setData(View view) {

        note_value = (EditText) view.findViewById(R.id.note_value);
        Button dialogButtonNoThanks = (Button) view.findViewById(R.id.dialogButtonNoThanks);
        dialogButtonNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button dialogButtonOK = (Button) view.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

    }

}
