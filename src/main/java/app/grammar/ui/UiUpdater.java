/*
 * Runs setup against the Code_module_grammar it holds, reading that module's fields and changing
 * its views. Mode 0 enables JavaScript, attaches the stats adapter and a mode-0
 * MultiModeWebViewClient, labels the theme button, expands a lone group, sets the title and
 * re-renders if links are stacked. Other modes only reload module.pageHtml.
 */
package app.grammar.ui;

import android.content.res.Configuration;
import android.util.Base64;

import com.alritor.module_grammar.Code_module_grammar;

import java.nio.charset.StandardCharsets;

/**
 * In mode 0 this wires up the grammar screen. Any other mode loads module.pageHtml into the web view.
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
                module.expandableList.setAdapter(module.statsAdapter);

                // Passing this lets the client cast its delegate back to UiUpdater and reach
                // module. It is installed before renderPage runs below.
                module.webView.setWebViewClient(new MultiModeWebViewClient(0, this));


                // Undefined night mode gets the same label as night mode.
                switch (module.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES: {
                        module.extraButton.setText(module.darkLocal);
                        break;
                    }
                    case Configuration.UI_MODE_NIGHT_NO: {
                        module.extraButton.setText(module.lightLocal);
                        break;
                    }
                    case Configuration.UI_MODE_NIGHT_UNDEFINED: {
                        module.extraButton.setText(module.darkLocal);
                        break;
                    }
                }
                if (module.fileNames.size() == 1) {
                    module.expandableList.expandGroup(0);
                }
                module.titleView.setText(module.screenTitle);
                // The page is refreshed only when the stack already holds links.
                if (module.megaConfig.readyActions.size() != 0) {
                    module.renderPage();
                }
                if (module.megaConfig.readyActions.size() != 0) {
                    module.renderPage();
                }
                break;
            }
            // Base64 keeps characters such as # and % in the HTML from being read as URL syntax by
            // loadData.
            default: {
                // Loads the page html as base64 data
                module.webView.loadData(Base64.encodeToString(module.pageHtml.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
            }
        }
    }
}
