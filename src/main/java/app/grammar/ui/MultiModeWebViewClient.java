package app.grammar.ui;

import adutil.AdLog;
import adview.AdWebViewHost;
import client.ClientRegistry;
import client.ConsentBridge;
import client.RemoteAdListener;
import consent.ConsentCallback;
import consent.ConsentError;
import consent.ConsentForm;
import consent.ConsentWebView;

import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.ads.B5;
import com.google.android.gms.internal.ads.Xw;
import com.google.android.gms.internal.ads.Zw;
import com.google.android.gms.internal.ads.hx;
import com.google.android.gms.internal.ads.vv;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The mode selects the behaviour: 0 grammar pages, 1 ad web view, 2 native bridge, 3 consent form.
public final class MultiModeWebViewClient extends WebViewClient {
	/**
	 * The delegate's type must match the mode: UiUpdater for 0, AdWebViewHost for 1, Zw for 2 and
	 * ConsentWebView for 3. Any other pairing throws ClassCastException on the first callback that
	 * casts it. Modes outside 0 to 3 fall through to the default WebViewClient behaviour
	 * everywhere.
	 */
	public final int mode;
	public final Object delegate;

	public MultiModeWebViewClient(int mode, Object delegate) {
		this.mode = mode;
		this.delegate = delegate;
	}

	public MultiModeWebViewClient(ConsentWebView consentView) {
		this.mode = 3;
		this.delegate = consentView;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		switch (mode) {
			case 3: {
				ConsentWebView consentView = (ConsentWebView) delegate;
				int i = ConsentWebView.counter;
				// Consent scheme URLs are handed to the consent bridge
				if (url != null && url.startsWith("consent://")) {
					consentView.bridge.handleUrl(url);
				}
				break;
			}
			default: {
				super.onLoadResource(view, url);
				break;
			}
		}
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
		switch (mode) {
			case 0: {
				String scheme = webResourceRequest.getUrl().toString()
						.replaceAll("(.*?)://(.*?)/(.*?)/(.*?)/(.*)", "$1");
				String base = webResourceRequest.getUrl().toString()
						.replaceAll("(.*?)://(.*?)/(.*?)/(.*?)/(.*)", "$2");
				String table = webResourceRequest.getUrl().toString()
						.replaceAll("(.*?)://(.*?)/(.*?)/(.*?)/(.*)", "$3");
				String link = webResourceRequest.getUrl().toString().replaceAll("(.*?)://(.*?)/(.*?)/(.*?)/(.*)", "$4");
				String keyLangGet = webResourceRequest.getUrl().toString()
						.replaceAll("(.*?)://(.*?)/(.*?)/(.*?)/(.*)", "$5");
				UiUpdater uiUpdater = (UiUpdater) delegate;
				// The page changes in place only if base and table are known and link is in the
				// list for base. linkNames is indexed in step with baseNames. Other grammar URLs
				// are dropped.
				if (scheme.equals("grammar")) {
					if (uiUpdater.module.baseNames.contains(base)
							&& uiUpdater.module.tableNames.contains(table)
							&& uiUpdater.module.linkNames.get(uiUpdater.module.baseNames.indexOf(base)).contains(link)) {
						// Base and link are appended as a pair, so history.bases and history.links
						// grow together.
						uiUpdater.module.history.bases.add(base);
						uiUpdater.module.history.links.add(link);
						uiUpdater.module.refreshPage();
					}
				} else {
					// Group 1 is the text between the second '>' after the URL and the next '<'.
					// For example, 'X"><span>Title</span>' gives "Title". With no match, title
					// stays empty.
					Pattern patternTitle = Pattern.compile(
							webResourceRequest.getUrl().toString() + ".*?>.*?>(.+?)<"
							,Pattern.DOTALL |Pattern.CASE_INSENSITIVE);
					Matcher matcherTitle = patternTitle
							.matcher(uiUpdater.module.html);
					String title = "";
					if (matcherTitle.find()) {
						title = matcherTitle.group(1);
					}
					Intent branchIntent = null;
					try {
						// Any other scheme names an activity class by suffix. A scheme with no
						// such class is rethrown unchecked.
						branchIntent = new Intent(uiUpdater.module,
								Class.forName(
										"com.alritor.module_grammar.Code_module_grammar_" + scheme));
					} catch (ClassNotFoundException e) {
						throw new RuntimeException(e);
					}
					// The page is swapped for an empty body in the background colour before the
					// activity starts.
					uiUpdater.module.webView.loadDataWithBaseURL(null, "<html><body style=\"background-color: "
							+ uiUpdater.module.backgroundColor + ";\"></body></html>", "text/html", "utf-8", null);
					branchIntent.putExtra("keylang", keyLangGet);
					branchIntent.putExtra("type", scheme);
					branchIntent.putExtra("title", title);
					branchIntent.putExtra("base", base);
					branchIntent.putExtra("table", table);
					branchIntent.putExtra("link", link);
					branchIntent.putExtra("lightlocal", uiUpdater.module.lightLocal);
					branchIntent.putExtra("darklocal", uiUpdater.module.darkLocal);
					branchIntent.putExtra("vvod", uiUpdater.module.input);
					uiUpdater.module.startActivity(branchIntent);
				}
				// Mode 0 returns true for every URL, so the WebView never navigates by itself.
				return true;
			}
			case 3: {
				String url = webResourceRequest.getUrl().toString();
				ConsentWebView consentView = (ConsentWebView) delegate;
				int i = ConsentWebView.counter;
				// Other URLs return false, so the WebView loads them normally.
				if (url == null || !url.startsWith("consent://")) {
					return false;
				}
				consentView.bridge.handleUrl(url);
				return true;
			}
			default: {
				return super.shouldOverrideUrlLoading(view, webResourceRequest);
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String str) {
		switch (mode) {
			case 1: {
				AdWebViewHost host = (AdWebViewHost) delegate;
				boolean handled = false;
				if (!str.startsWith(host.baseUrl())) {
					// Each listener call is read and guarded on its own, so a RemoteException from
					// the first still lets the second run. Collapsing the height to 0 follows
					// either way.
					if (str.startsWith("gmsg://noAdLoaded")) {
						RemoteAdListener listener = host.listener;
						if (listener != null) {
							try {
								listener.onLoadError(vv.G1(3, null, null));
							} catch (RemoteException e) {
								AdLog.logError("#007 Could not call remote method.", e);
							}
						}
						RemoteAdListener listener2 = host.listener;
						if (listener2 != null) {
							try {
								listener2.onLoadFailed(3);
							} catch (RemoteException e) {
								AdLog.logError("#007 Could not call remote method.", e);
							}
						}
						host.setHeight(0);
					} else if (str.startsWith("gmsg://scriptLoadFailed")) {
						RemoteAdListener listener = host.listener;
						if (listener != null) {
							try {
								listener.onLoadError(vv.G1(1, null, null));
							} catch (RemoteException e) {
								AdLog.logError("#007 Could not call remote method.", e);
							}
						}
						RemoteAdListener listener2 = host.listener;
						if (listener2 != null) {
							try {
								listener2.onLoadFailed(0);
							} catch (RemoteException e) {
								AdLog.logError("#007 Could not call remote method.", e);
							}
						}
						host.setHeight(0);
					} else if (str.startsWith("gmsg://adResized")) {
						RemoteAdListener listener = host.listener;
						if (listener != null) {
							try {
								listener.onLoaded();
							} catch (RemoteException e) {
								AdLog.logError("#007 Could not call remote method.", e);
							}
						}
						int height = 0;
						String queryParameter = Uri.parse(str).getQueryParameter("height");
						if (!TextUtils.isEmpty(queryParameter)) {
							try {
								height = ClientRegistry.instance.displayUtil.dpToPx(host.context,
										Integer.parseInt(queryParameter));
							} catch (NumberFormatException e) {
							}
						}
						host.setHeight(height);
					} else if (!str.startsWith("gmsg://")) {
						RemoteAdListener listener = host.listener;
						if (listener != null) {
							try {
								listener.onClicked();
								host.listener.onLeftApplication();
							} catch (RemoteException e) {
								AdLog.logError("#007 Could not call remote method.", e);
							}
						}
						if (host.urlProcessor != null) {
							Uri uri = Uri.parse(str);
							try {
								// If processing fails with B5, the unprocessed URI is opened.
								uri = host.urlProcessor.a(uri, host.context, null, null);
							} catch (B5 e) {
								AdLog.logWarning("Unable to process ad data", e);
							}
							str = uri.toString();
						}
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setData(Uri.parse(str));
						host.context.startActivity(intent);
					}
					handled = true;
				}
				return handled;
			}
			case 3: {
				ConsentWebView consentView = (ConsentWebView) delegate;
				int i = ConsentWebView.counter;
				boolean handled = false;
				if (str != null && str.startsWith("consent://")) {
					consentView.bridge.handleUrl(str);
					handled = true;
				}
				return handled;
			}
			default: {
				return super.shouldOverrideUrlLoading(view, str);
			}
		}
	}


	@Override
	public void onPageFinished(WebView view, String url) {
		switch (mode) {
			case 0: {
				UiUpdater uiUpdater = (UiUpdater) delegate;
				// This only makes the view visible once history has an entry; it never hides it.
				if (uiUpdater.module.history.bases.size() != 0) {
					uiUpdater.module.webView.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 3: {
				ConsentWebView consentView = (ConsentWebView) delegate;
				// The log is written only for the first finished page.
				if (!consentView.wallLoaded) {
					Log.d("UserMessagingPlatform", "Wall html loaded.");
					consentView.wallLoaded = true;
				}
				break;
			}
			default: {
				super.onPageFinished(view, url);
			}
		}
	}

	@Override
	public void onReceivedError(
			final WebView view, final WebResourceRequest request, final WebResourceError error) {
		switch (mode) {
			case 1: {
				AdWebViewHost host = (AdWebViewHost) delegate;
				// This overload runs for every failed resource, not only the main page. It reports
				// the same codes as scriptLoadFailed but leaves the height unchanged.
				RemoteAdListener listener = host.listener;
				if (listener != null) {
					try {
						listener.onLoadError(vv.G1(1, null, null));
					} catch (RemoteException e) {
						AdLog.logError("#007 Could not call remote method.", e);
					}
				}
				RemoteAdListener listener2 = host.listener;
				if (listener2 != null) {
					try {
						listener2.onLoadFailed(0);
					} catch (RemoteException e) {
						AdLog.logError("#007 Could not call remote method.", e);
					}
				}
				break;
			}
			default: {
				super.onReceivedError(view, request, error);
			}
		}
	}

	@Override
	public void onReceivedError(
			final WebView view, final int errorCode, final String description,
			final String failingUrl) {
		switch (mode) {
			case 3: {
				ConsentWebView consentView = (ConsentWebView) delegate;
				ConsentBridge bridge = consentView.bridge;
				ConsentError consentError = new ConsentError(
						String.format(
								Locale.US,
								"WebResourceError(%d, %s): %s",
								errorCode,
								failingUrl,
								description),
						2);
				// getAndSet(null) delivers the failure at most once. Later errors find no
				// callback.
				ConsentCallback callback = (ConsentCallback) ((ConsentForm) bridge.form).pendingCallback.getAndSet(null);
				if (callback != null) {
					callback.onFailure(consentError.toFormError());
				}
				break;
			}
			default: {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		}
	}

	@Override
	public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
		switch (mode) {
			case 2: {
				android.util.Log.w("NativeBridge", "WebView renderer gone: " + detail.toString() + "for WebView: " + view);
				Xw bridge = (Zw) delegate;
				// The bridge is replaced only when the dead view is its own. The view is destroyed
				// either way. Returning true tells the system the crash was handled, so the app
				// process is not killed.
				if (bridge.a() == view) {
					android.util.Log.w(
							"NativeBridge",
							"Deallocating the Native bridge as it is unusable. No"
									+ " further events will be generated for this session.");
					bridge.b = new hx(null);
				}
				view.destroy();
				return true;
			}
			default: {
				return super.onRenderProcessGone(view, detail);
			}
		}
	}
}
