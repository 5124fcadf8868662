/*
 * Dialog button handler whose action code picks the behaviour. Action 1, and any value other than
 * 0, 1 and 2, opens the paywall through the owner's config before cancelling. Actions 0 and 2 only
 * cancel the dialog.
 */
package dialogs;

import android.content.DialogInterface;

import com.alritor.module_configurations.MegaConfig;

import editor.DialogOwner;

import state.ConfigHolder;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DialogOwner listener;

    public DialogClickListener(DialogOwner listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                dialog.cancel();
                return;
            case 1:
                ((MegaConfig) ((ConfigHolder) listener.host).config).openPaywall();
                dialog.cancel();
                return;
            case 2:
                dialog.cancel();
                return;
            default:
                ((MegaConfig) ((ConfigHolder) listener.host).config).openPaywall();
                dialog.cancel();
                return;
        }
    }
}
