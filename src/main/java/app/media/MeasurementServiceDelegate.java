/*
 * Groups several services behind one integer kind and a Context. As a Glide ModelLoaderFactory,
 * build() turns the kind into a loader, mostly UriLoaderFactory instances or Glide resource and
 * Uri loaders. As a Supplier, get() loads flag overrides from a text file and caches them in
 * FlagOverridesCache for later calls. The other methods look up packages, check whether a binder
 * caller is an instant app, and write lifecycle messages to the LocalServiceLog that
 * getAppMeasurement() fetches on each call.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.android.gms.internal.measurement.Present;
import com.google.android.gms.internal.measurement.Supplier;
import com.google.android.gms.internal.measurement.FlagOverrides;
import com.google.android.gms.internal.measurement.FlagOverridesCache;
import com.google.android.gms.internal.measurement.Absent;
import com.google.android.gms.internal.measurement.Optional;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.util.Preconditions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import metrics.LocalMeasurementService;
import metrics.LocalServiceLog;
import util.PlatformUtils;

/**
 * Behaviour depends on kind. build() maps each kind to a model loader, and the other methods serve
 * package lookups, flag overrides and measurement service logging.
 */
public final class MeasurementServiceDelegate implements ModelLoaderFactory, Supplier {

	/**
	 * Fixed at construction; build() reads it, and 14 only changes how the first constructor
	 * stores the context.
	 */
	public final int kind;

	public Context context;

	public MeasurementServiceDelegate(Context context, int kind) {

		this.kind = kind;

		// Kind 14 insists on a non-null context and keeps it as given; any other kind keeps the
		// application context, so a null context throws NullPointerException there.
		switch (kind) {

			case 14:

				Preconditions.checkNotNull(context);

				this.context = context;

				return;
			default:

				this.context = context.getApplicationContext();

				return;
		}
	}

	/**
	 * The flag argument is not read; the context is stored unchanged and unchecked.
	 */
	public MeasurementServiceDelegate(Context context, int kind, int flag) {

		this.kind = kind;

		this.context = context;
	}

	/**
	 * Resolves the class by name and calls its no-argument constructor; an unknown name becomes
	 * IllegalArgumentException and each reflective failure is handed to throwModuleError.
	 */
	public static void loadGlideModule(String className) {

		Class<?> clazz = null;

		Object module;

		try {

			clazz = Class.forName(className);

			module = clazz;
		}

		catch (ClassNotFoundException error) {

			throw new IllegalArgumentException("Unable to find GlideModule implementation", error);
		}

		try {

			Constructor<?> constructor = clazz.getDeclaredConstructor();

			module = (Object) constructor.newInstance();
		}

		catch (InstantiationException error) {

			throwModuleError(clazz, error);

			module = null;
		}

		catch (IllegalAccessException error) {

			throwModuleError(clazz, error);

			module = null;
		}

		catch (NoSuchMethodException error) {

			throwModuleError(clazz, error);

			module = null;
		}

		catch (InvocationTargetException error) {

			throwModuleError(clazz, error);

			module = null;
		}

		throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
	}

	/**
	 * Always throws, keeping the reflective exception as the cause and naming the class in the
	 * message.
	 */
	public static void throwModuleError(Class<?> clazz, ReflectiveOperationException error) {

		throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, error);
	}

	@Override
	public final ModelLoader build(MultiModelLoaderFactory factory) {

		// Kinds 0 and 5 keep the context as given. Kind 8, kind 1 and unknown kinds use the
		// application context. Kinds 2 to 4 load resource ids, and kinds 6 and 7 resource Uris.
		switch (kind) {

			// Kind 0 becomes UriLoaderFactory kind 0 for asset paths, 5 becomes kind 1 for
			// media-store files, 8 becomes kind 2 for image thumbnails, and any other kind becomes
			// kind 3 for video thumbnails.
			case 0:
				return new UriLoaderFactory(context, 0, 0);
			case 2:
				// Passing the factory lets the resource loader hand the Uri it derives from a
				// resource id to a loader registered for that Uri.
				return new ResourceLoader.StreamFactory(context.getResources()).build(factory);
			case 3:
				return new ResourceLoader.AssetFileDescriptorFactory(context.getResources()).build(factory);
			case 4:
				return new ResourceLoader.UriFactory(context.getResources()).build(factory);
			case 5:
				return new UriLoaderFactory(context, 1, 0);
			case 6:
				return new UriLoader.AssetFileDescriptorFactory(context.getContentResolver()).build(factory);
			case 7:
				return new UriLoader.StreamFactory(context.getContentResolver()).build(factory);
			case 8:
				return new UriLoaderFactory(context, 2);
			default:
				return new UriLoaderFactory(context, 3);
		}
	}

	@Override
	public final void teardown() {

		// Nothing is held.
	}

	public final void logServiceStart() {

		// Both lifecycle messages go to the verbose channel of the log returned by
		// getAppMeasurement().
		LocalServiceLog localAppMeasurement = getAppMeasurement();

		localAppMeasurement.verbose.log("Local AppMeasurementService is starting up");
	}

	public final void logServiceShutdown() {

		LocalServiceLog localAppMeasurement = getAppMeasurement();

		localAppMeasurement.verbose.log("Local AppMeasurementService is shutting down");
	}

	public final ApplicationInfo getApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {

		// Parameters come flags first, the opposite of PackageManager; NameNotFoundException for
		// an unknown package reaches the caller.
		return context.getPackageManager().getApplicationInfo(packageName, flags);
	}

	public final PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {

		return context.getPackageManager().getPackageInfo(packageName, flags);
	}

	/**
	 * Loads the cached flag overrides, reading "phenotype_hermetic/overrides.txt" once on
	 * eng or userdebug builds signed with dev or test keys.
	 */
	@Override
	public final Object get() {

		// A local copy, since on API 24 and later it may be swapped for a device-protected storage
		// context without touching the field.
		Context context = this.context;

		Optional overrides;

		// The lock on FlagOverridesCache.class ensures only the first call reads. Later calls return
		// the value stored in FlagOverridesCache.overrides.
		synchronized (FlagOverridesCache.class) {

			overrides = FlagOverridesCache.overrides;

			// Null means not yet loaded; Absent.INSTANCE also counts as loaded, so a build that
			// fails the check below never looks again.
			if (overrides == null) {

				String type = Build.TYPE;

				String tags = Build.TAGS;

				// Overrides are read only on eng or userdebug builds tagged dev-keys or test-keys.
				// Any other build caches Absent.INSTANCE.
				if (!type.equals("eng") && !type.equals("userdebug")
						|| !tags.contains("dev-keys") && !tags.contains("test-keys")) {

					overrides = Absent.INSTANCE;
				}
				else {

					// Reading from device-protected storage lets the file be found before the user
					// unlocks the device.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {

						context = context.createDeviceProtectedStorageContext();
					}

					// The returned policy is the one in force before both relaxations, so
					// restoring it in finally undoes reads and writes alike.
					StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

					try {

						StrictMode.allowThreadDiskWrites();

						File overridesFile = null;

						try {

							overridesFile = new File(context.getDir("phenotype_hermetic", Context.MODE_PRIVATE), "overrides.txt");
						}
						catch (RuntimeException error) {

							// A RuntimeException from getDir is logged and treated like a missing
							// file.
							Log.e("HermeticFileOverrides", "no data dir", error);
						}

						Optional fileOption;

						// The outcome is cached, so a file created after the first call is not
						// picked up by later calls.
						if (overridesFile != null && overridesFile.exists()) {

							fileOption = new Present(overridesFile);
						}
						else {

							fileOption = Absent.INSTANCE;
						}

						if (!fileOption.isPresent()) {

							overrides = Absent.INSTANCE;
						}
						else {

							Object source = fileOption.get();

							FlagOverrides parsed;

							try (BufferedReader reader = new BufferedReader(
									new InputStreamReader(new FileInputStream((File) source)))) {

								// Maps each package name to an ArrayMap of flag name to value.
								ArrayMap packages = new ArrayMap();

								HashMap decodedValues = new HashMap();

								String line;

								// Each line: package, flag name and value, separated by spaces
								while ((line = reader.readLine()) != null) {

									// A limit of 3 keeps further spaces in the value: "p f%20x a
									// b" gives package p, flag "f x" and value "a b"; a line with
									// fewer than three parts is logged and skipped.
									String[] parts = line.split(" ", 3);

									if (parts.length != 3) {

										Log.e("HermeticFileOverrides", "Invalid: " + line);

										continue;
									}

									String packageName = new String(parts[0]);

									String flagName = Uri.decode(new String(parts[1]));

									// Lines repeating the same raw value reuse one decoded string;
									// it is cached only when the decoded text is under 1024 chars
									// or decoding returned the raw string itself.
									String value = (String) decodedValues.get(parts[2]);

									if (value == null) {

										String rawValue = new String(parts[2]);

										value = Uri.decode(rawValue);

										if (value.length() < 1024 || value == rawValue) {

											decodedValues.put(rawValue, value);
										}
									}

									// The first line for a package creates its map; a later line
									// with the same package and flag replaces the earlier value.
									if (!packages.containsKey(packageName)) {

										packages.put(packageName, new ArrayMap());
									}

									((ArrayMap) packages.getOrDefault(packageName, null)).put(flagName, value);
								}

								Log.w("HermeticFileOverrides",
										"Parsed " + source.toString() + " for Android package " + context.getPackageName());

								parsed = new FlagOverrides(packages);
							}

							overrides = new Present(parsed);
						}
					}
					catch (IOException error) {

						// A read failure is rethrown unchecked before FlagOverridesCache.overrides is set, so nothing is
						// cached and the next call reads again.
						throw new RuntimeException(error);
					}
					finally {

						StrictMode.setThreadPolicy(policy);
					}
				}

				// Reached only when loading finished without exception, so both Absent and Present
				// results are cached.
				FlagOverridesCache.overrides = overrides;
			}
		}

		return overrides;
	}

	public final void logRebind(Intent intent) {

		// A non-null intent logs its action on the verbose channel; a null intent is reported on
		// the error channel.
		if (intent != null) {

			String action = intent.getAction();

			getAppMeasurement().verbose.log(action, "onRebind called. action");
		}
		else {

			LocalServiceLog measurement = getAppMeasurement();

			measurement.error.log("onRebind called with null intent");
		}
	}

	public final void logUnbind(Intent intent) {

		if (intent != null) {

			String action = intent.getAction();

			getAppMeasurement().verbose.log(action, "onUnbind called for intent. action");
		}
		else {

			LocalServiceLog measurement = getAppMeasurement();

			measurement.error.log("onUnbind called with null intent");
		}
	}

	/**
	 * Calls from this app's own uid defer to PlatformUtils.isInstantApp. Another caller passes only on API 26 and
	 * later, and only if its uid maps to a package that is an instant app. A null name gives
	 * false.
	 */
	public final boolean isCallerInstantApp() {

		int callingUid = Binder.getCallingUid();

		boolean result;

		if (callingUid == android.os.Process.myUid()) {

			result = PlatformUtils.isInstantApp(context);
		}
		else {
			result = false;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				PackageManager packageManager = context.getPackageManager();
				String nameForUid = packageManager.getNameForUid(callingUid);

				if (nameForUid != null) {

					result = packageManager.isInstantApp(nameForUid);
				}
			}
		}

		return result;
	}

	public final LocalServiceLog getAppMeasurement() {

		// Fetches the shared service afresh on each call with null extra arguments, and passes its
		// log to checkCreated before returning it.
		LocalMeasurementService service = LocalMeasurementService.getInstance(context, null, null);

		LocalServiceLog appMeasurement = service.log;

		LocalMeasurementService.checkCreated(appMeasurement);

		return appMeasurement;
	}
}
