// Stand-in for the Play services get-service request a client sends to the service broker.
package serviceclient;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import com.google.android.gms.common.Feature;

public final class ServiceRequest {
    public static final Scope[] noScopes = new Scope[0];
    public static final Feature[] noFeatures = new Feature[0];
    public final int version;
    public final int serviceId;
    public final int clientVersion;
    public String callingPackage;
    public IBinder accountAccessor;
    public Scope[] scopes;
    public Bundle extras;
    public Account account;
    public Feature[] defaultFeatures;
    public Feature[] apiFeatures;
    public final boolean requiresSignIn;
    public final int requestId;
    public final boolean telemetryEnabled;
    public final String attributionTag;

    public ServiceRequest(int version, int serviceId, int clientVersion, String callingPackage, IBinder accountAccessor,
            Scope[] scopes, Bundle extras, Account account, Feature[] defaultFeatures, Feature[] apiFeatures,
            boolean requiresSignIn, int requestId, boolean telemetryEnabled, String attributionTag) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.callingPackage = callingPackage;
        this.accountAccessor = accountAccessor;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.defaultFeatures = defaultFeatures;
        this.apiFeatures = apiFeatures;
        this.requiresSignIn = requiresSignIn;
        this.requestId = requestId;
        this.telemetryEnabled = telemetryEnabled;
        this.attributionTag = attributionTag;
    }
}
