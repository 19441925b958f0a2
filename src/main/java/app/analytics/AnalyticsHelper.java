/*
 * Backs one class with many unrelated roles, chosen by an integer kind set in the constructor and
 * by an untyped delegate that each method casts to the type its role needs. Those roles are
 * remote-config flag getters and fetch setup, Firebase Analytics events and consent, Glide-style
 * pool factories, loaders and a stream encoder, measurement config queries, metrics logging, a
 * letter-quiz click handler and a Play services connect step. Flag getters read the shared
 * FlagStore singleton at call time. Other methods depend on the delegate, so calling a method on
 * an instance built for another role fails with a ClassCastException or takes a default branch.
 */
package app.analytics;

import configstore.ConfigCache;
import configstore.ConfigSnapshot;
import configstore.ConfigGetter;
import configstore.FetchHandler;
import configstore.FetchMetadata;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.collection.ArrayMap;

import quizflow.DelayedAction;
import quizflow.QuizQuestion;

import jobs.JobCoordinatorParams;
import jobs.DecodeJob;
import jobs.JobCoordinator;
import jobs.JobListener;
import jobs.DecodeJobParams;
import jobs.ResourceReleaseListener;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener;
import com.google.android.gms.internal.measurement.LogEventCall;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.ConfigContentReader;
import com.google.android.gms.internal.measurement.SettingsCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import digest.DigestHolder;
import digest.DigestKeyGenerator;

import appconfig.RemoteFlags;

import app.compat.BaseFragmentActivity;
import app.compat.DefaultSettings;
import app.draw.TransportTask;
import app.quiz.LetterQuizFragment;
import app.quiz.QuizPresenter;
import pool.Pool;

import loaders.LoaderFactory;
import loaders.MultiLoaderFactory;
import loaders.Loader;
import loaders.SourceLoader;
import loaders.SourceLoaderFactory;

import loading.InlineDataLoader;

import chain.SuccessStep;

import consent.ConsentKind;
import consent.ConsentState;

import common.DiskStoreProvider;

import serviceclient.ConnectionFailedTask;
import serviceclient.ServiceBroker;
import serviceclient.ServiceCallbacks;
import serviceclient.ServiceRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import app.measurement.DirectExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import insets.InsetsBuilder29;
import insets.InsetsBuilder30;
import insets.InsetsBuilderBase;

import tracking.ConsentSettings;
import tracking.EventTracker;

import config.AppConfig;


import metrics.ClientEventLogger;
import metrics.ErrorEventSink;
import metrics.LogChannel;
import metrics.MetricsComponent;
import metrics.MetricsHost;
import metrics.MetricsLogger;
import metrics.MetricsService;
import metrics.RemoteServiceClient;

import fetch.FetchStep;

import session.QuizSession;


import fetchsettings.FetchSettings;

import flags.ActivateStep;
import flags.FlagStore;
import flags.SettingsUpdateTask;
import session.ObjectHolder;

public final class AnalyticsHelper implements AppConfig, RemoteFlags, ConsentSettings, EventTracker, FactoryPools.Factory, LoaderFactory, SourceLoaderFactory, Encoder, ErrorEventSink {
    /**
     * Shared static slot; volatile makes a write from one thread visible to reads on other
     * threads. Nothing in this class assigns it.
     */
    public static volatile AnalyticsHelper instance;
    // Selects which role this instance plays and how delegate is interpreted.
    public final int kind;
    /**
     * Runtime type depends on the constructor: a DigestKeyGenerator, insets builder, HashSet,
     * nested helper, FirebaseAnalytics, MetricsHost or any object passed in. It is not final, and
     * methods cast it without checks.
     */
    public Object delegate;

    /**
     * Kind 18 instance whose DigestKeyGenerator receives this helper, so the generator can call
     * back into it.
     */
    public AnalyticsHelper() {
        this.kind = 18;
        this.delegate = new DigestKeyGenerator(this);
    }

    /**
     * Kind 1 picks an insets builder by SDK level: 30 and up, exactly 29, or the base builder
     * below that. Kind 17 wraps a kind-16 helper that points back at this one, which createLoader
     * later uses. Kind 20 nests a fresh kind-18 helper. Kind 23 leaves the delegate null. Any
     * other kind gets an empty HashSet, which unmodifiableSnapshot relies on.
     */
    public AnalyticsHelper(int kind) {
        this.kind = kind;
        if (kind != 1) {
            if (kind != 17) {
                if (kind != 20) {
                    if (kind != 23) {
                        this.delegate = new HashSet<>();
                        return;
                    }
                    this.delegate = null;
                    return;
                }
                this.delegate = new AnalyticsHelper();
                return;
            }
            this.delegate = new AnalyticsHelper(16, this);
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        this.delegate = sdk >= 30 ? new InsetsBuilder30() : sdk >= 29 ? new InsetsBuilder29() : new InsetsBuilderBase();
    }

    public AnalyticsHelper(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind 6 wraps the FirebaseAnalytics instance for the context; applyConsent, both logEvent
     * overloads taking a name, and setCurrentScreen cast the delegate to it.
     */
    public AnalyticsHelper(Context context) {
    	this.kind = 6;
    	this.delegate = FirebaseAnalytics.getInstance(context);
    }

    public AnalyticsHelper(MetricsHost host) {
        this.kind = 27;
        // Fails fast on a null host, so later casts never see a null delegate.
        Preconditions.checkNotNull(host);
        this.delegate = host;
    }
    
    /**
     * Sets a 43200-second (12-hour) minimum fetch interval, installs the local defaults, then
     * fetches, activates and reports through TransportTask. The settings update is only submitted
     * to the store's executor here; Tasks.call returns without waiting for it.
     */
    public final void fetchRemoteDefaults() {
		DirectExecutor directExecutor = DirectExecutor.INSTANCE;

		FlagStore instance = FlagStore.getInstance();
		FetchSettings builder = new FetchSettings();
		builder.minimumFetchIntervalSeconds = 43200L;
		FetchSettings settings = new FetchSettings(builder);
		SettingsUpdateTask callable = new SettingsUpdateTask(0, instance, settings);
		Executor executor = instance.executor;
		Tasks.call(executor, callable);

		// Remote config stores every default as a string. A byte[] value is turned into text with
		// the platform default charset, and any other value uses toString, so a null value throws
		// NullPointerException here.
		HashMap defaultConfig = new DefaultSettings(3);
		HashMap defaultConfigString = new HashMap<>();
		for (Map.Entry entry : (Set<Map.Entry>) defaultConfig.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof byte[])
				defaultConfigString.put((String) entry.getKey(), new String((byte[]) value));
			else
				defaultConfigString.put((String) entry.getKey(), value.toString());
		}

		ConfigSnapshot defaults;

		try {
			// On malformed defaults the error is logged and defaults stays null, so the defaults
			// cache is left untouched and the fetch below still runs.
			defaults = new ConfigSnapshot(new JSONObject(defaultConfigString), ConfigSnapshot.defaultsFetchTime,
					new JSONArray(), new JSONObject(), 0L);
		} catch(JSONException e) {
			Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
			Tasks.forResult(null);
			defaults = null;
		}

		if(defaults != null)
			instance.defaultsCache.put(defaults).onSuccessTask(directExecutor, new SuccessStep(18));

		FetchHandler fetchHandler = instance.fetchHandler;
		FetchMetadata metadata = fetchHandler.metadata;
		// The interval comes from persisted fetch metadata, falling back to the handler's default
		// when no value was saved.
		long fetchInterval = metadata.preferences.getLong("minimum_fetch_interval_in_seconds",
				FetchHandler.defaultMinimumFetchInterval);

		// Copies the custom headers so adding the fetch-type header does not change the handler's
		// own map.
		HashMap headers = new HashMap<>(fetchHandler.customHeaders);
		headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");

		Task fetchedTask = fetchHandler.fetchedCache.get();
		FetchStep fetchStep = new FetchStep(fetchHandler, fetchInterval, headers);
		// Chain order: read the fetched cache, run FetchStep with the interval and headers, then
		// SuccessStep(19), then ActivateStep on the store executor, and finally TransportTask(1,
		// this) on completion, whether the chain succeeded or failed.
		fetchedTask.continueWithTask(fetchHandler.executor, fetchStep).onSuccessTask(directExecutor, new SuccessStep(19))
		.onSuccessTask(executor, new ActivateStep(instance)).addOnCompleteListener(directExecutor, new TransportTask(1, this));
	}


    @Override
	public final Object create() {
		switch(this.kind) {
		case 10:
			DecodeJobParams jobParams = (DecodeJobParams) delegate;
			return new DecodeJob(jobParams.diskProvider, jobParams.pool);
		case 11:
			JobCoordinatorParams coordinatorParams = (JobCoordinatorParams) delegate;

            return new JobCoordinator(coordinatorParams.sourceExecutor, coordinatorParams.diskCacheExecutor,
            coordinatorParams.sourceUnlimitedExecutor, coordinatorParams.animationExecutor,
            coordinatorParams.jobListener, coordinatorParams.releaseListener, coordinatorParams.pool);
		default:
			try {
				return new DigestHolder(MessageDigest.getInstance("SHA-256"));
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException(e);
			}
		}
 	}
    
    /**
     * Flag getters like this one do no caching; each call asks FlagStore again, so the result
     * follows whatever values are currently active there.
     */
    @Override
    public final boolean showPackImages() {
		return FlagStore.getInstance().getBoolean("a_iap_pack_img");
	}
    
    @Override
    public final boolean isSetRepProResetWillEnable() {
		return FlagStore.getInstance().getBoolean("set_rep_pro_reset_will_enable");
	}

    public final boolean isReviewRequestEnabled() {
        return FlagStore.getInstance().getBoolean("review_request_enabled");
    }

    @Override
    public final boolean isCompSoundResetStartEnabled() {
		return FlagStore.getInstance().getBoolean("set_comp_sound_reset_start");
	}

    @Override
	public final Loader createLoader(MultiLoaderFactory multiFactory) {
		switch(this.kind) {
		case 17:
			return new SourceLoader(1, (AnalyticsHelper) delegate);
		default:
			return new InlineDataLoader((AnalyticsHelper) delegate);
		}
 	}

        @Override
        public final boolean isFaAsDisabled() {
            return FlagStore.getInstance().getBoolean("fa_as_disable");
        }

	@Override
	public final boolean encode(Object data, File target, Options options) {
		InputStream isData = (InputStream) data;
		byte[] buffer = ((LruArrayPool) delegate).get(65536, byte[].class);

	    OutputStream os = null;
	    boolean success = false;
	    try {
	        os = new FileOutputStream(target);
	        int read;
	        while ((read = isData.read(buffer)) != -1) {
	            os.write(buffer, 0, read);
	        }
	        os.close();
	        success = true;
	    } catch (IOException e) {
	       if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
	            Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
	        }
	    } finally {
	        // Closes again on every path so a failed write does not leak the file handle; errors
	        // from this second close are ignored.
	        if (os != null) {
	            try {
	                os.close();
	            } catch (IOException e) {
	            }
	        }
	        ((LruArrayPool) delegate).put(buffer);
	    }
	    return success;
	}
    
    @Override
    public final boolean isFaAcDisabled() {
    	return FlagStore.getInstance().getBoolean("fa_ac_disable");
    }

    public final boolean isDrawScreenshotDisabled() {
        return FlagStore.getInstance().getBoolean("draw_screenshot_disabled");
    }

    /**
     * Applies consent from the given settings to the FirebaseAnalytics delegate. Collection is
     * only ever switched on here, never off, and storage consent is only ever set to granted.
     */
    public final void applyConsent(ConsentSettings consentInformation) {
        if (consentInformation.isFaAcDisabled()) {
            MeasurementClient measurement = ((FirebaseAnalytics) delegate).measurementClient;
            // Sends a settings call with TRUE and mode 2 when the ac flag is set.
            measurement.execute(new SettingsCall(measurement, Boolean.TRUE, 2));
        }

        EnumMap enumMap = new EnumMap(ConsentKind.class);
        // The analytics-storage grant is tied to the as-disabled flag and the ad-storage grant to
        // the ad-s-enabled flag. An empty map means no consent call is made at all.
        if (consentInformation.isFaAsDisabled()) {
            enumMap.put(ConsentKind.ANALYTICS_STORAGE, ConsentState.GRANTED);
        }

        if (consentInformation.isFaAdSEnabled()) {
            enumMap.put(ConsentKind.AD_STORAGE, ConsentState.GRANTED);
        }

        if (!enumMap.isEmpty()) {
            FirebaseAnalytics analytics = (FirebaseAnalytics) delegate;
            Bundle bundle = new Bundle();
            // Maps ConsentState by ordinal: 0 writes "granted" and 1 writes "denied". A key
            // missing from the map adds nothing to the bundle.
            ConsentState adStorage = (ConsentState) enumMap.get(ConsentKind.AD_STORAGE);
            if (adStorage != null) {
                int ordinal = adStorage.ordinal();
                if (ordinal == 0) {
                    bundle.putString("ad_storage", "granted");
                } else if (ordinal == 1) {
                    bundle.putString("ad_storage", "denied");
                }
            }
            ConsentState analyticsStorage = (ConsentState) enumMap.get(ConsentKind.ANALYTICS_STORAGE);
            if (analyticsStorage != null) {
                int ordinal = analyticsStorage.ordinal();
                if (ordinal == 0) {
                    bundle.putString("analytics_storage", "granted");
                } else if (ordinal == 1) {
                    bundle.putString("analytics_storage", "denied");
                }
            }
            MeasurementClient measurement = analytics.measurementClient;
            // One settings call in mode 1 carries both storage keys together.
            measurement.execute(new SettingsCall(measurement, bundle, 1));
        }
    }

    /**
     * Accepts only "data:image...;base64,<payload>". For example, "data:image/png;base64,QUJD" has
     * metadata "data:image/png;base64" and decodes the payload after the first comma. Wrong
     * prefix, no comma or a non-base64 header each throw IllegalArgumentException.
     */
    public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        } else {
            int separatorIndex = dataUrl.indexOf(',');
            if (separatorIndex == -1) {
                throw new IllegalArgumentException("Missing comma in data URL.");
            } else {
                String metadata = dataUrl.substring(0, separatorIndex);
                if (!metadata.endsWith(";base64")) {
                    throw new IllegalArgumentException("Not a base64 image data URL.");
                } else {
                    String base64Data = dataUrl.substring(separatorIndex + 1);
                    // Android's Base64.decode also throws IllegalArgumentException on bad base64
                    // text.
                    byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);

                    return new ByteArrayInputStream(imageBytes);
                }
            }
        }
    }

    public final boolean isAlphanumericFirst() {
    	return FlagStore.getInstance().getBoolean("a_ia_alnu_co");
    }

    /**
     * Reads key/value pairs from the content provider using the reader's projection. Column 0 is
     * the key and column 1 the value, and a repeated key keeps the last row's value. A null cursor
     * or zero rows gives an immutable empty map.
     */
    public final Object queryRowsAsMap() {
		ConfigContentReader dao = (ConfigContentReader) this.delegate;
		Cursor query = dao.contentResolver.query(dao.uri, ConfigContentReader.PROJECTION, null, null, null);
		if(query == null) {
			return Collections.emptyMap();
		}
		try {
			int count = query.getCount();
			if(count == 0) {
				return Collections.emptyMap();
			}
			// Above 256 rows, a HashMap sized to count with load factor 1.0 holds every row
			// without resizing. At 256 rows or fewer, ArrayMap is used instead.
			Map treeMap = (count > 256) ? new HashMap<>(count, 1.0f) : new ArrayMap(count);
			while(query.moveToNext()) {
				treeMap.put(query.getString(0), query.getString(1));
			}
			return treeMap;
		} finally {
			// Closing in finally releases the cursor on the empty-result return and on any
			// exception.
			query.close();
		}
	}

	/**
	 * Routes a log line by type. Type 1 goes to debug, 2 to an error channel, 4 to verbose and 5
	 * to a warn channel; any other type, 3 included, goes to info.
	 */
	public final void logEvent(int type, String name, List params, boolean settings, boolean loggedIn) {
		LogChannel eventRecorder;
		MetricsService service = ((MetricsComponent) this.delegate).service;
		MetricsLogger logger = service.logger;
		MetricsService.ensureInitialized(logger);
		switch(type - 1){
			case 0:
				eventRecorder = logger.debug;
				break;
			case 1:
				// The settings flag takes precedence and picks the monitored channel. Otherwise
				// loggedIn false picks the not-monitored channel and true the plain one. The warn
				// branch below uses the same rule.
				if(settings) {
					eventRecorder = logger.errorMonitored;
				} else if(!loggedIn) {
					eventRecorder = logger.errorNotMonitored;
				} else {
					eventRecorder = logger.error;
				}
				break;
			case 3:
				eventRecorder = logger.verbose;
				break;
			case 4:
				if(settings) {
					eventRecorder = logger.warnMonitored;
				} else if(!loggedIn) {
					eventRecorder = logger.warnNotMonitored;
				} else {
					eventRecorder = logger.warn;
				}
				break;
			default:
				eventRecorder = logger.info;
		}

		// Only one to three params are forwarded. With one, the param comes before the name in the
		// call. With none or more than three, just the name is logged and the params are dropped.
		int size = params.size();
		if(size == 1) {
			eventRecorder.logArg(params.get(0), name);
		} else if(size == 2) {
			eventRecorder.logArgs(name, params.get(0), params.get(1));
		} else if(size != 3) {
			eventRecorder.log(name);
		} else {
			eventRecorder.logArgs(name, params.get(0), params.get(1), params.get(2));
		}
	}

    @Override
	public final void logClientError(String action, Bundle params) {
		if(!TextUtils.isEmpty(action)) {
			ClientEventLogger clientLogger = (ClientEventLogger) this.delegate;
			// A getClass call on a reference only forces a NullPointerException when that
			// reference is null.
			clientLogger.getClass();
			throw new IllegalStateException("Unexpected call on client side");
		}
		ClientEventLogger eventLogger = (ClientEventLogger) this.delegate;
		eventLogger.service.clock.getClass();
		eventLogger.logEvent("auto", "_err", params, true, true, System.currentTimeMillis());
	}

    @Override
	public final void logEvent(String name, HashMap params) {
		Bundle bundle = new Bundle();
		for(Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
			if ((entry.getKey() != null) && (entry.getValue() != null)) {
				bundle.putString((String) entry.getKey(), (String) entry.getValue());
			}
		}
		((FirebaseAnalytics) this.delegate).measurementClient.execute(new LogEventCall(((FirebaseAnalytics) this.delegate).measurementClient,
		null, name, bundle, false));
	}

    @Override
	public final void logEvent(String name) {
		((FirebaseAnalytics) this.delegate).measurementClient.execute(new LogEventCall(((FirebaseAnalytics) this.delegate).measurementClient,
		null, name, null, false));
	}

    public final boolean isDrawSsDisabled() {
    	return FlagStore.getInstance().getBoolean("draw_ss_disabled");
    }

    @Override
    public final boolean isHapticsEnabled() {
    	return FlagStore.getInstance().getBoolean("a_hap_en");
    }

    @Override
	public final void setCurrentScreen(BaseFragmentActivity fragmentActivity, String screenName) {
    	((FirebaseAnalytics) this.delegate).setCurrentScreen(fragmentActivity, screenName, (String) null);
	}

    @Override
    public final boolean shouldPostToUiThread() {
        return FlagStore.getInstance().getBoolean("iap_uit_t_enabled");
    }
	
	@Override
	public final long getNotificationIntervalDays() {
		ConfigGetter reader = FlagStore.getInstance().valueReader;
		ConfigCache activated = reader.activatedCache;
		ConfigSnapshot snapshot = ConfigGetter.readSnapshot(activated);
		Long defaultValue = null;
		Long activatedValue;
		if (snapshot != null) {
			try {
				activatedValue = snapshot.values.getLong("l_notif_inac_days");
			} catch (JSONException e) {
				activatedValue = null;
			}
		} else {
			activatedValue = null;
		}
		long inactiveDaysThreshold;
		if (activatedValue != null) {
			// Listeners are told about the key only when its value came from the activated
			// snapshot.
			reader.notifyListeners(ConfigGetter.readSnapshot(activated), "l_notif_inac_days");
			inactiveDaysThreshold = activatedValue;
		} else {
			ConfigSnapshot defaults = ConfigGetter.readSnapshot(reader.defaultsCache);
			if (defaults != null) {
				try {
					defaultValue = defaults.values.getLong("l_notif_inac_days");
				} catch (JSONException e) {
				}
			}
			if (defaultValue != null) {
				inactiveDaysThreshold = defaultValue;
			} else {
				Log.w("FirebaseRemoteConfig",
						String.format("No value of type '%s' exists for parameter key '%s'.", "Long",
						"l_notif_inac_days"));
				inactiveDaysThreshold = 0L;
			}
		}
		return inactiveDaysThreshold > 1L ? inactiveDaysThreshold : 7L;
	}
    
    public final boolean isQuizWeakRefFixEnabled() {
    	return FlagStore.getInstance().getBoolean("a_qz_w_ac_fi");
    }
    
    @Override
    public final boolean isSetRepProResetStart() {
		return FlagStore.getInstance().getBoolean("set_rep_pro_reset_start");
	}
	
	@Override
	public final boolean isLetterQuizEnabled() {
    	return FlagStore.getInstance().getBoolean("a_let_qz");
    }
	
	@Override
	public final boolean useDefaultColumns() {
		return FlagStore.getInstance().getBoolean("a_fv_co_le_me");
	}
    
    public final boolean isNotiPermEnabled() {
		return FlagStore.getInstance().getBoolean("noti_perm_enabled");
	}

	@Override
	public final boolean isFaAdSEnabled() {
		return FlagStore.getInstance().getBoolean("fa_ad_s_enabled");
	}

	@Override
	public final boolean isCompSoundSettingEnabled() {
		return FlagStore.getInstance().getBoolean("set_comp_sound_setting_enabled");
	}

	@Override
	public final boolean shouldScheduleNotification() {
		return FlagStore.getInstance().getBoolean("l_notif");
	}

	@Override
	public final boolean shouldCancelNotification() {
		return FlagStore.getInstance().getBoolean("l_notif_cos");
	}

    @Override
    public final boolean isARmFrCaIa(){
        return FlagStore.getInstance().getBoolean("a_rm_fr_ca_ia");
    }

	@Override
	public final boolean isInAppUpdateEnabled() {
		return FlagStore.getInstance().getBoolean("in_app_update_enabled");
	}

    public final boolean isALarScFi() {
        return FlagStore.getInstance().getBoolean("a_lar_sc_fi");
    }

    public final boolean isInfoDisabled() {
		return FlagStore.getInstance().getBoolean("info_disabled");
	}

    /**
     * Only kind 3 reacts; any other kind ignores clicks. The click is ignored while no answer is
     * open or when the position was already tried wrongly.
     */
    public final void onChoiceClicked(View view, int position) {
		switch(this.kind) {
		case 3:
			QuizPresenter qp = (QuizPresenter) ((ObjectHolder) delegate).presenter;
			if(qp != null && qp.answered && !qp.seenQuestions.contains(position)) {
				QuizSession session = qp.session;
				QuizQuestion cf = (QuizQuestion) session.currentQuestion;
				int correctIndex = cf.correctIndex;
				MPAppSession appSession = qp.appSession;
				// A correct choice closes answering first so further taps are ignored during the
				// one-second delay before the next step.
				if(position == correctIndex) {
					qp.answered = false;
					((LetterQuizFragment) qp.screen).adapter.getClass();
					ObjectHolder.showAnswerResult(position, true);
					appSession.getSoundPlayer().playSound(null, false, null, R.raw.positive);
					appSession.getHaptics().perform(view, HapticFeedbackConstants.CONFIRM);
					// With the flag on, the delayed action holds the loading layout through a
					// WeakReference. Otherwise it gets only the presenter.
					if(appSession.getAnalytics().isQuizWeakRefFixEnabled()) {
						WeakReference loadingLayout = new WeakReference<>(qp.getFragment().getLoadingLayout());
						new Handler().postDelayed(new DelayedAction(qp, loadingLayout, 6), 1000L);
					} else
						new Handler().postDelayed(new DelayedAction(3, qp), 1000L);
				} else {
					int questionId = cf.id;
					// A question id is recorded as missed once, however many wrong choices are
					// tried on it.
					if(!session.missedQuestions.contains(questionId)) {
						session.missedQuestions.add(Integer.valueOf(questionId));
					}
					// Marking the position as seen blocks repeated taps on the same wrong choice.
					qp.seenQuestions.add(position);
					((LetterQuizFragment) qp.screen).adapter.getClass();
					ObjectHolder.showAnswerResult(position, false);
					appSession.getSoundPlayer().playSound(null, false, null, R.raw.negative);
					appSession.getHaptics().perform(view, HapticFeedbackConstants.REJECT);
				}
			}
			break;
		}
	}
	
	/**
	 * Locks the delegate set only while wrapping it. The result is a read-only live view of that
	 * set, not a copy, and later reads through it are not synchronized.
	 */
	public final Set unmodifiableSnapshot() {
		synchronized((Set) this.delegate) {
			return Collections.unmodifiableSet((Set) this.delegate);
		}
	}

    @Override
	public final String toString() {
		switch(this.kind) {
		case 21:
			return super.toString() + "{fragment=" + ((RequestManagerFragment) this.delegate) + "}";
		case 22:
			return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.delegate) + "}";
		default:
			return super.toString();
		}
	}
	
	/**
	 * Error code 0 means success. It then builds a ServiceRequest with no scopes, the required
	 * features and the caller's package, and asks the broker for the service under the broker
	 * lock.
	 */
	public final void onConnectRequest(ConnectionResult app) {
		if (app.getErrorCode() == 0) {
			RemoteServiceClient client = (RemoteServiceClient) this.delegate;
			Collection collection = Collections.emptySet();
			Bundle requestExtras = new Bundle();
			int serviceId = client.serviceId;
			int versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
			Scope[] scopes = ServiceRequest.noScopes;
			Bundle extraArgs = new Bundle();
			Feature[] features = ServiceRequest.noFeatures;
			ServiceRequest request = new ServiceRequest(6, serviceId, versionCode, null, null, scopes, extraArgs,
					null, features, features, true, 0, false, null);
			request.callingPackage = client.context.getPackageName();
			request.extras = requestExtras;
			if (collection != null) {
				request.scopes = (Scope[]) collection.toArray(new Scope[0]);
			}
			request.apiFeatures = request.defaultFeatures = RemoteServiceClient.requiredFeatures;
			Exception failure;
			try {
				synchronized (client.brokerLock) {
					ServiceBroker broker = client.serviceBroker;
					if (broker != null) {
						int count = client.disconnectCount.get();
						// The callbacks carry the current disconnect count, tying any reply to the
						// connection attempt it was made for.
						broker.getService(new ServiceCallbacks(client, count), request);
					} else {
						Log.w("GmsClient", "mServiceBroker is null, client disconnected");
					}
					return;
				}
			} catch (DeadObjectException e) {
				Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
				Handler handler = client.handler;
				handler.sendMessage(handler.obtainMessage(6, client.disconnectCount.get(), 3));
				return;
			} catch (SecurityException e) {
				throw e;
			} catch (RemoteException e) {
				failure = e;
			} catch (RuntimeException e) {
				failure = e;
			}
			Log.w("GmsClient", "IGmsServiceBroker.getService failed", failure);
			int count = client.disconnectCount.get();
			ConnectionFailedTask failedTask = new ConnectionFailedTask(client, 8, null, null);
			Handler handler = client.handler;
			// Other remote or runtime failures post message 1 carrying a ConnectionFailedTask with
			// code 8, tagged with the current disconnect count.
			handler.sendMessage(handler.obtainMessage(1, count, -1, failedTask));
			return;
		}
		// A non-zero code skips the request and goes straight to the failure listener, if one is
		// set.
		BaseOnConnectionFailedListener listener = ((RemoteServiceClient) this.delegate).connectionListener;
		if (listener != null) {
			listener.onConnectionFailed(app);
		}
	}

}
