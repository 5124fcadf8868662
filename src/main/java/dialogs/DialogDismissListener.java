/*
 * On dismiss, resets the state of the owner's host ConfigHolder to 0. Both branches do the same
 * thing, so the action value does not change the result.
 */
package dialogs;

import android.content.DialogInterface;

import editor.DialogOwner;

import state.ConfigHolder;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final DialogOwner listener;

    public DialogDismissListener(DialogOwner listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.action) {
            case 0:
                ((ConfigHolder) listener.host).state = 0;
                return;
            default:
                ((ConfigHolder) listener.host).state = 0;
                return;
        }
    }
}
