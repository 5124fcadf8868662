package app.grammar.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The mode selects the behaviour: 0 grammar pages.
public final class MultiModeWebViewClient extends WebViewClient {
	/**
	 * The delegate's type must match the mode: UiUpdater for 0. Any other pairing throws
	 * ClassCastException on the first callback that casts it. Other modes fall through to the
	 * default WebViewClient behaviour everywhere.
	 */
	public final int mode;
	public final Object delegate;

	public MultiModeWebViewClient(int mode, Object delegate) {
		this.mode = mode;
		this.delegate = delegate;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
		switch (mode) {
			case 0: {
				String scheme = webResourceRequest.getUrl().toString()
						.replaceAll("(.*?)://(.*?)/(.*?)/([^/]*)/?(.*)", "$1");
				String base = webResourceRequest.getUrl().toString()
						.replaceAll("(.*?)://(.*?)/(.*?)/([^/]*)/?(.*)", "$2");
				String table = webResourceRequest.getUrl().toString()
						.replaceAll("(.*?)://(.*?)/(.*?)/([^/]*)/?(.*)", "$3");
				String link = webResourceRequest.getUrl().toString().replaceAll("(.*?)://(.*?)/(.*?)/([^/]*)/?(.*)", "$4");
				String keyLang = webResourceRequest.getUrl().toString()
						.replaceAll("(.*?)://(.*?)/(.*?)/([^/]*)/?(.*)", "$5");
				UiUpdater uiUpdater = (UiUpdater) delegate;
				// The page changes in place only if base and table are known and link is in the
				// list for base. allLinks is indexed in step with fileNames. Other grammar URLs
				// are dropped. A page link names its base without ".db" and has no keylang part.
				if (scheme.equals("grammar")) {
					base = base + ".db";
					if (uiUpdater.module.fileNames.contains(base)
							&& uiUpdater.module.tableData.contains(table)
							&& ((List) uiUpdater.module.allLinks.get(uiUpdater.module.fileNames.indexOf(base))).contains(link)) {
						// Base and link are appended as a pair, so pendingActions and readyActions
						// grow together.
						uiUpdater.module.megaConfig.pendingActions.add(base);
						uiUpdater.module.megaConfig.readyActions.add(link);
						uiUpdater.module.renderPage();
					}
				} else {
					// Group 1 is the text between the second '>' after the URL and the next '<'.
					// For example, 'X"><span>Title</span>' gives "Title". With no match, title
					// stays empty.
					Pattern titlePattern = Pattern.compile(
							Pattern.quote(webResourceRequest.getUrl().toString()) + ".*?>.*?>(.+?)<"
							,Pattern.DOTALL |Pattern.CASE_INSENSITIVE);
					Matcher titleMatcher = titlePattern
							.matcher(uiUpdater.module.pageHtml);
					String title = "";
					if (titleMatcher.find()) {
						title = titleMatcher.group(1);
					}
					Intent intent = null;
					try {
						// Any other scheme names an activity class by suffix. A link with no
						// such class (a web link) is dropped like an unknown grammar link.
						intent = new Intent(uiUpdater.module,
								Class.forName(
										"com.alritor.module_grammar.Code_module_grammar_" + scheme));
					} catch (ClassNotFoundException e) {
						return true;
					}
					// The page is swapped for an empty body in the background colour before the
					// activity starts.
					uiUpdater.module.webView.loadDataWithBaseURL(null, "<html><body style=\"background-color: "
							+ uiUpdater.module.backgroundColor + ";\"></body></html>", "text/html", "utf-8", null);
					intent.putExtra("keylang", keyLang);
					intent.putExtra("type", scheme);
					intent.putExtra("title", title);
					intent.putExtra("base", base);
					intent.putExtra("table", table);
					intent.putExtra("link", link);
					intent.putExtra("lightlocal", uiUpdater.module.lightLocal);
					intent.putExtra("darklocal", uiUpdater.module.darkLocal);
					intent.putExtra("vvod", uiUpdater.module.inputHint);
					uiUpdater.module.startActivity(intent);
				}
				// Mode 0 returns true for every URL, so the WebView never navigates by itself.
				return true;
			}
			default: {
				return super.shouldOverrideUrlLoading(view, webResourceRequest);
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		switch (mode) {
			case 0: {
				UiUpdater uiUpdater = (UiUpdater) delegate;
				// This only makes the view visible once the page stack has an entry; it never hides it.
				if (uiUpdater.module.megaConfig.pendingActions.size() != 0) {
					uiUpdater.module.webView.setVisibility(View.VISIBLE);
				}
				break;
			}
			default: {
				super.onPageFinished(view, url);
			}
		}
	}
}
