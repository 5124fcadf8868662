package app.grammar.ui;

import android.content.res.Configuration;
import android.util.Base64;

import com.alritor.module_grammar.Code_module_grammar;

import java.nio.charset.StandardCharsets;

/**
 * In mode 0 this wires up the grammar screen. Any other mode loads module.html into the web view.
 */
public final class UiUpdater  implements Runnable {

    public final Code_module_grammar module;
    public final int mode;

    public UiUpdater(Code_module_grammar module, int mode) {
        this.mode = mode;
        this.module = module;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                module.webView.getSettings().setJavaScriptEnabled(true);
                module.groupList.setAdapter( module.groupAdapter);

                module.webView.setWebViewClient( new MultiModeWebViewClient(0, this));


                // When night mode is undefined, the dark text is used, as in night mode.
                switch (module.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES: {
                        module.localText.setText( module.darkLocal);
                        break;
                    }
                    case Configuration.UI_MODE_NIGHT_NO: {
                        module.localText.setText( module.lightLocal);
                        break;
                    }
                    case Configuration.UI_MODE_NIGHT_UNDEFINED: {
                        module.localText.setText( module.darkLocal);
                        break;
                    }
                }
                // A single group is expanded automatically.
                if ( module.groups.size() == 1) {
                    module.groupList.expandGroup(0);
                }
                module.titleText.setText( module.title);
                // The page is refreshed only when history already holds links.
                if ( module.history.links.size() != 0) {
                    module.refreshPage();
                }
                if ( module.history.links.size() != 0) {
                    module.refreshPage();
                }
                break;
            }
            // The html is base64-encoded so that '#' and '%' in it are not read as URL syntax by
            // loadData. Flag 0 is Base64.DEFAULT.
            default: {
                // Loads the page html as base64 data
                module.webView.loadData(android.util.Base64.encodeToString(module.html.getBytes(StandardCharsets.UTF_8), 0), "text/html; charset=utf-8", "base64");
            }
        }
    }
}
