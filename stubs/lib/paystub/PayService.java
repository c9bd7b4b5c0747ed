// Stand-in for the payment services (the Alipay and WeChat Pay apps and SDKs), written for this
// project: they can't be had here. Every payment answers "unpaid"; only test code sets PAID.
package paystub;

public final class PayService {

    public interface Callback {
        void onResult(boolean paid);
    }

    /** What the payment service answers; tests alone may set it. */
    public static boolean PAID;

    private PayService() {
    }

    /** Hands the server's order (channel "alipay" or "wechat") to the payment service. */
    public static void pay(String channel, String order, Callback callback) {
        callback.onResult(PAID && order != null && !order.isEmpty());
    }
}
