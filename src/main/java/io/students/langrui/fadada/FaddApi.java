package io.students.langrui.fadada;

import com.bokecc.dwlivedemo.DWApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import io.students.langrui.model.RxJavaDataImp;
import io.students.langrui.util.SharedPreferencesUtil;

/**
 * The e-sign service calls of the agreement signing (account, real-name check, certificate,
 * contract upload and signing) and the app's own agreement update. The signing state (access
 * token, customer id, transaction numbers) is read from the stored preferences.
 */
public class FaddApi {
    private static final String ESIGN = "https://esign.api.example/api/";
    private static final String SCHOOL = "https://student.api.school.example/";

    private static String sp(String key) {
        return SharedPreferencesUtil.getInstance(DWApplication.getContext()).getSP(key);
    }

    private static OkHttpUtils.RequestBuilder esign(String path) {
        return OkHttpUtils.post().url(RxJavaDataImp.host(ESIGN + path)).addParams("access_token", sp("access_token"));
    }

    public static void regaccessToken(StringCallback callback) {
        OkHttpUtils.post().url(RxJavaDataImp.host(ESIGN + "access_token")).build().execute(callback);
    }

    /** The contracts already signed for the agreement and bill. */
    public static void InspectContract(String agreeId, String billNos, StringCallback callback) {
        esign("contract_query").addParams("agr_id", agreeId).addParams("bill_no", billNos).build().execute(callback);
    }

    /** Tells the app's server that the agreement of the bill is signed. */
    public static void AgreeMent(int agreeId, String billNo, String viewPdfUrl, StringCallback callback) {
        OkHttpUtils.post().url(RxJavaDataImp.host(SCHOOL + "agreement/up_agree")).addHeader("Authorization", sp("token"))
                .addParams("agr_id", agreeId + "").addParams("bill_no", billNo).addParams("view_pdf_url", viewPdfUrl)
                .build().execute(callback);
    }

    public static void regAccount(String accessToken, StringCallback callback) {
        OkHttpUtils.post().url(RxJavaDataImp.host(ESIGN + "account_register")).addParams("access_token", accessToken)
                .addParams("open_id", sp("stu_id")).build().execute(callback);
    }

    public static void getAuthPersonurl(StringCallback callback) {
        esign("person_verify_url").addParams("customer_id", sp("customer_id")).build().execute(callback);
    }

    public static String decode(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    public static void findPersonCertInfo(StringCallback callback) {
        esign("person_cert_info").addParams("transactionNo", sp("transactionNo")).build().execute(callback);
    }

    public static void ApplyCert(StringCallback callback) {
        esign("apply_cert").addParams("customer_id", sp("customer_id")).addParams("transaction_no", sp("transaction_no"))
                .build().execute(callback);
    }

    /** Uploads the contract document the app's server made (check_card's data). */
    public static void UploadDocs(StringCallback callback, String data) {
        esign("upload_docs").addParams("doc", data).build().execute(callback);
    }

    /** The signing page of the contract. */
    public static void Extsign(String contractId, int agreeId, String billNos, StringCallback callback) {
        esign("ext_sign").addParams("contract_id", contractId).addParams("customer_id", sp("customer_id"))
                .addParams("agr_id", agreeId + "").addParams("bill_no", billNos).build().execute(callback);
    }
}
