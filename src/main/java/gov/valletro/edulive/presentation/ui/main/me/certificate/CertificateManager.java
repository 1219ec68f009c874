/*
 * Fetches a user's certificate list as an Observable from the data source built by SourceFactory;
 * subscribing to it and choosing threads is left to the caller.
 */
package gov.valletro.edulive.presentation.ui.main.me.certificate;

import gov.valletro.edulive.data.BaseResponse;
import gov.valletro.edulive.data.bean.CertificateBean;
import gov.valletro.edulive.data.repository.SourceFactory;

import java.util.List;

import rx.Observable;

public class CertificateManager {

    public Observable<BaseResponse<List<CertificateBean>>> getMyCertificate
            (String userid) {
        return SourceFactory.create().getCertificateList(userid );
    }
}
