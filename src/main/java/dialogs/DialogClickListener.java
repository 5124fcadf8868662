package dialogs;

import android.content.DialogInterface;

import com.alritor.module_configurations.MegaConfig;

import editor.DialogOwner;

import state.ConfigHolder;

/**
 * Handles both dialog buttons; the action code picked at construction decides what a click does,
 * whichever button index arrives.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DialogOwner listener;

    public DialogClickListener(DialogOwner owner, int i) {
        this.action = i;
        this.listener = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Codes 0 and 2 only close the dialog; code 1 and every other code open the paywall first
        // and then close it.
        switch (this.action) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                DialogOwner owner = this.listener;
                ((MegaConfig) ((ConfigHolder) owner.host).config).openPaywall();
                dialogInterface.cancel();
                return;
            case 2:
                dialogInterface.cancel();
                return;
            default:
                DialogOwner owner2 = this.listener;
                ((MegaConfig) ((ConfigHolder) owner2.host).config).openPaywall();
                dialogInterface.cancel();
                return;
        }
    }
}
