package dialogs;

import android.content.DialogInterface;

import editor.DialogOwner;

import state.ConfigHolder;

/**
 * Resets the host's state to 0 whenever the dialog goes away, by button, cancel or back press.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final DialogOwner listener;

    public DialogDismissListener(DialogOwner owner, int i) {
        this.action = i;
        this.listener = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogOwner owner;
        // Both branches do the same reset, so any action code gives the same result.
        switch (this.action) {
            case 0:
                owner = this.listener;
                ((ConfigHolder) owner.host).state = 0;
                return;
            default:
                owner = this.listener;
                ((ConfigHolder) owner.host).state = 0;
                return;
        }
    }
}
