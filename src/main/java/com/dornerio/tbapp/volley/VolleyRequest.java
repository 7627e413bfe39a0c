package com.dornerio.tbapp.volley;

/** Home constructs it; the volley APIs send through RequestManager. */
public class VolleyRequest {
}
