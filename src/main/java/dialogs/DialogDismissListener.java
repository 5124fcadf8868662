package dialogs;

import android.content.DialogInterface;

import editor.GroupIconClickListener;

import state.ConfigHolder;

/**
 * Resets the host's state to 0 whenever the dialog goes away, by button, cancel or back press.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final GroupIconClickListener listener;

    public DialogDismissListener(GroupIconClickListener groupIconClickListener, int i) {
        this.action = i;
        this.listener = groupIconClickListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        GroupIconClickListener groupIconClickListener;
        // Both branches do the same reset, so any action code gives the same result.
        switch (this.action) {
            case 0:
                groupIconClickListener = this.listener;
                ((ConfigHolder) groupIconClickListener.host).state = 0;
                return;
            default:
                groupIconClickListener = this.listener;
                ((ConfigHolder) groupIconClickListener.host).state = 0;
                return;
        }
    }
}
