/*
 * Wraps one object behind an integer tag so that a single class can serve as many different
 * callbacks, adapters and helpers. Each constructor records a tag together with the object that
 * role needs in `value`. Each interface method then casts `value` to its own expected type. A
 * holder therefore works only with the methods that match how it was built. `getFactory` and `d`
 * are the only methods that branch on the tag. Between them they run a small handshake: `d` stores
 * an object into a tag-19 holder, and `getFactory` later returns that object.
 */
package app.sdk.core;

import content.ExpandableContentsAdapter;

import signal.AssetDatabase;
import signal.WebViewResult;

import collect.BlankSpan;
import collect.CollectionHelper;
import collect.ProductIterator;
import collect.ProductsHolder;

import insets.ViewStateCache;
import insets.LegacyInsetsController;
import insets.ApiInsetsController;

import group.GroupIconClickListener;

import bytes.ByteSource;

import billing.BillingClient;
import billing.BillingResult;
import billing.BillingResultFactory;
import billing.BillingResults;
import app.billing.BillingTask;
import billing.ChildStatusClickListener;
import billing.ProductDetailsBuilder;
import billing.ProductParams;

import parcel.ParcelHolder;

import lifecycle.MemoryListener;
import lifecycle.ContextProvider;

import analytics.SessionRecord;
import analytics.AdRequestHandler;
import analytics.ProfileRequest;
import analytics.StateHelper;
import analytics.TimerHook;
import analytics.ProfileState;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.E8;
import com.google.android.gms.internal.ads.J8;
import com.google.android.gms.internal.ads.gB;
import com.google.android.gms.internal.measurement.W1_2;
import com.google.android.gms.internal.play_billing.s_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import editor.DatabaseCallback;
import editor.ChildItemsAdapter;
import editor.DatabaseOpener;
import editor.TimeoutRunnable;

import check.ArgumentChecker;

import callback.ResultHandler;

import result.ResultCollector;

import crashreport.CrashFileManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import runtime.ChildToggleClickListener;

import flags.FlagConfig;

import adlog.AdLogger;
import adlog.LogSink;

/**
 * Implements all of these interfaces at once. The tag and constructor chosen decide which of them
 * a given instance can actually serve without a ClassCastException.
 */
public final class DispatchHolder
implements DatabaseOpener,
ChildItemsAdapter,
grammar.GrammarHost,
sqlite.CallbackFactory,
androidx.activity.result.ActivityResultCallback, resource.ResourceHolder,
LogSink,
gB,
GroupIconClickListener,
MemoryListener,
TimerHook,
ByteSource {
    /**
     * Selects the role. The tags seen here are 5, 7, 10, 14, 19, 24, 25 and 26, and every other
     * tag takes the default branch in getFactory and d.
     */
    public final int tag;
    /**
     * Role-specific payload that every method casts to its own type. It is public and mutable, and
     * d replaces it when the tag is 19.
     */
    public Object value;

    /**
     * Generic constructor. The caller must pair the tag with an object of the type the intended
     * methods will cast `value` to.
     */
    public DispatchHolder(int n, Object object) {
        this.tag = n;
        this.value = object;
    }

    /**
     * Tag 19 leaves `value` null until d stores something. Tag 24 starts with an empty HashMap,
     * and any other tag gets an empty ArrayDeque; for example, new DispatchHolder(3) holds an
     * ArrayDeque.
     */
    public DispatchHolder(int n) {
        this.tag = n;
        if (n != 19) {
            this.value = n != 24 ? new ArrayDeque() : new HashMap();
        }
    }

    /**
     * Tag 26 holder used by checkEligibility, which reads the request's profileId and session.
     */
    public DispatchHolder(ProfileRequest profileRequest) {
        this.tag = 26;
        this.value = profileRequest;
    }


    /**
     * Builds a list of adapters, one per JSON object element. A null array gives an empty list,
     * and entries that are not objects are skipped, so [{"a":1}, 5, {}] yields two adapters.
     */
    public DispatchHolder(JSONArray object) {
        this.tag = 14;
        ArrayList<ExpandableContentsAdapter> arrayList = new ArrayList<ExpandableContentsAdapter>();
        if (object != null) {
            for (int i2 = 0; i2 < object.length(); ++i2) {
                JSONObject jSONObject = object.optJSONObject(i2);
                if (jSONObject == null) continue;
                arrayList.add(new ExpandableContentsAdapter(jSONObject));
            }
        }
        this.value = arrayList;
    }

    public DispatchHolder(View view) {
        this.tag = 7;
        // API level 30 and above use the WindowInsetsController-based wrapper, with its view field
        // set again after construction. Older levels fall back to the legacy controller.
        if (Build.VERSION.SDK_INT >= 30) {
            ApiInsetsController apiInsetsController = new ApiInsetsController(view);
            apiInsetsController.view = view;
            this.value = apiInsetsController;
        } else {
            this.value = new LegacyInsetsController(view);
        }
    }

    /**
     * Wraps an already obtained controller with no view attached, so only the controller field is
     * populated.
     */
    public DispatchHolder(WindowInsetsController windowInsetsController) {
        this.tag = 7;
        ApiInsetsController apiInsetsController = new ApiInsetsController(null);
        apiInsetsController.controller = windowInsetsController;
        this.value = apiInsetsController;
    }

    public DispatchHolder(ByteBuffer byteBuffer) {
        this.tag = 10;
        this.value = byteBuffer;
        // Changes the byte order of the caller's own buffer to big-endian, so readUnsignedInt
        // reads the most significant byte first.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }


    public DispatchHolder(ParcelHolder parcelHolder) {
        this.tag = 5;
        this.value = parcelHolder;
    }

    public static DispatchHolder forString(String string2) {
        // Only a string of exactly one character is mapped through StateHelper.fromChar. Null,
        // empty or longer input such as "ab" yields UNINITIALIZED.
        ProfileState profileState = !TextUtils.isEmpty(string2) && string2.length() <= 1 ? StateHelper.fromChar(string2.charAt(0)) : ProfileState.UNINITIALIZED;
        return new DispatchHolder(25, profileState);
    }

    /**
     * Failure path for WebView initialisation. It reports the throwable, emits an "sgf" event
     * carrying the message and current retry count, and logs the error. It then retries only if a
     * boolean flag is on and no success has been recorded yet.
     */
    @Override
    public void D(Throwable throwable) {
        ChildToggleClickListener.instance.reporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", throwable);
        event.EventLog.emit(((AssetDatabase) this.value).sink, "sgf", new Pair<String, String>("sgf_reason", throwable.getMessage()), new Pair<String, String>("se", "query_g"), new Pair<String, String>("ad_format", "BANNER"), new Pair<String, String>("rtype", Integer.toString(6)), new Pair<String, String>("scar", "true"), new Pair<String, String>("sgi_rn", Integer.toString(((AssetDatabase) this.value).retryCount.get())));
        AdLogger.error("Failed to initialize webview for loading SDKCore. ", throwable);
        E8 retryFlag = J8.O8;
        FlagConfig flagConfig = FlagConfig.instance;
        if (((Boolean) flagConfig.values.get(retryFlag)).booleanValue() && !((AssetDatabase) this.value).initialized.get()) {
            // getAndIncrement returns the old count. With a maximum of 3, failures seen at counts
            // 0, 1 and 2 retry, and the failure at count 3 stops retrying even though the count
            // still rises.
            int n = ((AssetDatabase) this.value).retryCount.getAndIncrement();
            E8 maxRetriesFlag = J8.P8;
            if (n < ((Integer) flagConfig.values.get(maxRetriesFlag)).intValue()) {
                ((AssetDatabase) this.value).retryInit();
            }
        }
    }

    /**
     * Tag 19 returns whatever d last stored, which is null before the first call. Every other tag
     * treats `value` as a ContextProvider and wraps its Application in a new ViewModelFactory on
     * each call.
     */
    @Override
    public Object getFactory() {
        switch (this.tag) {

            default: {
                Application application = (Application) ((ContextProvider) this.value).getFactory();
                return new lifecycle.ViewModelFactory(application);
            }
            case 19: 

        }
        return this.value;
    }

    @Override
    public void onNetworkResult(String string2, int n, Throwable throwable, byte[] byArray, Map map) {
        ((AdRequestHandler) this.value).handleResult(string2, n, throwable, byArray, map);
    }

    /**
     * Response code 0 means setup succeeded. The method then queries details for one in-app
     * product and, separately, the existing in-app purchases. Any other code triggers
     * onSetupFailed on the CrashFileManager held in field z of `value`.
     */
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.responseCode == 0) {
            CrashFileManager crashFileManager = (CrashFileManager) ((androidx.activity.j_2) this.value).z;
            ProductDetailsBuilder productDetailsBuilder = new ProductDetailsBuilder();
            // The product id is read from a string resource and kept in string2, so the null check
            // below can reject a missing id before the query is built.
            String string2 = productDetailsBuilder.productId = ((Context) crashFileManager.context).getResources().getString(R.string.product_id);
            productDetailsBuilder.productType = "inapp";
            if (string2 == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            Object[] products = {new ProductParams(productDetailsBuilder)};
            CollectionHelper helper = ProductsHolder.helper;
            // The single-element array must hold no null entries before it is turned into the
            // product list.
            ArgumentChecker.checkElementsNotNull(1, products);
            BlankSpan blankSpan = ProductsHolder.fromArray(1, products);
            ResultCollector resultCollector = new ResultCollector();
            if (blankSpan == null || blankSpan.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // Collects distinct product types while ignoring "play_pass_subs". A list that mixes,
            // say, "inapp" and "subs" is rejected.
            HashSet<String> hashSet = new HashSet<String>();
            ProductIterator productIterator = blankSpan.listIterator(0);
            while (productIterator.hasNext()) {
                ProductParams productParams = (ProductParams) productIterator.next();
                if (!"play_pass_subs".equals(productParams.productType)) {
                    hashSet.add(productParams.productType);
                }
            }
            if (hashSet.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            resultCollector.value = com.google.android.gms.internal.play_billing.f_2.u(blankSpan);
            ChildStatusClickListener childStatusClickListener = new ChildStatusClickListener(resultCollector);
            BillingClient billingClient = (BillingClient) crashFileManager.billingClient;
            // Tag-16 listener bound to the CrashFileManager that receives the product-details
            // result.
            ResultCollector productDetailsListener = new ResultCollector(16, crashFileManager);
            // Each failure branch logs its own reason code (2, 20 or 25) under operation 7. It
            // then hands the listener an empty list, so the caller receives a callback on every
            // path.
            if (!billingClient.isReady()) {
                BillingResult billingResult2 = BillingResults.NOT_READY;
                billingClient.log(BillingResultFactory.create(2, 7, billingResult2));
                productDetailsListener.onProductDetails(billingResult2, new ArrayList<>());
            } else if (!billingClient.productDetailsSupported) {
                s_2.e("BillingClient", "Querying product details is not supported.");
                BillingResult billingResult2 = BillingResults.NOT_SUPPORTED;
                billingClient.log(BillingResultFactory.create(20, 7, billingResult2));
                productDetailsListener.onProductDetails(billingResult2, new ArrayList<>());
            } else if (billingClient.submit(new BillingTask(billingClient, childStatusClickListener, productDetailsListener, 0), 30000L, new TimeoutRunnable(billingClient, productDetailsListener, 15), billingClient.handler()) == null) {
                BillingResult billingResult2 = billingClient.errorResult();
                billingClient.log(BillingResultFactory.create(25, 7, billingResult2));
                productDetailsListener.onProductDetails(billingResult2, new ArrayList<>());
            }
            // The purchases query runs even when the details query failed, because none of the
            // branches above return.
            BillingClient purchasesClient = (BillingClient) ((CrashFileManager) ((androidx.activity.j_2) this.value).z).billingClient;
            // Tag-10 handler bound to this holder that receives the purchases result.
            ResultHandler resultHandler = new ResultHandler(10, this);
            // Each failure branch here logs under operation 9, passes the handler the same fixed
            // result and returns.
            if (!purchasesClient.isReady()) {
                purchasesClient.log(BillingResultFactory.create(2, 9, BillingResults.NOT_READY));
                resultHandler.onPurchases(com.google.android.gms.internal.play_billing.j_2.C);
                return;
            }
            if (TextUtils.isEmpty("inapp")) {
                s_2.e("BillingClient", "Please provide a valid product type.");
                purchasesClient.log(BillingResultFactory.create(50, 9, BillingResults.INVALID_PRODUCT_TYPE));
                resultHandler.onPurchases(com.google.android.gms.internal.play_billing.j_2.C);
                return;
            }
            // A non-null submission means the query is in flight, so the method returns without
            // reporting anything.
            if (purchasesClient.submit(new BillingTask(purchasesClient, "inapp", resultHandler, 1), 30000L, new TimeoutRunnable(purchasesClient, resultHandler, 14), purchasesClient.handler()) != null) return;
            purchasesClient.log(BillingResultFactory.create(25, 9, purchasesClient.errorResult()));
            resultHandler.onPurchases(com.google.android.gms.internal.play_billing.j_2.C);
            return;
        }
        androidx.activity.j_2 activityHolder = (androidx.activity.j_2) this.value;
        ((CrashFileManager) activityHolder.z).onSetupFailed();
    }

    /**
     * Tag 19 simply stores the argument as the new `value`, to be returned later by getFactory.
     * Every other tag treats the argument as a successful WebView initialisation result.
     */
    @Override
    public void d(Object object) {
        switch (this.tag) {

            default: {
                WebViewResult webViewResult = (WebViewResult) object;
                AdLogger.debug("Initialized webview successfully for SDKCore.");
                E8 retryFlag = J8.O8;
                // The "sgs" event and the initialized mark happen only while the retry flag is on.
                // Setting initialized stops D from retrying on a later failure; with the flag off,
                // it stays false.
                if (((Boolean) FlagConfig.instance.values.get(retryFlag)).booleanValue()) {
                    event.EventLog.emit(((AssetDatabase) this.value).sink, "sgs", new Pair<String, String>("se", "query_g"), new Pair<String, String>("ad_format", "BANNER"), new Pair<String, String>("rtype", Integer.toString(6)), new Pair<String, String>("scar", "true"), new Pair<String, String>("sgi_rn", Integer.toString(((AssetDatabase) this.value).retryCount.get())));
                    ((AssetDatabase) this.value).initialized.set(true);
                }
                return;
            }
            case 19: 

        }
        this.value = object;
    }

    @Override
    public boolean slideOutView(View view) {
        // The view moves only when r returns true for it. Otherwise it is left untouched and the
        // method returns false.
        boolean canSwipe = ((SwipeDismissBehavior) this.value).r(view);
        boolean rtl = false;
        if (canSwipe) {
            WeakHashMap cache = ViewStateCache.cache;
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            if (view.getLayoutDirection() == 1) {
                rtl = true;
            }
            int direction = ((SwipeDismissBehavior) this.value).d;
            // Shifts left by the view's width when d is 0 under RTL or d is 1 under LTR, and right
            // otherwise. For example, a 200-pixel view with d 0 in LTR moves +200.
            view.offsetLeftAndRight(direction == 0 && rtl || direction == 1 && !rtl ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    /**
     * `value` must be a Context. The callback, context and name are checked in that order, and an
     * empty name fails like a null one. The result always uses the no-backup directory.
     */
    @Override
    public sqlite.Configuration openDatabase(sqlite.ConfigBuilder configBuilder) {
        Context context = (Context)this.value;
        String string2 = configBuilder.name;
        DatabaseCallback databaseCallback = configBuilder.callback;
        if (databaseCallback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        if (TextUtils.isEmpty(string2)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        // A fresh builder is filled in with the no-backup option forced to true before it is
        // passed to the open helper.
        sqlite.ConfigBuilder noBackupBuilder = new sqlite.ConfigBuilder();
        noBackupBuilder.context = context;
        noBackupBuilder.name = string2;
        noBackupBuilder.callback = databaseCallback;
        noBackupBuilder.useNoBackupDirectory = true;
        return new framework.FrameworkOpenHelper(noBackupBuilder.context, noBackupBuilder.name, noBackupBuilder.callback, noBackupBuilder.useNoBackupDirectory);
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Builds a scheduler whose config map has an entry for each of three priorities: DEFAULT waits
     * 30 s, HIGHEST waits 1 s, and VERY_LOW waits a full day and requires DEVICE_IDLE. Each has a
     * maximum delay of 24 hours.
     */
    @Override
    public Object get() {
        // The clock comes from the provider held in `value`. A null clock makes the method throw
        // once it is assigned.
        time.Clock clock = (time.Clock) ((inject.Provider) this.value).get();
        W1_2 measurementBuilder = new W1_2(22);
        transport.Priority priority = transport.Priority.DEFAULT;
        config.Builder builder = new config.Builder(15);
        Set<scheduler.Flag> set = Collections.emptySet();
        if (set == null) throw new NullPointerException("Null flags");
        builder.flags = set;
        builder.delay = 30000L;
        builder.maxDelay = 86400000L;
        scheduler.SchedulerConfig schedulerConfig = builder.build();
        ((Map) measurementBuilder.A).put(priority, schedulerConfig);
        transport.Priority priority2 = transport.Priority.HIGHEST;
        config.Builder builder3 = new config.Builder(15);
        Set<scheduler.Flag> set2 = Collections.emptySet();
        if (set2 == null) throw new NullPointerException("Null flags");
        builder3.flags = set2;
        builder3.delay = 1000L;
        builder3.maxDelay = 86400000L;
        scheduler.SchedulerConfig schedulerConfig2 = builder3.build();
        ((Map) measurementBuilder.A).put(priority2, schedulerConfig2);
        transport.Priority priority3 = transport.Priority.VERY_LOW;
        config.Builder builder5 = new config.Builder(15);
        Set<scheduler.Flag> set3 = Collections.emptySet();
        if (set3 == null) throw new NullPointerException("Null flags");
        builder5.flags = set3;
        builder5.delay = 86400000L;
        builder5.maxDelay = 86400000L;
        scheduler.Flag flag = scheduler.Flag.DEVICE_IDLE;
        // Replaces the empty flag set for VERY_LOW with an unmodifiable set containing
        // DEVICE_IDLE.
        Set set4 = Collections.unmodifiableSet(new HashSet(Arrays.asList(flag)));
        if (set4 == null) throw new NullPointerException("Null flags");
        builder5.flags = set4;
        scheduler.SchedulerConfig schedulerConfig3 = builder5.build();
        ((Map) measurementBuilder.A).put(priority3, schedulerConfig3);
        measurementBuilder.z = clock;
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Succeeds only if the three entries cover every Priority constant. If the enum had a
        // fourth value, this check would throw IllegalStateException.
        if (((Map) measurementBuilder.A).keySet().size() >= transport.Priority.values().length) {
            Map map = (Map) measurementBuilder.A;
            // The builder's field A gets a new map, so the scheduler keeps sole use of the
            // configured map.
            measurementBuilder.A = new HashMap();
            return new scheduler.SchedulerImpl((time.Clock) measurementBuilder.z, map);
        }
        throw new IllegalStateException("Not all priorities have been configured");
    }

    /**
     * `value` must be the ProxyBillingActivityV2. The billing response code and the intent extras
     * go to its result receiver S when one is set, and the activity is finished on every path.
     */
    @Override
    public void onActivityResult(Object object) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.value;
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult)object;
        Intent intent = activityResult.z;
        int n = s_2.b(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.S;
        if (resultReceiver != null) {
            resultReceiver.send(n, intent == null ? null : intent.getExtras());
        }
        int resultCode = activityResult.y;
        // A log line is written unless the activity returned RESULT_OK (-1) and the billing
        // response code is 0.
        if (resultCode != -1 || n != 0) {
            s_2.e("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + n);
        }
        proxyBillingActivityV2.finish();
    }

    /**
     * Maps the install result code to a name, with code 9 and unknown codes mapping to an empty
     * string. Codes 6, 7 and 8 are logged as errors, with the object cast to Throwable. The raw
     * code is then set as the receiver's result.
     */
    @Override
    public void onProfileInstallResult(int n, Object object) {
        String string2;
        switch (n) {
            case 1:
                string2 = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                string2 = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                string2 = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                string2 = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                string2 = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                string2 = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                string2 = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                string2 = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                string2 = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                string2 = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                string2 = "";
                break;
        }
        if (n != 6 && n != 7 && n != 8) {
            Log.d("ProfileInstaller", string2);
        } else {
            Log.e("ProfileInstaller", string2, (Throwable) object);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(n);
    }

    public final long readUnsignedInt() {
        // getInt is signed, so masking with 0xFFFFFFFF restores the unsigned value. For example,
        // bytes FF FF FF FE read as -2 and become 4294967294. The buffer position advances by 4.
        return ((ByteBuffer) this.value).getInt() & 4294967295L;
    }

    /**
     * Relative skip from the current position, where a negative count moves backwards.
     * Buffer.position throws IllegalArgumentException if the result falls outside 0 to limit.
     */
    public final void skipBytes(int n2) {
        ByteBuffer byteBuffer = (ByteBuffer) this.value;
        ((Buffer) byteBuffer).position(byteBuffer.position() + n2);
    }

    /**
     * Returns false as soon as profileId is non-empty. Otherwise it runs checkReady on the session
     * and returns whether that session has state 3.
     */
    public final boolean checkEligibility() {
        if (!TextUtils.isEmpty(((ProfileRequest) this.value).profileId)) {
            return false;
        }
        SessionRecord sessionRecord = ((ProfileRequest) this.value).session;
        ProfileRequest.checkReady(sessionRecord);
        if (sessionRecord.hasState(3)) return true;
        return false;
    }

    /**
     * Starts a new worker thread with the given string and returns true at once, without waiting
     * for the thread to run.
     */
    @Override
    public boolean startAsync(String string2) {
        new worker.Thread(1, string2).start();
        return true;
    }
}
