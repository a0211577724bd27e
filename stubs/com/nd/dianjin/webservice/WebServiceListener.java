// Stand-in for the DianJin offer-wall SDK: a web-service answer callback.
package com.nd.dianjin.webservice;

public interface WebServiceListener<T> {
    void onResponse(int pResponseCode, T pValue);
}
