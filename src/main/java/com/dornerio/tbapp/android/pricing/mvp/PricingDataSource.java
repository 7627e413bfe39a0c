/*
 * Builds the two GET requests behind the pricing screen and the Gson-shaped classes the pass list
 * is parsed into. Both calls go through the shared RequestManager and report back on the given
 * ApiCallback. PricingPresenterImpl calls loadPasses first and calls loadReferral only after the
 * passes arrive. The pass type given at construction filters every pass request this object makes.
 */
package com.dornerio.tbapp.android.pricing.mvp;

import android.content.Context;

import com.android.volley.Request;
import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.models.tbpass.CodPass;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.RequestManager;

import java.util.List;

/** The pricing screen's data from the server: the passes on sale of a type and the referral offer. */
public class PricingDataSource {

    public static final String PASSES_PATH = "api/v1/passes";
    public static final String REFERRAL_PATH = "api/v1/referrals/me";

    private final String passType;

    public PricingDataSource(Context context, String passType) {
        this.passType = passType;
    }

    public void loadPasses(ApiCallback<PricingResponse> callback) {
        // An empty type asks for every pass; a type such as "x" is appended as given, which yields
        // "api/v1/passes?type=x".
        String path = passType.isEmpty() ? PASSES_PATH : PASSES_PATH + "?type=" + passType;
        RequestManager.instance.send(Request.Method.GET, path, null, PricingResponse.class, callback);
    }

    public void loadReferral(ApiCallback<EventGsonReferralsResponse> callback) {
        RequestManager.instance.send(Request.Method.GET, REFERRAL_PATH, null, EventGsonReferralsResponse.class, callback);
    }

    /**
     * Response body: success must be true and data present, or the presenter shows a server error
     * instead.
     */
    public static class PricingResponse {
        public boolean success;
        public Data data;

        public static class Data {
            public String header;
            public String subHeader;
            public List<TBPass> passes;
            public List<CodPass> codPasses;
            /** The student's own pass, when there is one. */
            public Student.TBPassMeta passMeta;
        }
    }
}
