/*
 * Runs one of eleven background jobs chosen by taskId when call() runs: product details and owned
 * purchase queries, a raw request and an acknowledgement sent to a billing service through
 * parcels, view signal tagging of ad URLs, ad request dispatch and signal generation, JSON
 * handling, and trigger URI pruning and lookup in a measurement store. Each job casts the three
 * Object slots target, argument and owner to the types it expects, so a task must be built with
 * the right objects in the slots its taskId reads. The billing jobs report through callbacks and
 * return null, while the ad and measurement jobs return their result from call() or throw. No
 * state is shared between jobs beyond the objects passed in.
 */
package app.billing;

import handlers.JsonHandler;

import measurement.AppInfo;
import measurement.ComponentHost;
import measurement.FeatureFlags;
import measurement.Logger;
import measurement.MeasurementService;
import measurement.MeasurementStore;
import measurement.SafeString;
import measurement.ServiceBinder;
import measurement.ServiceComponent;
import measurement.TriggerUri;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.B5;
import com.google.android.gms.internal.ads.J8;
import com.google.android.gms.internal.ads.Ve;
import com.google.android.gms.internal.ads.bu;
import com.google.android.gms.internal.ads.x5;
import com.google.android.gms.internal.measurement.W1_2;
import com.google.android.gms.internal.measurement.u4;
import com.google.android.gms.internal.play_billing.J_2;
import com.google.android.gms.internal.play_billing.h1_2;
import com.google.android.gms.internal.play_billing.j1_2;
import com.google.android.gms.internal.play_billing.k1_2;
import com.google.android.gms.internal.play_billing.s_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AcknowledgeParams;
import ads.RequestCallback;
import ads.RequestRunner;
import ads.SignalGenerator;
import callbacks.ResultCallback;
import config.AdsConfig;
import listeners.AcknowledgeListener;
import parcel.ParcelableBase;
import purchases.PurchasesCallback;
import request.AdRequestInfo;
import util.AdLog;
import wrapper.WrappedObject;
import wrapper.Wrappers;

public final class BillingTask implements Callable {

    /**
     * Selects the job in call(): 0 through 9 pick their own method, and any other value, negatives
     * included, runs call10.
     */
    public final int taskId;
    /**
     * Each job casts this slot to its own type, so a wrong object here only shows up as
     * ClassCastException when call() runs, not at construction.
     */
    public final Object target;
    public final Object argument;
    public final Object owner;


    public BillingTask(Object target, Object argument, Object owner, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
        this.owner = owner;
    }

    /**
     * Rotates the inputs: the ServiceBinder goes to owner, the ParcelableBase to target and the
     * third value to argument. call10 reads them the same way, with the binder from owner, AppInfo
     * from target and the Bundle from argument, and call9 reads the binder from owner.
     */
    public BillingTask(ServiceBinder target, ParcelableBase argument, Object owner, int taskId) {
        this.taskId = taskId;
        this.target = argument;
        this.argument = owner;
        this.owner = target;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.taskId) {
            case 0:
                return call0();
            case 1:
                return call1();
            case 2:
                return call2();
            case 3:
                return call3();
            case 4:
                return call4();
            case 5:
                return call5();
            case 6:
                return call6();
            case 7:
                return call7();
            case 8:
                return call8();
            case 9:
                return call9();
            default:
                return call10();
        }
    }

    @SuppressWarnings("unchecked")
    private Object call0() throws Exception {
        // Queries product details in batches and calls the callback once, with either a failure
        // result and the details collected so far or code 0 and every parsed entry; it returns
        // null in each case.
        BillingClientImpl client = (BillingClientImpl) this.target;
        QueryProductDetailsParams queryProductDetailsParams = (QueryProductDetailsParams) this.argument;
        ResultCallback callback = (ResultCallback) this.owner;
        client.getClass();
        // The final success result carries this value, which is empty on every path that reaches
        // it, because it is set from the reply only right before an early return and is cleared
        // after each good batch.
        String str = "";
        List<ProductDetails> arrayList = new ArrayList<>();
        String productType = queryProductDetailsParams.getProductType();
        List<Product> list = queryProductDetailsParams.productList;
        int size = list.size();
        // Products are queried in batches of 20.
        for (int i = 0; i < size; i += 20) {
            // Clamps the batch end to the list size: with 45 products the batches are 0 to 20, 20
            // to 40 and 40 to 45. An empty product list skips the loop and reports code 0 with an
            // empty list.
            int i2 = i + 20;
            if (i2 > size) {
                i2 = list.size();
            }
            ArrayList list2 = new ArrayList(list.subList(i, i2));
            ArrayList<String> arrayList2 = new ArrayList<>();
            int size2 = list2.size();
            for (int i3 = 0; i3 < size2; i3++) {
                arrayList2.add(((Product) list2.get(i3)).productId);
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("ITEM_ID_LIST", arrayList2);
            bundle.putString("playBillingLibraryVersion", client.libraryVersion);
            Bundle bundle2;
            try {
                j1_2 service = client.service;
                // The first value written to the request parcel: 20 when the client flags
                // productDetailsV20Supported, otherwise 17.
                int apiVersion = true != client.productDetailsV20Supported ? 17 : 20;
                String packageName = client.context.getPackageName();
                // Subscription pending purchases are flagged only when the client supports them
                // and the stored pending purchase params enable them.
                boolean pendingSubscriptions = client.pendingSubscriptionsSupported
                        && client.pendingPurchasesParams.subscriptionsEnabled;
                String version = client.libraryVersion;
                if (TextUtils.isEmpty(null)) {
                    client.context.getPackageName();
                }
                if (TextUtils.isEmpty(null)) {
                    client.context.getPackageName();
                }
                if (TextUtils.isEmpty(null)) {
                    client.context.getPackageName();
                }
                Bundle extraParams = new Bundle();
                extraParams.putString("playBillingLibraryVersion", version);
                extraParams.putBoolean("enablePendingPurchases", true);
                extraParams.putString("SKU_DETAILS_RESPONSE_FORMAT", "PRODUCT_DETAILS");
                if (pendingSubscriptions) {
                    extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
                }
                ArrayList<String> offerIdTokens = new ArrayList<>();
                ArrayList<String> serializedDocIds = new ArrayList<>();
                int size3 = list2.size();
                boolean hasOfferIdToken = false;
                // Adds one offer token entry per product; a product typed first_party throws
                // NullPointerException, which the surrounding catch turns into an internal error
                // result for the whole query.
                for (int i3 = 0; i3 < size3; i3++) {
                    Product product = (Product) list2.get(i3);
                    offerIdTokens.add(null);
                    hasOfferIdToken |= !TextUtils.isEmpty(null);
                    if (product.productType.equals("first_party")) {
                        throw new NullPointerException("Serialized DocId is required for constructing ExtraParams to query ProductDetails for all first party products.");
                    }
                }
                // The optional lists are attached only when flagged or non-empty, so the extra
                // bundle carries just the keys that apply.
                if (hasOfferIdToken) {
                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                }
                if (!serializedDocIds.isEmpty()) {
                    extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                }
                h1_2 binder = (h1_2) service;
                // Writes the request in a fixed order: api version, package name, product type,
                // then each Bundle preceded by the int 1. The parcel goes to i0 with 901, the
                // reply Bundle is read with Bundle.CREATOR, and the reply parcel is recycled.
                Parcel f0 = binder.f0();
                f0.writeInt(apiVersion);
                f0.writeString(packageName);
                f0.writeString(productType);
                int unused = k1_2.a;
                f0.writeInt(1);
                bundle.writeToParcel(f0, 0);
                f0.writeInt(1);
                extraParams.writeToParcel(f0, 0);
                Parcel i0 = binder.i0(f0, 901);
                bundle2 = (Bundle) k1_2.a(i0, Bundle.CREATOR);
                i0.recycle();
            } catch (Exception e2) {
                s_2.f("BillingClient", "queryProductDetailsAsync got a remote exception (try to reconnect).", e2);
                client.logEvent(BillingEvents.create(43, 7, BillingResults.internalError));
                callback.onResult(BillingResults.of("An internal error occurred.", 6), arrayList);
                return null;
            }
            // A null reply records event 44 and then falls through to the item unavailable result
            // below.
            if (bundle2 == null) {
                s_2.e("BillingClient", "queryProductDetailsAsync got empty product details response.");
                client.logEvent(BillingEvents.create(44, 7, BillingResults.itemUnavailable));
            } else if (!bundle2.containsKey("DETAILS_LIST")) {
                int responseCode = s_2.a("BillingClient", bundle2);
                str = s_2.c("BillingClient", bundle2);
                if (responseCode != 0) {
                    s_2.e("BillingClient", "getSkuDetails() failed for queryProductDetailsAsync. Response code: " + responseCode);
                    client.logEvent(BillingEvents.create(23, 7, BillingResults.of(str, responseCode)));
                    callback.onResult(BillingResults.of(str, responseCode), arrayList);
                    return null;
                }
                s_2.e("BillingClient", "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.");
                client.logEvent(BillingEvents.create(45, 7, BillingResults.of(str, 6)));
                callback.onResult(BillingResults.of(str, 6), arrayList);
                return null;
            } else {
                // Each entry is a JSON string parsed into ProductDetails; the first one that fails
                // to parse stops the whole query with code 6, keeping the entries parsed before
                // it.
                ArrayList<String> stringArrayList = bundle2.getStringArrayList("DETAILS_LIST");
                if (stringArrayList != null) {
                    for (int i4 = 0; i4 < stringArrayList.size(); i4++) {
                        try {
                            ProductDetails productDetails = new ProductDetails(stringArrayList.get(i4));
                            s_2.d("BillingClient", "Got product details: " + productDetails.toString());
                            arrayList.add(productDetails);
                        } catch (JSONException e) {
                            s_2.f("BillingClient", "Got a JSON exception trying to decode ProductDetails. \n Exception: ", e);
                            client.logEvent(BillingEvents.create(47, 7, BillingResults.of("Error trying to decode SkuDetails.", 6)));
                            callback.onResult(BillingResults.of("Error trying to decode SkuDetails.", 6), arrayList);
                            return null;
                        }
                    }
                    // A good batch clears the message and moves on to the next batch; a null
                    // DETAILS_LIST value drops instead to the item unavailable result.
                    str = "";
                    continue;
                }
                s_2.e("BillingClient", "queryProductDetailsAsync got null response list");
                client.logEvent(BillingEvents.create(46, 7, BillingResults.itemUnavailable));
            }
            // Reached only after a null reply or a null details list; reports code 4 with what was
            // collected and stops, so later batches are never queried.
            callback.onResult(BillingResults.of("Item is unavailable for purchase.", 4), arrayList);
            return null;
        }

        // Every batch succeeded: reports code 0 with all parsed products.
        callback.onResult(BillingResults.of(str, 0), arrayList);
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object call1() throws Exception {
        // Collects every owned purchase of the given item type page by page, following
        // continuation tokens. It hands the list, or j_2.C when the query failed, to the
        // PurchasesCallback in owner, and always returns null.
        BillingClientImpl client = (BillingClientImpl) this.target;
        String str = (String) this.argument;
        s_2.d("BillingClient", "Querying owned items, item type: ".concat(String.valueOf(str)));
        ArrayList arrayList = new ArrayList();
        PendingPurchasesParams pendingPurchasesParams = client.pendingPurchasesParams;
        Bundle extraParams = new Bundle();
        extraParams.putString("playBillingLibraryVersion", client.libraryVersion);
        // Pending purchase flags are sent only when the client supports extra params or pending
        // subscriptions and the stored params enable them.
        if (client.extraParamsSupported && pendingPurchasesParams.oneTimeProductsEnabled) {
            extraParams.putBoolean("enablePendingPurchases", true);
        }
        if (client.pendingSubscriptionsSupported && pendingPurchasesParams.subscriptionsEnabled) {
            extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
        }
        // Continuation token for the next page; null asks for the first page.
        String str2 = null;
        W1_2 purchasesResult;
        queryLoop:
        while (true) {
            Bundle bundle;
            try {
                // Clients with extra params support send api version 19 or 9, depending on pending
                // subscription support, with the extra Bundle, and pass the parcel to i0 with 11.
                // Other clients send version 3 without extras and use 4.
                if (client.extraParamsSupported) {
                    h1_2 binder = (h1_2) client.service;
                    int apiVersion = true != client.pendingSubscriptionsSupported ? 9 : 19;
                    String packageName = client.context.getPackageName();
                    Parcel f0 = binder.f0();
                    f0.writeInt(apiVersion);
                    f0.writeString(packageName);
                    f0.writeString(str);
                    f0.writeString(str2);
                    int unused = k1_2.a;
                    f0.writeInt(1);
                    extraParams.writeToParcel(f0, 0);
                    Parcel i0 = binder.i0(f0, 11);
                    bundle = (Bundle) k1_2.a(i0, Bundle.CREATOR);
                    i0.recycle();
                } else {
                    h1_2 binder = (h1_2) client.service;
                    String packageName = client.context.getPackageName();
                    Parcel f0 = binder.f0();
                    f0.writeInt(3);
                    f0.writeString(packageName);
                    f0.writeString(str);
                    f0.writeString(str2);
                    Parcel i0 = binder.i0(f0, 4);
                    bundle = (Bundle) k1_2.a(i0, Bundle.CREATOR);
                    i0.recycle();
                }
            } catch (Exception e) {
                BillingResult disconnected = BillingResults.serviceDisconnected;
                client.logEvent(BillingEvents.create(52, 9, disconnected));
                s_2.f("BillingClient", "Got exception trying to get purchasesm try to reconnect", e);
                purchasesResult = new W1_2(disconnected, null, 16);
                // Any exception while sending ends the loop with the disconnected result and no
                // list, discarding purchases from earlier pages.
                break;
            }
            BillingResult internalError = BillingResults.internalError;
            bu validation;
            // Checks the reply before use: a null bundle, a non-zero response code, a missing key
            // or a null list each give an error result with its own event number, and only a
            // complete reply yields BillingResults.ok with 1.
            if (bundle == null) {
                s_2.e("BillingClient", "getPurchase() got null owned items list");
                validation = new bu(internalError, 54, 4);
            } else {
                int responseCode = s_2.a("BillingClient", bundle);
                String debugMessage = s_2.c("BillingClient", bundle);
                BillingResult builder = BillingResult.newBuilder();
                builder.responseCode = responseCode;
                builder.debugMessage = debugMessage;
                BillingResult responseResult = builder.build();
                if (responseCode != 0) {
                    s_2.e("BillingClient", "getPurchase() failed. Response code: " + responseCode);
                    validation = new bu(responseResult, 23, 4);
                } else if (bundle.containsKey("INAPP_PURCHASE_ITEM_LIST")
                        && bundle.containsKey("INAPP_PURCHASE_DATA_LIST")
                        && bundle.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                    ArrayList<String> itemList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> dataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    if (itemList == null) {
                        s_2.e("BillingClient", "Bundle returned from getPurchase() contains null SKUs list.");
                        validation = new bu(internalError, 56, 4);
                    } else if (dataList == null) {
                        s_2.e("BillingClient", "Bundle returned from getPurchase() contains null purchases list.");
                        validation = new bu(internalError, 57, 4);
                    } else if (signatureList == null) {
                        s_2.e("BillingClient", "Bundle returned from getPurchase() contains null signatures list.");
                        validation = new bu(internalError, 58, 4);
                    } else {
                        validation = new bu(BillingResults.ok, 1, 4);
                    }
                } else {
                    s_2.e("BillingClient", "Bundle returned from getPurchase() doesn't contain required fields.");
                    validation = new bu(internalError, 55, 4);
                }
            }
            // Compared by reference, so only the shared ok instance lets the page be read;
            // otherwise the event number held in the validation object's z field is recorded and
            // the loop ends with that result and no list.
            BillingResult validationResult = (BillingResult) validation.A;
            if (validationResult != BillingResults.ok) {
                client.logEvent(BillingEvents.create(validation.z, 9, validationResult));
                purchasesResult = new W1_2(validationResult, null, 16);
                break;
            }
            ArrayList<String> stringArrayList = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> stringArrayList2 = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> stringArrayList3 = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            boolean hasEmptyToken = false;
            // Walks the data list and uses the same index into the item and signature lists, so
            // those must be at least as long as the data list or get throws
            // IndexOutOfBoundsException.
            for (int i = 0; i < stringArrayList2.size(); i++) {
                String str3 = stringArrayList2.get(i);
                String str4 = stringArrayList3.get(i);
                s_2.d("BillingClient", "Sku is owned: ".concat(String.valueOf(stringArrayList.get(i))));
                Purchase purchase;
                try {
                    // A single purchase that fails to parse ends the whole query with an internal
                    // error and drops every purchase gathered so far.
                    purchase = new Purchase(str3, str4);
                } catch (JSONException e2) {
                    s_2.f("BillingClient", "Got an exception trying to decode the purchase!", e2);
                    BillingResult decodeError = BillingResults.internalError;
                    client.logEvent(BillingEvents.create(51, 9, decodeError));
                    purchasesResult = new W1_2(decodeError, null, 16);
                    break queryLoop;
                }
                JSONObject purchaseJson = purchase.c;
                // Falls back to purchaseToken when token is absent; a purchase with neither is
                // still kept, and the page records event 26 once however many such purchases it
                // holds.
                if (TextUtils.isEmpty(purchaseJson.optString("token", purchaseJson.optString("purchaseToken")))) {
                    s_2.e("BillingClient", "BUG: empty/null token!");
                    hasEmptyToken = true;
                }
                arrayList.add(purchase);
            }
            if (hasEmptyToken) {
                client.logEvent(BillingEvents.create(26, 9, BillingResults.internalError));
            }
            // An empty or missing continuation token ends the loop with ok and the purchases from
            // all pages; otherwise the loop repeats with this token.
            str2 = bundle.getString("INAPP_CONTINUATION_TOKEN");
            s_2.d("BillingClient", "Continuation token: ".concat(String.valueOf(str2)));
            if (TextUtils.isEmpty(str2)) {
                purchasesResult = new W1_2(BillingResults.ok, arrayList, 16);
                break;
            }
        }

        // The list is null on every failure path, so the callback then gets j_2.C rather than a
        // partial list.
        List purchases = (List) purchasesResult.z;
        if (purchases != null) {
            ((PurchasesCallback) this.owner).onPurchases(purchases);
        } else {
            PurchasesCallback callback = (PurchasesCallback) this.owner;
            com.google.android.gms.internal.play_billing.d_2 defaultList = com.google.android.gms.internal.play_billing.f_2.z;
            callback.onPurchases(com.google.android.gms.internal.play_billing.j_2.C);
        }
        return null;
    }

    private Object call2() throws Exception {
        // Sends version 3, the package name, the strings from argument and owner and a null fourth
        // string, passes the parcel to i0 with 3, and returns the reply Bundle without checking
        // it. Nothing is caught here, so exceptions surface from call().
        BillingClientImpl client = (BillingClientImpl) this.target;
        String str = (String) this.argument;
        String str2 = (String) this.owner;
        j1_2 service = client.service;
        String packageName = client.context.getPackageName();
        h1_2 binder = (h1_2) service;
        Parcel f0 = binder.f0();
        f0.writeInt(3);
        f0.writeString(packageName);
        f0.writeString(str);
        f0.writeString(str2);
        f0.writeString(null);
        Parcel i0 = binder.i0(f0, 3);
        Bundle bundle = (Bundle) k1_2.a(i0, Bundle.CREATOR);
        i0.recycle();
        return bundle;
    }

    private Object call3() throws Exception {
        // Sends an acknowledge request for the purchase token in params, with version 9 and the
        // library version bundle, through i0 with 902, then reads the code and message from the
        // reply. A failure while sending records event 28 with the disconnected result; both paths
        // return null.
        BillingClientImpl client = (BillingClientImpl) this.target;
        AcknowledgeParams params = (AcknowledgeParams) this.argument;
        AcknowledgeListener listener = (AcknowledgeListener) this.owner;
        client.getClass();
        Bundle bundle2;
        try {
            j1_2 service = client.service;
            String packageName = client.context.getPackageName();
            String purchaseToken = params.purchaseToken;
            String str = client.libraryVersion;
            Bundle bundle = new Bundle();
            bundle.putString("playBillingLibraryVersion", str);
            h1_2 binder = (h1_2) service;
            Parcel f0 = binder.f0();
            f0.writeInt(9);
            f0.writeString(packageName);
            f0.writeString(purchaseToken);
            int unused = k1_2.a;
            f0.writeInt(1);
            bundle.writeToParcel(f0, 0);
            Parcel i0 = binder.i0(f0, 902);
            bundle2 = (Bundle) k1_2.a(i0, Bundle.CREATOR);
            i0.recycle();
        } catch (Exception e) {
            s_2.f("BillingClient", "Error acknowledge purchase!", e);
            client.logEvent(BillingEvents.create(28, 3, BillingResults.serviceDisconnected));
            listener.getClass();
            return null;
        }
        int responseCode = s_2.a("BillingClient", bundle2);
        BillingResults.of(s_2.c("BillingClient", bundle2), responseCode);
        listener.getClass();
        return null;
    }

    private Object call4() throws Exception {
        // Tags impression URLs with view signals: each URI accepted by the generator's host and
        // path check gets the signal string as its ms parameter, and each other URI is kept
        // unchanged after a warning.
        SignalGenerator generator = (SignalGenerator) this.target;
        List<Uri> list = (List) this.argument;
        WrappedObject wrappedView = (WrappedObject) this.owner;
        String str = "";
        x5 signalSource = generator.signalClient.b;
        // Without a signal source the string stays empty and the job throws, so every successful
        // result carries a non-empty signal.
        if (signalSource != null) {
            str = signalSource.d(generator.context, (View) Wrappers.unwrap(wrappedView), null);
        }
        if (TextUtils.isEmpty(str)) {
            throw new Exception("Failed to get view signals.");
        }
        ArrayList arrayList = new ArrayList();
        for (Uri uri : list) {
            if (!SignalGenerator.isGoogleUrl(uri, generator.googleHosts, generator.googlePaths)) {
                String valueOf = String.valueOf(uri);
                AdLog.warn("Not a Google URL: ".concat(valueOf));
                arrayList.add(uri);
            } else {
                arrayList.add(SignalGenerator.appendParameter(uri, "ms", str));
            }
        }
        // The output holds one entry per input URI, so it is empty only when the input list is;
        // for two URIs of which one passes the check, both come back and only that one has ms
        // added.
        if (!arrayList.isEmpty()) {
            return arrayList;
        }
        throw new Exception("Empty impression URLs result.");
    }

    private Object call5() throws Exception {
        RequestRunner runner = (RequestRunner) this.target;
        AdRequestInfo requestInfo = (AdRequestInfo) this.argument;
        RequestCallback requestCallback = (RequestCallback) this.owner;
        // Passes the request and its callback to ResultCallback.dispatch with the runner's
        // delegate; the TRUE result only shows that dispatch returned without throwing.
        ResultCallback.dispatch(runner.delegate, requestInfo, requestCallback);

        return Boolean.TRUE;
    }

    private Object call6() throws Exception {
        SignalGenerator generator = (SignalGenerator) this.target;
        Uri uri = (Uri) this.argument;
        WrappedObject wrappedView = (WrappedObject) this.owner;
        generator.getClass();
        try {
            // When the flag stored under J8.Za is true and a clickUrlUpdater is set, the updater
            // rewrites the click URI; in every other case signalClient does it.
            uri = ((Boolean) AdsConfig.instance.flagStore.get(J8.Za)).booleanValue() ?
                    generator.clickUrlUpdater != null ?
                            generator.clickUrlUpdater.a(uri, generator.context, (View) Wrappers.unwrap(wrappedView), null) :
                            generator.signalClient.a(uri, generator.context, (View) Wrappers.unwrap(wrappedView), null) :
                    generator.signalClient.a(uri, generator.context, (View) Wrappers.unwrap(wrappedView), null);
        } catch (B5 e) {
            // A B5 failure is only reported and the input URI is kept, so the ms check below
            // decides the outcome.
            AdLog.error("", e);
        }
        // Success is judged only by an ms query parameter on the final URI; without one the job
        // throws.
        if (!(uri.getQueryParameter("ms") != null)) {
            throw new Exception("Failed to append spam signals to click url.");
        }
        return uri;
    }

    private Object call7() throws Exception {
        SignalGenerator generator = (SignalGenerator) this.target;
        Ve ve = (Ve) this.argument;
        Bundle bundle = (Bundle) this.owner;
        // Passes the context, the four fields of the Ve argument in order and the Bundle from
        // owner to generateSignals and returns its result unchanged.
        return generator.generateSignals(
                generator.context,
                ve.y,
                ve.z,
                ve.A,
                ve.B,
                bundle
        );
    }

    private Object call8() throws Exception {
        // Delegates to the JsonHandler in target with the String in argument and the JSONObject in
        // owner; anything it throws propagates from call().
        return ((JsonHandler) this.target).handle((String) this.argument, (JSONObject) this.owner);
    }

    private Object call9() throws Exception {
        // Makes sure the service is initialized and checks the component on the worker thread,
        // then throws IllegalStateException on every path, so this job never returns a value.
        ServiceBinder binder = (ServiceBinder) this.owner;
        binder.service.ensureInitialized();
        ServiceComponent component = binder.service.component;
        MeasurementService.requireInitialized(component);
        component.checkOnWorkerThread();
        ((ComponentHost) component.host).getClass();
        throw new IllegalStateException("Unexpected call on client side");
    }

    private Object call10() throws Exception {
        // Takes the binder from owner, where the rotating constructor puts it, and initializes the
        // service before any store access.
        ServiceBinder binder = (ServiceBinder) this.owner;
        binder.service.ensureInitialized();
        MeasurementService service = binder.service;
        AppInfo appInfo = (AppInfo) this.target;
        Bundle bundle = (Bundle) this.argument;
        service.getScheduler().checkOnWorkerThread();
        u4.a();
        // When the trigger URI flag is off for this app, or the app id is null, the job returns a
        // new empty list without touching the store.
        if (service.getSettings().isEnabled(appInfo.appId, FeatureFlags.triggerUriFlag)) {
            String appId = appInfo.appId;
            if (appId != null) {
                // Pruning is optional: without a bundle or without uriSources it is skipped, and a
                // timestamps array that is missing or of another length is reported as a mismatch,
                // yet the lookup below still runs.
                if (bundle != null) {
                    int[] sources = bundle.getIntArray("uriSources");
                    long[] timestamps = bundle.getLongArray("uriTimestamps");
                    if (sources != null) {
                        if (timestamps != null && timestamps.length == sources.length) {
                            // Drop stored trigger URIs up to the given timestamp for each source.
                            for (int i = 0; i < sources.length; i++) {
                                MeasurementStore store = service.store;
                                MeasurementService.requireInitialized(store);
                                // Pairs entries by index: sources [1, 2] with timestamps [100,
                                // 200] delete rows of source 1 at or before 100 and rows of source
                                // 2 at or before 200, for this app only.
                                int source = sources[i];
                                long timestamp = timestamps[i];
                                J_2.d(appId);
                                store.checkOnWorkerThread();
                                store.checkInitialized();
                                try {
                                    int deleted = store.getWritableDatabase()
                                            .delete("trigger_uris",
                                                    "app_id=? and source=? and timestamp_millis<=?",
                                                    new String[]{appId, String.valueOf(source), String.valueOf(timestamp)});
                                    store.getLogger().verboseLog.logTriple("Pruned " + deleted
                                            + " trigger URIs. appId, source, timestamp", appId, source, timestamp);
                                } catch (SQLiteException e) {
                                    // A database error on one source is recorded with the app id
                                    // in its safe form, and pruning goes on with the next source.
                                    Logger logger = store.getLogger();
                                    SafeString safeAppId = Logger.safeAppId(appId);
                                    logger.errorLog.logPair(safeAppId, e, "Error pruning trigger URIs. appId");
                                }
                            }
                        } else {
                            service.getLogger().errorLog.log("Uri sources and timestamps do not match");
                        }
                    }
                }
                MeasurementStore store = service.store;
                MeasurementService.requireInitialized(store);
                J_2.d(appId);
                store.checkOnWorkerThread();
                store.checkInitialized();
                // Loads every remaining trigger URI of the app in rowid order, turning each row
                // into a TriggerUri of source, timestamp and URI text; a null URI column becomes
                // an empty string.
                List list = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = store.getWritableDatabase()
                            .query("trigger_uris",
                                    new String[]{"trigger_uri", "timestamp_millis", "source"},
                                    "app_id=?", new String[]{appId}, null, null, "rowid", null);
                    if (cursor.moveToFirst()) {
                        do {
                            String uri = cursor.getString(0);
                            if (uri == null) {
                                uri = "";
                            }
                            long timestamp = cursor.getLong(1);
                            int source = cursor.getInt(2);
                            list.add(new TriggerUri(source, timestamp, uri));
                        } while (cursor.moveToNext());
                    }
                    // The list is returned from inside try, and the finally block still closes the
                    // cursor.
                    return list;
                } catch (SQLiteException e) {
                    store.getLogger().errorLog.logPair(Logger.safeAppId(appId), e, "Error querying trigger uris. appId");
                    // A query error returns the immutable empty list from Collections, unlike the
                    // new mutable list returned when the flag or a null app id stops the job.
                    return Collections.emptyList();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return new ArrayList();
    }
}
